/*
 * Binds the chapter item layout, a LinearLayout with two TextViews, to typed fields. inflate
 * creates and optionally attaches the tree, then bind resolves both children and throws if either
 * is missing.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemChapterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView chapterName;

  public final TextView chapterPosition;

  private ItemChapterBinding(LinearLayout rootView, TextView chapterName,
      TextView chapterPosition) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.chapterPosition = chapterPosition;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChapterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChapterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attachment is decided
    // below.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChapterBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    // chapterName is checked before chapterPosition, so when both are absent the error names
    // chapterName.
    missingId: {
      id = R.id.chapterName;
      TextView chapterName = rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapterPosition;
      TextView chapterPosition = rootView.findViewById(id);
      if (chapterPosition == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new ItemChapterBinding((LinearLayout) rootView, chapterName, chapterPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
