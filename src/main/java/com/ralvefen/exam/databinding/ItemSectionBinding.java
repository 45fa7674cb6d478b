/*
 * Gives typed access to the item_section layout: a root LinearLayout, six TextViews and one
 * ImageView named learnCompleted. The inflate overloads create the tree and delegate to bind; bind
 * can also be given an existing tree. bind looks up the seven children in declaration order, then
 * builds the instance through the private constructor. Construction fails with a
 * NullPointerException naming the first ID it cannot find.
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

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView classTest;

  @NonNull
  public final TextView classTestRecord;

  @NonNull
  public final ImageView learnCompleted;

  @NonNull
  public final TextView learnDuration;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final TextView startLearn;

  @NonNull
  public final TextView videoDuration;

  private ItemSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView classTest,
      @NonNull TextView classTestRecord, @NonNull ImageView learnCompleted,
      @NonNull TextView learnDuration, @NonNull TextView sectionName, @NonNull TextView startLearn,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.classTest = classTest;
    this.classTestRecord = classTestRecord;
    this.learnCompleted = learnCompleted;
    this.learnDuration = learnDuration;
    this.sectionName = sectionName;
    this.startLearn = startLearn;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built stand-alone and must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so that root is the inflated item, not parent.
    // The parent is still used for layout params.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // A failed lookup breaks to the throw below with id set to that view's ID. If classTest and
    // classTestRecord exist but learnCompleted does not, the exception names R.id.learnCompleted
    // and the later IDs are never checked.
    missingId: {
      id = R.id.classTest;
      TextView classTest = rootView.findViewById(id);
      if (classTest == null) {
        break missingId;
      }

      id = R.id.classTestRecord;
      TextView classTestRecord = rootView.findViewById(id);
      if (classTestRecord == null) {
        break missingId;
      }

      id = R.id.learnCompleted;
      // findViewById is generic, so assigning to ImageView adds a cast; a view with this ID that
      // is not an ImageView throws ClassCastException rather than reaching the null check.
      ImageView learnCompleted = rootView.findViewById(id);
      if (learnCompleted == null) {
        break missingId;
      }

      id = R.id.learnDuration;
      TextView learnDuration = rootView.findViewById(id);
      if (learnDuration == null) {
        break missingId;
      }

      id = R.id.sectionName;
      TextView sectionName = rootView.findViewById(id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.startLearn;
      TextView startLearn = rootView.findViewById(id);
      if (startLearn == null) {
        break missingId;
      }

      id = R.id.videoDuration;
      TextView videoDuration = rootView.findViewById(id);
      if (videoDuration == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the cast requires a LinearLayout root.
      return new ItemSectionBinding((LinearLayout) rootView, classTest, classTestRecord,
          learnCompleted, learnDuration, sectionName, startLearn, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
