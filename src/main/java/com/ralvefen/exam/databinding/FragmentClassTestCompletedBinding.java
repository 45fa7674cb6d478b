/*
 * Binds the fragment_class_test_completed layout: a root LinearLayout holding a ConstraintLayout
 * section, an inner LinearLayout and nine TextViews. inflate builds the view tree and delegates to
 * bind, which resolves all eleven children by id in a fixed order. bind passes them with the root
 * to the private constructor. An instance therefore exists only when every child was found, and
 * callers then reach the views through the public final fields.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class FragmentClassTestCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final TextView accuracyLabel;

  @NonNull
  public final TextView accuracyP;

  @NonNull
  public final TextView answered;

  @NonNull
  public final TextView errorInfo;

  @NonNull
  public final TextView errors;

  /**
   * Typed as ConstraintLayout, so the layout element with this id must be that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout examResultLayout;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView reMockTest;

  /**
   * Distinct from rootView: it is found by its own id, whereas the root is only cast.
   */
  @NonNull
  public final LinearLayout rightInfo;

  @NonNull
  public final TextView unAnswered;

  private FragmentClassTestCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accuracy, @NonNull TextView accuracyLabel, @NonNull TextView accuracyP,
      @NonNull TextView answered, @NonNull TextView errorInfo, @NonNull TextView errors,
      @NonNull ConstraintLayout examResultLayout, @NonNull TextView points,
      @NonNull TextView reMockTest, @NonNull LinearLayout rightInfo, @NonNull TextView unAnswered) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.accuracyLabel = accuracyLabel;
    this.accuracyP = accuracyP;
    this.answered = answered;
    this.errorInfo = errorInfo;
    this.errors = errors;
    this.examResultLayout = examResultLayout;
    this.points = points;
    this.reMockTest = reMockTest;
    this.rightInfo = rightInfo;
    this.unAnswered = unAnswered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassTestCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root element are not applied
    // until a parent is supplied elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassTestCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that adding happens only through the branch below; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_class_test_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassTestCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The eleven lookups run in the constructor's parameter order; if errors and points were both
    // missing, the message would name errors.
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = rootView.findViewById(id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.accuracy_label;
      TextView accuracyLabel = rootView.findViewById(id);
      if (accuracyLabel == null) {
        break missingId;
      }

      id = R.id.accuracy_p;
      TextView accuracyP = rootView.findViewById(id);
      if (accuracyP == null) {
        break missingId;
      }

      id = R.id.answered;
      TextView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.errorInfo;
      TextView errorInfo = rootView.findViewById(id);
      if (errorInfo == null) {
        break missingId;
      }

      id = R.id.errors;
      TextView errors = rootView.findViewById(id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.examResultLayout;
      ConstraintLayout examResultLayout = rootView.findViewById(id);
      if (examResultLayout == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.reMockTest;
      TextView reMockTest = rootView.findViewById(id);
      if (reMockTest == null) {
        break missingId;
      }

      id = R.id.rightInfo;
      LinearLayout rightInfo = rootView.findViewById(id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.unAnswered;
      TextView unAnswered = rootView.findViewById(id);
      if (unAnswered == null) {
        break missingId;
      }

      // Every local here is non-null by now; the cast of rootView is the last step that can fail,
      // with ClassCastException for a different root type.
      return new FragmentClassTestCompletedBinding((LinearLayout) rootView, accuracy, accuracyLabel,
          accuracyP, answered, errorInfo, errors, examResultLayout, points, reMockTest, rightInfo,
          unAnswered);
    }
    // Converts the id recorded by the last lookup into its resource name, for example the accuracy
    // id if the very first check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
