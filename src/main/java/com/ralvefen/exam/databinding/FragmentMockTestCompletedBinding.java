/*
 * Holds typed references to the nine child views of the fragment_mock_test_completed layout, under
 * a LinearLayout root. Instances are created only through bind, called directly or from either
 * inflate method. bind checks each id in field order and throws a NullPointerException naming the
 * first one absent, so a caller never gets a binding with an unset view.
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

public final class FragmentMockTestCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accuracy;

  /**
   * Found by id accuracy_label, and accuracyP by accuracy_p; renaming either id in the layout
   * means changing the matching lookup in bind.
   */
  @NonNull
  public final TextView accuracyLabel;

  @NonNull
  public final TextView accuracyP;

  @NonNull
  public final TextView answered;

  @NonNull
  public final TextView errors;

  /**
   * Typed as ConstraintLayout here, while the completed-exam binding types the same id as
   * LinearLayout; in this layout the view must be a ConstraintLayout, or the assignment in bind
   * fails.
   */
  @NonNull
  public final ConstraintLayout examResultLayout;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView reMockTest;

  @NonNull
  public final TextView unAnswered;

  /**
   * Private; bind is the only caller and has already rejected any null view.
   */
  private FragmentMockTestCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accuracy, @NonNull TextView accuracyLabel, @NonNull TextView accuracyP,
      @NonNull TextView answered, @NonNull TextView errors,
      @NonNull ConstraintLayout examResultLayout, @NonNull TextView points,
      @NonNull TextView reMockTest, @NonNull TextView unAnswered) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.accuracyLabel = accuracyLabel;
    this.accuracyP = accuracyP;
    this.answered = answered;
    this.errors = errors;
    this.examResultLayout = examResultLayout;
    this.points = points;
    this.reMockTest = reMockTest;
    this.unAnswered = unAnswered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMockTestCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and its layout attributes are not resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMockTestCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflater returns the layout root and not the parent;
    // attaching happens afterwards if the caller asked for it.
    View root = inflater.inflate(R.layout.fragment_mock_test_completed, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMockTestCompletedBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    // Checks follow field order, so if accuracy_p and points are both missing, accuracy_p is
    // reported because it is checked earlier.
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

      id = R.id.unAnswered;
      TextView unAnswered = rootView.findViewById(id);
      if (unAnswered == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new FragmentMockTestCompletedBinding((LinearLayout) rootView, accuracy, accuracyLabel,
          accuracyP, answered, errors, examResultLayout, points, reMockTest, unAnswered);
    }
    // Turns the integer id of the failed lookup into its resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
