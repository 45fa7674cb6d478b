/*
 * Gives typed access to the breach content item: a ConstraintLayout root with a RecyclerView and
 * three TextViews. inflate builds the tree using the parent's layout parameters, attaches it only
 * on request, and passes it to bind. bind finds each child in a fixed order and stops at the first
 * absent one. Fields are final and set once by the private constructor, so a binding always points
 * into the tree it was made from.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemBreachContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView breachHandling;

  public final TextView breachInfo;

  public final TextView breachTime;

  public final TextView position;

  private ItemBreachContentBinding(ConstraintLayout rootView, RecyclerView breachHandling,
      TextView breachInfo, TextView breachTime, TextView position) {
    this.rootView = rootView;
    this.breachHandling = breachHandling;
    this.breachInfo = breachInfo;
    this.breachTime = breachTime;
    this.position = position;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBreachContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBreachContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Deferring attachment means bind receives the inflated root itself rather than the parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_breach_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBreachContentBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    // Checks run in field order: if both breachInfo and position are absent, only breachInfo is
    // named, because the break leaves at the first null.
    missingId: {
      id = R.id.breachHandling;
      RecyclerView breachHandling = rootView.findViewById(id);
      if (breachHandling == null) {
        break missingId;
      }

      id = R.id.breachInfo;
      TextView breachInfo = rootView.findViewById(id);
      if (breachInfo == null) {
        break missingId;
      }

      id = R.id.breachTime;
      TextView breachTime = rootView.findViewById(id);
      if (breachTime == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemBreachContentBinding((ConstraintLayout) rootView, breachHandling, breachInfo,
          breachTime, position);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
