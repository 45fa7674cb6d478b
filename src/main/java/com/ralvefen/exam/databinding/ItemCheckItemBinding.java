/*
 * Binds the check item layout, a ConstraintLayout with a TextView and an ImageView, to typed
 * fields. inflate produces the tree and passes it to bind, which requires both children. Field
 * names are camel-case forms of snake-case resource ids.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemCheckItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView checkContent;

  public final ImageView checkSelected;

  private ItemCheckItemBinding(ConstraintLayout rootView, TextView checkContent,
      ImageView checkSelected) {
    this.rootView = rootView;
    this.checkContent = checkContent;
    this.checkSelected = checkSelected;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemCheckItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCheckItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to addView below, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCheckItemBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Lookups use the snake-case ids, so a failure message names check_content or
      // check_selected, not the field names.
      id = R.id.check_content;
      TextView checkContent = rootView.findViewById(id);
      if (checkContent == null) {
        break missingId;
      }

      id = R.id.check_selected;
      ImageView checkSelected = rootView.findViewById(id);
      if (checkSelected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemCheckItemBinding((ConstraintLayout) rootView, checkContent, checkSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
