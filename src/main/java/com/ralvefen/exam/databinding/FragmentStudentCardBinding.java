/*
 * Wraps the student card layout, a LinearLayout root holding one ImageView. Both inflate overloads
 * build the tree and hand it to bind, which looks up the child and builds the immutable holder.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class FragmentStudentCardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView tipImage;

  private FragmentStudentCardBinding(LinearLayout rootView, ImageView tipImage) {
    this.rootView = rootView;
    this.tipImage = tipImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStudentCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStudentCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_student_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStudentCardBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    // id is set before each lookup, so after the break it still holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.tipImage;
      ImageView tipImage = rootView.findViewById(id);
      if (tipImage == null) {
        break missingId;
      }

      return new FragmentStudentCardBinding((LinearLayout) rootView, tipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
