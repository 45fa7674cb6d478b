/*
 * Binds the exam score detail layout and gives typed access to its root and twenty-seven child
 * views. The views include three matching sets, radio, multi and judge, each with an arrow image,
 * a RelativeLayout group, a name text, a RecyclerView and a score text. Either inflate method
 * produces the root and passes it to bind. bind looks up every view by id in field order and
 * builds the binding only when all are present; otherwise it throws with the id of the first one
 * missing. After construction the fields never change, so one binding serves one inflated tree.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.TitleBar;

public final class ActivityExamScoreDetailBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the tree root to ConstraintLayout to fill
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id like every other child, so it is a field distinct from rootView even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView examDuration;

  @NonNull
  public final TextView examName;

  @NonNull
  public final TextView examScore;

  /**
   * Named judgeGroupName, without Topic, unlike the matching multiTopicGroupName and
   * radioTopicGroupName, so code that handles the three sets alike must use this name as it
   * stands.
   */
  @NonNull
  public final TextView judgeGroupName;

  @NonNull
  public final ImageView judgeTopicArrow;

  @NonNull
  public final RelativeLayout judgeTopicGroup;

  /**
   * One of three RecyclerViews, one per set, alongside multiTopicNumber and radioTopicNumber. Each
   * is required by bind, so a layout that drops one set fails to bind at all.
   */
  @NonNull
  public final RecyclerView judgeTopicNumber;

  @NonNull
  public final TextView judgeTopicScore;

  /**
   * The only field here whose layout id has an underscore: left_nav becomes leftNav.
   */
  @NonNull
  public final ConstraintLayout leftNav;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final ImageView multiTopicArrow;

  @NonNull
  public final RelativeLayout multiTopicGroup;

  @NonNull
  public final TextView multiTopicGroupName;

  @NonNull
  public final RecyclerView multiTopicNumber;

  @NonNull
  public final TextView multiTopicScore;

  @NonNull
  public final ImageView radioTopicArrow;

  @NonNull
  public final RelativeLayout radioTopicGroup;

  @NonNull
  public final TextView radioTopicGroupName;

  @NonNull
  public final RecyclerView radioTopicNumber;

  @NonNull
  public final TextView radioTopicScore;

  @NonNull
  public final TextView right;

  @NonNull
  public final TitleBar titleBar;

  /**
   * A FrameLayout that is separate from container, which is a ConstraintLayout; the two ids must
   * not be swapped, or the casts in bind throw.
   */
  @NonNull
  public final FrameLayout topicContainer;

  @NonNull
  public final LinearLayout topicStateDesc;

  /**
   * Private, so only bind creates instances. The parameter order matches the field order and
   * bind's lookup order, and adding a view means changing the field, this list, the lookup and the
   * call in bind together.
   */
  private ActivityExamScoreDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView current, @NonNull TextView error,
      @NonNull TextView examDuration, @NonNull TextView examName, @NonNull TextView examScore,
      @NonNull TextView judgeGroupName, @NonNull ImageView judgeTopicArrow,
      @NonNull RelativeLayout judgeTopicGroup, @NonNull RecyclerView judgeTopicNumber,
      @NonNull TextView judgeTopicScore, @NonNull ConstraintLayout leftNav,
      @NonNull TextView modelName, @NonNull ImageView multiTopicArrow,
      @NonNull RelativeLayout multiTopicGroup, @NonNull TextView multiTopicGroupName,
      @NonNull RecyclerView multiTopicNumber, @NonNull TextView multiTopicScore,
      @NonNull ImageView radioTopicArrow, @NonNull RelativeLayout radioTopicGroup,
      @NonNull TextView radioTopicGroupName, @NonNull RecyclerView radioTopicNumber,
      @NonNull TextView radioTopicScore, @NonNull TextView right, @NonNull TitleBar titleBar,
      @NonNull FrameLayout topicContainer, @NonNull LinearLayout topicStateDesc) {
    this.rootView = rootView;
    this.container = container;
    this.current = current;
    this.error = error;
    this.examDuration = examDuration;
    this.examName = examName;
    this.examScore = examScore;
    this.judgeGroupName = judgeGroupName;
    this.judgeTopicArrow = judgeTopicArrow;
    this.judgeTopicGroup = judgeTopicGroup;
    this.judgeTopicNumber = judgeTopicNumber;
    this.judgeTopicScore = judgeTopicScore;
    this.leftNav = leftNav;
    this.modelName = modelName;
    this.multiTopicArrow = multiTopicArrow;
    this.multiTopicGroup = multiTopicGroup;
    this.multiTopicGroupName = multiTopicGroupName;
    this.multiTopicNumber = multiTopicNumber;
    this.multiTopicScore = multiTopicScore;
    this.radioTopicArrow = radioTopicArrow;
    this.radioTopicGroup = radioTopicGroup;
    this.radioTopicGroupName = radioTopicGroupName;
    this.radioTopicNumber = radioTopicNumber;
    this.radioTopicScore = radioTopicScore;
    this.right = right;
    this.titleBar = titleBar;
    this.topicContainer = topicContainer;
    this.topicStateDesc = topicStateDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The root is attached by addView below when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exam_score_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamScoreDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this block on its first null. For example, if only
    // radioTopicNumber is missing, the twenty-one views before it are found. The twenty-second
    // lookup breaks with id still equal to R.id.radioTopicNumber, and the five views after it are
    // never searched.
    missingId: {
      id = R.id.container;
      // findViewById searches rootView and its descendants. A view whose id matches but whose
      // class differs makes the cast throw ClassCastException instead of reaching the null check.
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = (TextView) rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.examDuration;
      TextView examDuration = (TextView) rootView.findViewById(id);
      if (examDuration == null) {
        break missingId;
      }

      id = R.id.examName;
      TextView examName = (TextView) rootView.findViewById(id);
      if (examName == null) {
        break missingId;
      }

      id = R.id.examScore;
      TextView examScore = (TextView) rootView.findViewById(id);
      if (examScore == null) {
        break missingId;
      }

      id = R.id.judgeGroupName;
      TextView judgeGroupName = (TextView) rootView.findViewById(id);
      if (judgeGroupName == null) {
        break missingId;
      }

      id = R.id.judgeTopicArrow;
      ImageView judgeTopicArrow = (ImageView) rootView.findViewById(id);
      if (judgeTopicArrow == null) {
        break missingId;
      }

      id = R.id.judgeTopicGroup;
      RelativeLayout judgeTopicGroup = (RelativeLayout) rootView.findViewById(id);
      if (judgeTopicGroup == null) {
        break missingId;
      }

      id = R.id.judgeTopicNumber;
      RecyclerView judgeTopicNumber = (RecyclerView) rootView.findViewById(id);
      if (judgeTopicNumber == null) {
        break missingId;
      }

      id = R.id.judgeTopicScore;
      TextView judgeTopicScore = (TextView) rootView.findViewById(id);
      if (judgeTopicScore == null) {
        break missingId;
      }

      // The layout id left_nav is looked up here and passed on as leftNav.
      id = R.id.left_nav;
      ConstraintLayout leftNav = (ConstraintLayout) rootView.findViewById(id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = (TextView) rootView.findViewById(id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.multiTopicArrow;
      ImageView multiTopicArrow = (ImageView) rootView.findViewById(id);
      if (multiTopicArrow == null) {
        break missingId;
      }

      id = R.id.multiTopicGroup;
      RelativeLayout multiTopicGroup = (RelativeLayout) rootView.findViewById(id);
      if (multiTopicGroup == null) {
        break missingId;
      }

      id = R.id.multiTopicGroupName;
      TextView multiTopicGroupName = (TextView) rootView.findViewById(id);
      if (multiTopicGroupName == null) {
        break missingId;
      }

      id = R.id.multiTopicNumber;
      RecyclerView multiTopicNumber = (RecyclerView) rootView.findViewById(id);
      if (multiTopicNumber == null) {
        break missingId;
      }

      id = R.id.multiTopicScore;
      TextView multiTopicScore = (TextView) rootView.findViewById(id);
      if (multiTopicScore == null) {
        break missingId;
      }

      id = R.id.radioTopicArrow;
      ImageView radioTopicArrow = (ImageView) rootView.findViewById(id);
      if (radioTopicArrow == null) {
        break missingId;
      }

      id = R.id.radioTopicGroup;
      RelativeLayout radioTopicGroup = (RelativeLayout) rootView.findViewById(id);
      if (radioTopicGroup == null) {
        break missingId;
      }

      id = R.id.radioTopicGroupName;
      TextView radioTopicGroupName = (TextView) rootView.findViewById(id);
      if (radioTopicGroupName == null) {
        break missingId;
      }

      id = R.id.radioTopicNumber;
      RecyclerView radioTopicNumber = (RecyclerView) rootView.findViewById(id);
      if (radioTopicNumber == null) {
        break missingId;
      }

      id = R.id.radioTopicScore;
      TextView radioTopicScore = (TextView) rootView.findViewById(id);
      if (radioTopicScore == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = (TextView) rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topicContainer;
      FrameLayout topicContainer = (FrameLayout) rootView.findViewById(id);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.topicStateDesc;
      LinearLayout topicStateDesc = (LinearLayout) rootView.findViewById(id);
      if (topicStateDesc == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityExamScoreDetailBinding((ConstraintLayout) rootView, container, current,
          error, examDuration, examName, examScore, judgeGroupName, judgeTopicArrow,
          judgeTopicGroup, judgeTopicNumber, judgeTopicScore, leftNav, modelName, multiTopicArrow,
          multiTopicGroup, multiTopicGroupName, multiTopicNumber, multiTopicScore, radioTopicArrow,
          radioTopicGroup, radioTopicGroupName, radioTopicNumber, radioTopicScore, right, titleBar,
          topicContainer, topicStateDesc);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
