/*
 * Gives typed access to the item_safety_learn layout: a root LinearLayout plus ten TextViews, each
 * in a final public field. Callers get an instance from inflate, which inflates the layout and
 * optionally adds it to a parent, or from bind on an already inflated tree. bind resolves the
 * children in a fixed order and passes them to the private constructor, so an instance exists only
 * when all ten were found. The first absent ID ends the lookup with a NullPointerException
 * carrying its resource name.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemSafetyLearnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accessNum;

  @NonNull
  public final TextView cateTitle;

  @NonNull
  public final TextView chapters;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView learnStatus;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView scopeType;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private ItemSafetyLearnBinding(@NonNull LinearLayout rootView, @NonNull TextView accessNum,
      @NonNull TextView cateTitle, @NonNull TextView chapters, @NonNull TextView createTime,
      @NonNull TextView detail, @NonNull TextView duration, @NonNull TextView learnStatus,
      @NonNull TextView number, @NonNull TextView scopeType, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessNum = accessNum;
    this.cateTitle = cateTitle;
    this.chapters = chapters;
    this.createTime = createTime;
    this.detail = detail;
    this.duration = duration;
    this.learnStatus = learnStatus;
    this.number = number;
    this.scopeType = scopeType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSafetyLearnBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the returned root is
    // detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSafetyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root. With true it
    // would be parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_safety_learn, parent, false);
    if (attachToParent) {
      // A null parent combined with a true flag throws NullPointerException here, so attaching
      // needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSafetyLearnBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups run from accessNum to title. The return inside the block is reached only if none of
    // them broke out, and after a break id holds the failing ID. If accessNum through duration are
    // present but learnStatus is missing, the error names R.id.learnStatus.
    missingId: {
      id = R.id.accessNum;
      TextView accessNum = rootView.findViewById(id);
      if (accessNum == null) {
        break missingId;
      }

      id = R.id.cateTitle;
      TextView cateTitle = rootView.findViewById(id);
      if (cateTitle == null) {
        break missingId;
      }

      id = R.id.chapters;
      TextView chapters = rootView.findViewById(id);
      if (chapters == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.learnStatus;
      TextView learnStatus = rootView.findViewById(id);
      if (learnStatus == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.scopeType;
      TextView scopeType = rootView.findViewById(id);
      if (scopeType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ItemSafetyLearnBinding((LinearLayout) rootView, accessNum, cateTitle, chapters,
          createTime, detail, duration, learnStatus, number, scopeType, title);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
