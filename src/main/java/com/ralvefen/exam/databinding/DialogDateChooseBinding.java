/*
 * Binds the dialog_date_choose layout: a root LinearLayout holding two DatePickers with their
 * labels, two text buttons, a Guideline and a divider View. inflate turns the layout into views
 * and delegates to bind, which resolves the eight children by id in a fixed order. bind then
 * passes them to the private constructor, so every instance holds non-null references. Callers
 * read the public final fields directly and use getRoot to show the content.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class DialogDateChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNeg;

  @NonNull
  public final TextView btnPos;

  /**
   * Typed as the ConstraintLayout Guideline, so the layout must declare that class for this id;
   * any other class fails with ClassCastException during the lookup in bind.
   */
  @NonNull
  public final Guideline dateMiddleLine;

  @NonNull
  public final DatePicker endDate;

  @NonNull
  public final TextView endDateLabel;

  @NonNull
  public final View middleLine;

  @NonNull
  public final DatePicker startDate;

  @NonNull
  public final TextView startDateLabel;

  private DialogDateChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNeg,
      @NonNull TextView btnPos, @NonNull Guideline dateMiddleLine, @NonNull DatePicker endDate,
      @NonNull TextView endDateLabel, @NonNull View middleLine, @NonNull DatePicker startDate,
      @NonNull TextView startDateLabel) {
    this.rootView = rootView;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.dateMiddleLine = dateMiddleLine;
    this.endDate = endDate;
    this.endDateLabel = endDateLabel;
    this.middleLine = middleLine;
    this.startDate = startDate;
    this.startDateLabel = startDateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and adding is done below, so attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_date_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in declaration order, so when several ids are absent the message names the
    // earliest, e.g. btn_neg rather than startDate.
    missingId: {
      id = R.id.btn_neg;
      TextView btnNeg = rootView.findViewById(id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      TextView btnPos = rootView.findViewById(id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.date_middle_line;
      Guideline dateMiddleLine = rootView.findViewById(id);
      if (dateMiddleLine == null) {
        break missingId;
      }

      id = R.id.endDate;
      DatePicker endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDate_label;
      TextView endDateLabel = rootView.findViewById(id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.middle_line;
      View middleLine = rootView.findViewById(id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.startDate;
      DatePicker startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDate_label;
      TextView startDateLabel = rootView.findViewById(id);
      if (startDateLabel == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; anything else raises
      // ClassCastException here.
      return new DialogDateChooseBinding((LinearLayout) rootView, btnNeg, btnPos, dateMiddleLine,
          endDate, endDateLabel, middleLine, startDate, startDateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
