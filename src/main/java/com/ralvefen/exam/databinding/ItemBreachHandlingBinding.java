/*
 * Holds typed references into the breach handling item: a ConstraintLayout root with two
 * TextViews, two ImageViews and a Barrier. Inflation and binding share one path. inflate creates
 * the tree, optionally adds it to the parent, then calls bind, which resolves every child or
 * throws before any binding object exists.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemBreachHandlingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView action;

  public final Barrier barrier;

  public final ImageView completed;

  public final ImageView icon;

  public final TextView info;

  private ItemBreachHandlingBinding(ConstraintLayout rootView, TextView action, Barrier barrier,
      ImageView completed, ImageView icon, TextView info) {
    this.rootView = rootView;
    this.action = action;
    this.barrier = barrier;
    this.completed = completed;
    this.icon = icon;
    this.info = info;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBreachHandlingBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no layout parameters to generate, so the root's layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  public static ItemBreachHandlingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_breach_handling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBreachHandlingBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.barrier;
      // A Barrier is a ConstraintLayout helper that is itself a View, so it is found and required
      // like the visible children.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.completed;
      ImageView completed = rootView.findViewById(id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      return new ItemBreachHandlingBinding((ConstraintLayout) rootView, action, barrier, completed,
          icon, info);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, and itself
    // throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
