/*
 * Binds a layout whose root is itself a TextView, so the binding holds only the root and needs no
 * child lookups.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemExamTypeBinding implements ViewBinding {
  private final TextView rootView;

  private ItemExamTypeBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemExamTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemExamTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exam_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemExamTypeBinding bind(View rootView) {
    // No findViewById call would catch a null root, and casting null succeeds, so this check keeps
    // a binding from wrapping null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a TextView.
    return new ItemExamTypeBinding((TextView) rootView);
  }
}
