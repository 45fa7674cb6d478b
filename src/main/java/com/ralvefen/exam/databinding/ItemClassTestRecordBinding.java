/*
 * Binds the class test record item, a LinearLayout root with eight TextViews, to typed final
 * fields. inflate builds the tree, attaches it only when asked, and delegates to bind. bind checks
 * the eight children in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first missing id. Nothing in the holder changes after
 * construction.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemClassTestRecordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView assessName;

  public final TextView assessTime;

  public final TextView bonusPoints;

  public final TextView detail;

  public final TextView errorCount;

  public final TextView number;

  public final TextView testResult;

  public final TextView topicCount;

  private ItemClassTestRecordBinding(LinearLayout rootView, TextView assessName,
      TextView assessTime, TextView bonusPoints, TextView detail, TextView errorCount,
      TextView number, TextView testResult, TextView topicCount) {
    this.rootView = rootView;
    this.assessName = assessName;
    this.assessTime = assessTime;
    this.bonusPoints = bonusPoints;
    this.detail = detail;
    this.errorCount = errorCount;
    this.number = number;
    this.testResult = testResult;
    this.topicCount = topicCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemClassTestRecordBinding inflate(LayoutInflater inflater) {
    // Without a parent, no layout parameters are generated, so the root's XML layout attributes
    // are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  public static ItemClassTestRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and attaching afterwards keeps root pointing at the item layout, not at
    // parent.
    View root = inflater.inflate(R.layout.item_class_test_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemClassTestRecordBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    // Order matters for the message. If assessTime and topicCount are both missing, assessName
    // succeeds, assessTime fails on the second check, and the message names assessTime; topicCount
    // is never looked up.
    missingId: {
      id = R.id.assessName;
      TextView assessName = rootView.findViewById(id);
      if (assessName == null) {
        break missingId;
      }

      id = R.id.assessTime;
      TextView assessTime = rootView.findViewById(id);
      if (assessTime == null) {
        break missingId;
      }

      id = R.id.bonusPoints;
      TextView bonusPoints = rootView.findViewById(id);
      if (bonusPoints == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.errorCount;
      TextView errorCount = rootView.findViewById(id);
      if (errorCount == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.testResult;
      TextView testResult = rootView.findViewById(id);
      if (testResult == null) {
        break missingId;
      }

      id = R.id.topicCount;
      TextView topicCount = rootView.findViewById(id);
      if (topicCount == null) {
        break missingId;
      }

      // All eight references are non-null at this point; the cast requires a LinearLayout root.
      return new ItemClassTestRecordBinding((LinearLayout) rootView, assessName, assessTime,
          bonusPoints, detail, errorCount, number, testResult, topicCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
