/*
 * Binds the activity_query_score layout: the root plus 12 typed child views in final fields.
 * inflate inflates without attaching, adds the root to the parent on request, and delegates to
 * bind. bind looks up every id in sequence and builds the instance only if all are present;
 * otherwise it throws with the first missing id's name.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.ListPageView;
import com.ralvefen.exam.ui.widget.TitleBar;

public final class ActivityQueryScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four RadioButton fields and their RadioGroup examType are looked up independently; binding
   * does not check that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton blackListExam;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerTop;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final RadioGroup examType;

  @NonNull
  public final RadioButton mockTest;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final RadioButton negativeExam;

  @NonNull
  public final ListPageView pageInfo;

  @NonNull
  public final RadioButton safetyExam;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private and called only from bind with views that are all present; parameters of the same
   * type, such as the four RadioButtons, must stay in this exact order.
   */
  private ActivityQueryScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton blackListExam, @NonNull ConstraintLayout container,
      @NonNull LinearLayout containerTop, @NonNull RecyclerView content,
      @NonNull RadioGroup examType, @NonNull RadioButton mockTest, @NonNull TextView modelName,
      @NonNull RadioButton negativeExam, @NonNull ListPageView pageInfo,
      @NonNull RadioButton safetyExam, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.blackListExam = blackListExam;
    this.container = container;
    this.containerTop = containerTop;
    this.content = content;
    this.examType = examType;
    this.mockTest = mockTest;
    this.modelName = modelName;
    this.negativeExam = negativeExam;
    this.pageInfo = pageInfo;
    this.safetyExam = safetyExam;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, not the parent; a
   * true attachToParent requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static ActivityQueryScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_query_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with ClassCastException rather than the missing-view error when a child has the right id
   * but the wrong class, or when rootView is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityQueryScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blackListExam;
      RadioButton blackListExam = rootView.findViewById(id);
      if (blackListExam == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerTop;
      LinearLayout containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.examType;
      RadioGroup examType = rootView.findViewById(id);
      if (examType == null) {
        break missingId;
      }

      id = R.id.mockTest;
      RadioButton mockTest = rootView.findViewById(id);
      if (mockTest == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = rootView.findViewById(id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.negativeExam;
      RadioButton negativeExam = rootView.findViewById(id);
      if (negativeExam == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      ListPageView pageInfo = rootView.findViewById(id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.safetyExam;
      RadioButton safetyExam = rootView.findViewById(id);
      if (safetyExam == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all 12 lookups succeeded; the cast of the root comes last.
      return new ActivityQueryScoreBinding((ConstraintLayout) rootView, blackListExam, container,
          containerTop, content, examType, mockTest, modelName, negativeExam, pageInfo, safetyExam,
          swipeRefreshLayout, titleBar);
    }
    // After a break, id holds the first absent view; its resource name goes into the exception
    // message, so a partial binding is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
