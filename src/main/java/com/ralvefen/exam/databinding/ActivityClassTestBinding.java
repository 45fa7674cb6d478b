/*
 * Binds the chapter test layout to typed fields, resolving twenty-eight child views plus the root.
 * Among them are a title bar, counters and state texts, a FrameLayout for topic content, and
 * ConstraintLayout helpers. There are also three parallel sets prefixed judge, multi and radio,
 * each with a RelativeLayout group, a name TextView, an arrow ImageView and a RecyclerView. Every
 * inflate path ends in bind, which looks the views up in a fixed order and stops at the first one
 * that is missing. The holder built from them is immutable; callers use its public final fields
 * and getRoot.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.TitleBar;

/**
 * 章节测试
 */
public final class ActivityClassTestBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; exposed only through getRoot so the root
   * cannot be reassigned or read as a looser type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answered;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView currentTopic;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView errorCount;

  /**
   * The judge set's name view is judgeGroupName, while the multi and radio sets use
   * multiTopicGroupName and radioTopicGroupName. Each field name follows its layout id exactly, so
   * code iterating the three sets must use these spellings as they stand.
   */
  @NonNull
  public final TextView judgeGroupName;

  /**
   * The judge, multi and radio sets line up one to one (group, name, arrow, number list). Adding a
   * view to one set means adding a matching field, constructor parameter, lookup and argument in
   * four places.
   */
  @NonNull
  public final ImageView judgeTopicArrow;

  @NonNull
  public final RelativeLayout judgeTopicGroup;

  @NonNull
  public final RecyclerView judgeTopicNumber;

  /**
   * Comes from the layout id left_nav; snake_case ids become camelCase fields, as
   * middle_guide_line becomes middleGuideLine below.
   */
  @NonNull
  public final ConstraintLayout leftNav;

  /**
   * Guideline and Barrier are View subclasses from ConstraintLayout, so findViewById returns them
   * like any other view. A missing one fails binding just as a missing TextView would.
   */
  @NonNull
  public final Guideline middleGuideLine;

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
  public final ImageView radioTopicArrow;

  @NonNull
  public final RelativeLayout radioTopicGroup;

  @NonNull
  public final TextView radioTopicGroupName;

  @NonNull
  public final RecyclerView radioTopicNumber;

  @NonNull
  public final TextView rightCount;

  @NonNull
  public final TextView submitPaper;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final FrameLayout topicContainer;

  @NonNull
  public final LinearLayout topicStateDesc;

  @NonNull
  public final TextView unanswered;

  /**
   * Parameters run in the same order as the fields, which is alphabetical by layout id. Most are
   * TextView, so swapping two arguments of that type would still compile but silently bind each
   * field to the other's view.
   */
  private ActivityClassTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answered,
      @NonNull ConstraintLayout container, @NonNull TextView current,
      @NonNull TextView currentTopic, @NonNull TextView error, @NonNull TextView errorCount,
      @NonNull TextView judgeGroupName, @NonNull ImageView judgeTopicArrow,
      @NonNull RelativeLayout judgeTopicGroup, @NonNull RecyclerView judgeTopicNumber,
      @NonNull ConstraintLayout leftNav, @NonNull Guideline middleGuideLine,
      @NonNull TextView modelName, @NonNull ImageView multiTopicArrow,
      @NonNull RelativeLayout multiTopicGroup, @NonNull TextView multiTopicGroupName,
      @NonNull RecyclerView multiTopicNumber, @NonNull ImageView radioTopicArrow,
      @NonNull RelativeLayout radioTopicGroup, @NonNull TextView radioTopicGroupName,
      @NonNull RecyclerView radioTopicNumber, @NonNull TextView rightCount,
      @NonNull TextView submitPaper, @NonNull TitleBar titleBar, @NonNull Barrier topBarrier,
      @NonNull FrameLayout topicContainer, @NonNull LinearLayout topicStateDesc,
      @NonNull TextView unanswered) {
    this.rootView = rootView;
    this.answered = answered;
    this.container = container;
    this.current = current;
    this.currentTopic = currentTopic;
    this.error = error;
    this.errorCount = errorCount;
    this.judgeGroupName = judgeGroupName;
    this.judgeTopicArrow = judgeTopicArrow;
    this.judgeTopicGroup = judgeTopicGroup;
    this.judgeTopicNumber = judgeTopicNumber;
    this.leftNav = leftNav;
    this.middleGuideLine = middleGuideLine;
    this.modelName = modelName;
    this.multiTopicArrow = multiTopicArrow;
    this.multiTopicGroup = multiTopicGroup;
    this.multiTopicGroupName = multiTopicGroupName;
    this.multiTopicNumber = multiTopicNumber;
    this.radioTopicArrow = radioTopicArrow;
    this.radioTopicGroup = radioTopicGroup;
    this.radioTopicGroupName = radioTopicGroupName;
    this.radioTopicNumber = radioTopicNumber;
    this.rightCount = rightCount;
    this.submitPaper = submitPaper;
    this.titleBar = titleBar;
    this.topBarrier = topBarrier;
    this.topicContainer = topicContainer;
    this.topicStateDesc = topicStateDesc;
    this.unanswered = unanswered;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until it is
    // attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, then
    // attaches manually only on request. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_class_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassTestBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      // A failed lookup breaks out of the labelled block at once, leaving id set to that view's
      // id. If several views are missing, only the first in this order is reported.
      id = R.id.answered;
      TextView answered = rootView.findViewById(R.id.answered);
      if (answered == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(R.id.current);
      if (current == null) {
        break missingId;
      }

      id = R.id.currentTopic;
      TextView currentTopic = rootView.findViewById(R.id.currentTopic);
      if (currentTopic == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = rootView.findViewById(R.id.error);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorCount;
      TextView errorCount = rootView.findViewById(R.id.errorCount);
      if (errorCount == null) {
        break missingId;
      }

      id = R.id.judgeGroupName;
      TextView judgeGroupName = rootView.findViewById(R.id.judgeGroupName);
      if (judgeGroupName == null) {
        break missingId;
      }

      id = R.id.judgeTopicArrow;
      ImageView judgeTopicArrow = rootView.findViewById(R.id.judgeTopicArrow);
      if (judgeTopicArrow == null) {
        break missingId;
      }

      id = R.id.judgeTopicGroup;
      RelativeLayout judgeTopicGroup = rootView.findViewById(R.id.judgeTopicGroup);
      if (judgeTopicGroup == null) {
        break missingId;
      }

      id = R.id.judgeTopicNumber;
      RecyclerView judgeTopicNumber = rootView.findViewById(R.id.judgeTopicNumber);
      if (judgeTopicNumber == null) {
        break missingId;
      }

      // The R.id constant keeps the layout's snake_case spelling while the local and field are
      // camelCase. Renaming the id in the layout means updating this constant, the assignment to
      // id and the lookup together.
      id = R.id.left_nav;
      ConstraintLayout leftNav = rootView.findViewById(R.id.left_nav);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.middle_guide_line;
      Guideline middleGuideLine = rootView.findViewById(R.id.middle_guide_line);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = rootView.findViewById(R.id.modelName);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.multiTopicArrow;
      ImageView multiTopicArrow = rootView.findViewById(R.id.multiTopicArrow);
      if (multiTopicArrow == null) {
        break missingId;
      }

      id = R.id.multiTopicGroup;
      RelativeLayout multiTopicGroup = rootView.findViewById(R.id.multiTopicGroup);
      if (multiTopicGroup == null) {
        break missingId;
      }

      id = R.id.multiTopicGroupName;
      TextView multiTopicGroupName = rootView.findViewById(R.id.multiTopicGroupName);
      if (multiTopicGroupName == null) {
        break missingId;
      }

      id = R.id.multiTopicNumber;
      RecyclerView multiTopicNumber = rootView.findViewById(R.id.multiTopicNumber);
      if (multiTopicNumber == null) {
        break missingId;
      }

      id = R.id.radioTopicArrow;
      ImageView radioTopicArrow = rootView.findViewById(R.id.radioTopicArrow);
      if (radioTopicArrow == null) {
        break missingId;
      }

      id = R.id.radioTopicGroup;
      RelativeLayout radioTopicGroup = rootView.findViewById(R.id.radioTopicGroup);
      if (radioTopicGroup == null) {
        break missingId;
      }

      id = R.id.radioTopicGroupName;
      TextView radioTopicGroupName = rootView.findViewById(R.id.radioTopicGroupName);
      if (radioTopicGroupName == null) {
        break missingId;
      }

      id = R.id.radioTopicNumber;
      RecyclerView radioTopicNumber = rootView.findViewById(R.id.radioTopicNumber);
      if (radioTopicNumber == null) {
        break missingId;
      }

      id = R.id.rightCount;
      TextView rightCount = rootView.findViewById(R.id.rightCount);
      if (rightCount == null) {
        break missingId;
      }

      id = R.id.submitPaper;
      TextView submitPaper = rootView.findViewById(R.id.submitPaper);
      if (submitPaper == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = rootView.findViewById(R.id.topBarrier);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.topicContainer;
      FrameLayout topicContainer = rootView.findViewById(R.id.topicContainer);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.topicStateDesc;
      LinearLayout topicStateDesc = rootView.findViewById(R.id.topicStateDesc);
      if (topicStateDesc == null) {
        break missingId;
      }

      id = R.id.unanswered;
      TextView unanswered = rootView.findViewById(R.id.unanswered);
      if (unanswered == null) {
        break missingId;
      }

      // Every lookup above succeeded, so no argument is null. The cast assumes the root passed to
      // bind is the layout's ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityClassTestBinding((ConstraintLayout) rootView, answered, container, current,
          currentTopic, error, errorCount, judgeGroupName, judgeTopicArrow, judgeTopicGroup,
          judgeTopicNumber, leftNav, middleGuideLine, modelName, multiTopicArrow, multiTopicGroup,
          multiTopicGroupName, multiTopicNumber, radioTopicArrow, radioTopicGroup,
          radioTopicGroupName, radioTopicNumber, rightCount, submitPaper, titleBar, topBarrier,
          topicContainer, topicStateDesc, unanswered);
    }
    // For example, if radioTopicNumber is absent, id holds R.id.radioTopicNumber. getResourceName
    // turns it into a name ending in id/radioTopicNumber, and the NullPointerException message
    // carries that name. An id unknown to the resources would make getResourceName itself throw
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
