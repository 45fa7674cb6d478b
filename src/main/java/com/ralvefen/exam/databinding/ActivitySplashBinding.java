/*
 * Turns the activity_splash layout into a holder of four views and its ConstraintLayout root. The
 * inflate overloads build the tree and pass the root to bind. bind finds each view by id in turn
 * and either constructs the holder or throws naming the first view that is absent.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView copyRight;

  /**
   * Held as a plain View, so the layout may place any view type under the settings id.
   */
  @NonNull
  public final View settings;

  @NonNull
  public final TextView versionName;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull TextView copyRight, @NonNull View settings, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.banner = banner;
    this.copyRight = copyRight;
    this.settings = settings;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the layout's own root comes back for bind. A true
    // attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = (ImageView) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.copyRight;
      TextView copyRight = (TextView) rootView.findViewById(id);
      if (copyRight == null) {
        break missingId;
      }

      id = R.id.settings;
      // No cast is applied, so this lookup can only fail by returning null, never by a type
      // mismatch.
      View settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = (TextView) rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all four lookups have
      // succeeded.
      return new ActivitySplashBinding((ConstraintLayout) rootView, banner, copyRight, settings,
          versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
