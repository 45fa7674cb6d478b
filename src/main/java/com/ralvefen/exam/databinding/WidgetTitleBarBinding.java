/*
 * Gives typed access to the widget_title_bar layout: a root LinearLayout holding three nested
 * LinearLayouts (back, home, user), three TextViews and one ImageView. inflate creates the tree
 * and passes it to bind. bind resolves the seven children in order and constructs the instance
 * only when every one was found. The first ID it cannot find is reported in a
 * NullPointerException.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class WidgetTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView nowTime;

  @NonNull
  public final ImageView riskLevel;

  @NonNull
  public final LinearLayout user;

  @NonNull
  public final TextView username;

  private WidgetTitleBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout back,
      @NonNull LinearLayout home, @NonNull TextView logout, @NonNull TextView nowTime,
      @NonNull ImageView riskLevel, @NonNull LinearLayout user, @NonNull TextView username) {
    this.rootView = rootView;
    this.back = back;
    this.home = home;
    this.logout = logout;
    this.nowTime = nowTime;
    this.riskLevel = riskLevel;
    this.user = user;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root has no parent-derived layout params and must
    // be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the result is the title bar root, not parent. A true attachToParent with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // Only a break skips the return, so the throw below runs only on failure, with id naming the
    // first missing view. With back and home present but logout absent, the error names
    // R.id.logout and later IDs go unchecked.
    missingId: {
      id = R.id.back;
      // back is typed as LinearLayout, not TextView, so the layout must declare a LinearLayout or
      // subclass with this ID, or the cast throws ClassCastException.
      LinearLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.home;
      LinearLayout home = rootView.findViewById(id);
      if (home == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nowTime;
      TextView nowTime = rootView.findViewById(id);
      if (nowTime == null) {
        break missingId;
      }

      id = R.id.riskLevel;
      // riskLevel must be an ImageView in the layout; another type fails this cast before the null
      // check.
      ImageView riskLevel = rootView.findViewById(id);
      if (riskLevel == null) {
        break missingId;
      }

      id = R.id.user;
      LinearLayout user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // All seven children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new WidgetTitleBarBinding((LinearLayout) rootView, back, home, logout, nowTime,
          riskLevel, user, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
