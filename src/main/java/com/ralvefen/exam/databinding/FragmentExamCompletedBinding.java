/*
 * Holds typed references to the views of the fragment_exam_completed layout: a LinearLayout root
 * with ten required children. Both inflate methods funnel into bind, which finds each child by id,
 * casts the root to LinearLayout and hands everything to the private constructor. A missing id
 * ends bind with a NullPointerException that names that id, so any binding that is returned has
 * every field set.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class FragmentExamCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answered;

  @NonNull
  public final TextView certificate;

  @NonNull
  public final TextView errors;

  @NonNull
  public final TextView examResult;

  /**
   * The only child typed as a layout; the view with this id must be a LinearLayout, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout examResultLayout;

  @NonNull
  public final TextView examScore;

  @NonNull
  public final TextView examTime;

  @NonNull
  public final TextView reviewExam;

  @NonNull
  public final TextView topicType;

  /**
   * The id R.id.unAnswered differs only in letter case from R.id.unanswered, which the exam
   * binding uses, and the two are separate resource ids.
   */
  @NonNull
  public final TextView unAnswered;

  private FragmentExamCompletedBinding(@NonNull LinearLayout rootView, @NonNull TextView answered,
      @NonNull TextView certificate, @NonNull TextView errors, @NonNull TextView examResult,
      @NonNull LinearLayout examResultLayout, @NonNull TextView examScore,
      @NonNull TextView examTime, @NonNull TextView reviewExam, @NonNull TextView topicType,
      @NonNull TextView unAnswered) {
    this.rootView = rootView;
    this.answered = answered;
    this.certificate = certificate;
    this.errors = errors;
    this.examResult = examResult;
    this.examResultLayout = examResultLayout;
    this.examScore = examScore;
    this.examTime = examTime;
    this.reviewExam = reviewExam;
    this.topicType = topicType;
    this.unAnswered = unAnswered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with the attach flag false keeps the return value as the layout root,
    // while the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_exam_completed, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamCompletedBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    // Lookups run in field order, so the first null found decides which id the error reports; for
    // example, if certificate and examTime are both absent, certificate is named.
    missingId: {
      id = R.id.answered;
      TextView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.certificate;
      TextView certificate = rootView.findViewById(id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.errors;
      TextView errors = rootView.findViewById(id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.examResult;
      TextView examResult = rootView.findViewById(id);
      if (examResult == null) {
        break missingId;
      }

      id = R.id.examResultLayout;
      LinearLayout examResultLayout = rootView.findViewById(id);
      if (examResultLayout == null) {
        break missingId;
      }

      id = R.id.examScore;
      TextView examScore = rootView.findViewById(id);
      if (examScore == null) {
        break missingId;
      }

      id = R.id.examTime;
      TextView examTime = rootView.findViewById(id);
      if (examTime == null) {
        break missingId;
      }

      id = R.id.reviewExam;
      TextView reviewExam = rootView.findViewById(id);
      if (reviewExam == null) {
        break missingId;
      }

      id = R.id.topicType;
      TextView topicType = rootView.findViewById(id);
      if (topicType == null) {
        break missingId;
      }

      id = R.id.unAnswered;
      TextView unAnswered = rootView.findViewById(id);
      if (unAnswered == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentExamCompletedBinding((LinearLayout) rootView, answered, certificate,
          errors, examResult, examResultLayout, examScore, examTime, reviewExam, topicType,
          unAnswered);
    }
    // Resolves the failing integer id to its resource name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
