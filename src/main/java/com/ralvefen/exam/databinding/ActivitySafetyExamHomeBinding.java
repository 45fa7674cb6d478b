/*
 * Turns the activity_safety_exam_home layout into a holder of typed view references. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up five views by id and
 * either builds the holder or throws, naming the first view it could not find. The root stays
 * private behind getRoot, and the four ImageViews and the TitleBar are final public fields that
 * are set once and never reassigned.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.TitleBar;

public final class ActivitySafetyExamHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blackListExam;

  @NonNull
  public final ImageView mockTest;

  @NonNull
  public final ImageView negativeExam;

  @NonNull
  public final ImageView safetyExam;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySafetyExamHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blackListExam, @NonNull ImageView mockTest,
      @NonNull ImageView negativeExam, @NonNull ImageView safetyExam,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.blackListExam = blackListExam;
    this.mockTest = mockTest;
    this.negativeExam = negativeExam;
    this.safetyExam = safetyExam;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafetyExamHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafetyExamHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // the parent, so bind always receives that root. Passing parent still gives the root layout
    // params from it. When attachToParent is true, parent must be non-null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_safety_exam_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafetyExamHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves the block, id holds the first
    // absent view in this order and later lookups are never run.
    missingId: {
      id = R.id.blackListExam;
      ImageView blackListExam = (ImageView) rootView.findViewById(id);
      if (blackListExam == null) {
        break missingId;
      }

      id = R.id.mockTest;
      ImageView mockTest = (ImageView) rootView.findViewById(id);
      if (mockTest == null) {
        break missingId;
      }

      id = R.id.negativeExam;
      ImageView negativeExam = (ImageView) rootView.findViewById(id);
      if (negativeExam == null) {
        break missingId;
      }

      id = R.id.safetyExam;
      ImageView safetyExam = (ImageView) rootView.findViewById(id);
      if (safetyExam == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivitySafetyExamHomeBinding((ConstraintLayout) rootView, blackListExam,
          mockTest, negativeExam, safetyExam, titleBar);
    }
    // For example, if blackListExam is found but mockTest is not, id is R.id.mockTest and the
    // message ends with its full resource name, of the form package:id/mockTest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
