/*
 * Binds the mock exam item, a LinearLayout root with six TextViews, to typed final fields. inflate
 * creates the tree, attaches it on request and passes it to bind. bind resolves the children in a
 * fixed order and throws a NullPointerException carrying the resource name of the first one not
 * found.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemMockExamBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView classifyNames;

  public final TextView detail;

  public final TextView number;

  public final TextView qualifyScore;

  public final TextView title;

  public final TextView totalScore;

  private ItemMockExamBinding(LinearLayout rootView, TextView classifyNames, TextView detail,
      TextView number, TextView qualifyScore, TextView title, TextView totalScore) {
    this.rootView = rootView;
    this.classifyNames = classifyNames;
    this.detail = detail;
    this.number = number;
    this.qualifyScore = qualifyScore;
    this.title = title;
    this.totalScore = totalScore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMockExamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMockExamBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; adding to it is done explicitly, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mock_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMockExamBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    // Lookups search the root and its descendants. If title is missing, the four lookups before it
    // succeed, totalScore is never searched, and the message names title.
    missingId: {
      id = R.id.classifyNames;
      TextView classifyNames = rootView.findViewById(id);
      if (classifyNames == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.qualifyScore;
      TextView qualifyScore = rootView.findViewById(id);
      if (qualifyScore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalScore;
      TextView totalScore = rootView.findViewById(id);
      if (totalScore == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new ItemMockExamBinding((LinearLayout) rootView, classifyNames, detail, number,
          qualifyScore, title, totalScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
