/*
 * Binds the activity_main layout: five ImageViews and a TitleBar under a ConstraintLayout root.
 * inflate creates the view tree and passes its root to bind, which finds each view by ID in a
 * fixed order and throws on the first one absent. All fields are final and non-null once an
 * instance exists.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five image fields are looked up in this same order in bind, which decides which one is
   * named when several are missing.
   */
  @NonNull
  public final ImageView certificateManagement;

  @NonNull
  public final ImageView examScore;

  @NonNull
  public final ImageView mockTest;

  @NonNull
  public final ImageView safetyExam;

  @NonNull
  public final ImageView safetyLearn;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView certificateManagement, @NonNull ImageView examScore,
      @NonNull ImageView mockTest, @NonNull ImageView safetyExam, @NonNull ImageView safetyLearn,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.certificateManagement = certificateManagement;
    this.examScore = examScore;
    this.mockTest = mockTest;
    this.safetyExam = safetyExam;
    this.safetyLearn = safetyLearn;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching, when asked, is
    // done by the explicit addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before each lookup so that after a break it still holds the ID that was not
    // found.
    missingId: {
      id = R.id.certificateManagement;
      ImageView certificateManagement = rootView.findViewById(id);
      if (certificateManagement == null) {
        break missingId;
      }

      id = R.id.examScore;
      ImageView examScore = rootView.findViewById(id);
      if (examScore == null) {
        break missingId;
      }

      id = R.id.mockTest;
      ImageView mockTest = rootView.findViewById(id);
      if (mockTest == null) {
        break missingId;
      }

      // R.id.safetyExam is a CheckBox in ActivityLearnRecordBinding; lookups only search this
      // root, so here it must be an ImageView or the assignment throws ClassCastException.
      id = R.id.safetyExam;
      ImageView safetyExam = rootView.findViewById(id);
      if (safetyExam == null) {
        break missingId;
      }

      id = R.id.safetyLearn;
      ImageView safetyLearn = rootView.findViewById(id);
      if (safetyLearn == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root is cast to ConstraintLayout here.
      return new ActivityMainBinding((ConstraintLayout) rootView, certificateManagement, examScore,
          mockTest, safetyExam, safetyLearn, titleBar);
    }
    // The integer ID is turned into its resource name so the exception message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
