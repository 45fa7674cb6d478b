/*
 * Binds the learn record item, a LinearLayout root with nine TextViews, to typed final fields.
 * Callers inflate a new tree, optionally attached to a parent, or pass an existing root to bind.
 * bind resolves the nine children in field order, and a binding is created only if none is
 * missing. Since the fields are final, the binding stays tied to the tree it was built from.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemLearnRecordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView bonusPoints;

  public final TextView cateTitle;

  public final TextView courseTitle;

  public final TextView detail;

  public final TextView learnDuration;

  public final TextView learnStatus;

  public final TextView learnTime;

  public final TextView number;

  public final TextView scopeType;

  private ItemLearnRecordBinding(LinearLayout rootView, TextView bonusPoints, TextView cateTitle,
      TextView courseTitle, TextView detail, TextView learnDuration, TextView learnStatus,
      TextView learnTime, TextView number, TextView scopeType) {
    this.rootView = rootView;
    this.bonusPoints = bonusPoints;
    this.cateTitle = cateTitle;
    this.courseTitle = courseTitle;
    this.detail = detail;
    this.learnDuration = learnDuration;
    this.learnStatus = learnStatus;
    this.learnTime = learnTime;
    this.number = number;
    this.scopeType = scopeType;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemLearnRecordBinding inflate(LayoutInflater inflater) {
    // Detached inflation: no parent and no attachment, so the root's layout attributes from the
    // XML are not applied yet.
    return inflate(inflater, null, false);
  }

  public static ItemLearnRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the item root; the addView below performs any
    // requested attachment.
    View root = inflater.inflate(R.layout.item_learn_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLearnRecordBinding bind(View rootView) {
    // Every required view must exist; the first missing one is reported by resource name.
    int id;
    // Nine sequential lookups; the label block lets any failed check jump straight to error
    // reporting with id still holding the failing lookup. For example, if learnStatus is absent,
    // the five lookups before it succeed and the remaining three are skipped.
    missingId: {
      id = R.id.bonusPoints;
      TextView bonusPoints = rootView.findViewById(id);
      if (bonusPoints == null) {
        break missingId;
      }

      id = R.id.cateTitle;
      TextView cateTitle = rootView.findViewById(id);
      if (cateTitle == null) {
        break missingId;
      }

      id = R.id.courseTitle;
      TextView courseTitle = rootView.findViewById(id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.learnDuration;
      TextView learnDuration = rootView.findViewById(id);
      if (learnDuration == null) {
        break missingId;
      }

      id = R.id.learnStatus;
      TextView learnStatus = rootView.findViewById(id);
      if (learnStatus == null) {
        break missingId;
      }

      id = R.id.learnTime;
      TextView learnTime = rootView.findViewById(id);
      if (learnTime == null) {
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

      // Reached only when all nine lookups return views; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemLearnRecordBinding((LinearLayout) rootView, bonusPoints, cateTitle, courseTitle,
          detail, learnDuration, learnStatus, learnTime, number, scopeType);
    }
    // The numeric id becomes its full package:type/entry resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
