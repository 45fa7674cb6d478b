/*
 * Wraps the activity_mock_test layout in 28 typed, final view fields plus the root, so callers
 * never look views up themselves. An instance comes from inflate, which builds the layout and
 * passes its root to bind, or from bind called directly on an already inflated root. bind looks up
 * every id in a fixed order. It calls the private constructor only when every lookup succeeds;
 * otherwise it throws, naming the first absent id. The fields are final, so later changes to the
 * view tree are not reflected in an existing instance.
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

public final class ActivityMockTestBinding implements ViewBinding {
  /**
   * The root is private and typed ConstraintLayout because bind casts the view it receives to that
   * class; getRoot is its only accessor.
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

  @NonNull
  public final TextView judgeGroupName;

  @NonNull
  public final ImageView judgeTopicArrow;

  @NonNull
  public final RelativeLayout judgeTopicGroup;

  @NonNull
  public final RecyclerView judgeTopicNumber;

  /**
   * Field names are camel-case forms of the layout ids: this one is filled from R.id.left_nav and
   * middleGuideLine from R.id.middle_guide_line, so a search by field name will not find those
   * ids.
   */
  @NonNull
  public final ConstraintLayout leftNav;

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

  /**
   * Guideline and Barrier are ConstraintLayout helper views rather than visible content, but bind
   * requires them like any other view, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final FrameLayout topicContainer;

  @NonNull
  public final LinearLayout topicStateDesc;

  @NonNull
  public final TextView unanswered;

  /**
   * Being private, it can be reached only through bind, which passes it non-null views only.
   * Arguments must follow the field order exactly: many neighbouring parameters share the type
   * TextView, so a swapped pair would still compile and bind the wrong views.
   */
  private ActivityMockTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answered, @NonNull ConstraintLayout container, @NonNull TextView current,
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

  /**
   * Returns the same view bind received; when the instance came from inflate, that is the layout's
   * top-level view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach; with no parent, LayoutInflater ignores the root
   * element's layout_ attributes.
   */
  @NonNull
  public static ActivityMockTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards, because inflating with
   * attach returns the parent rather than the layout root, and bind needs the root. The parent is
   * still passed so the root's layout params are generated for it. When attachToParent is true,
   * parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityMockTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mock_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, but that view must itself be a
   * ConstraintLayout or the final cast throws ClassCastException. findViewById checks the view and
   * its descendants and returns the first match, so a duplicated id resolves to whichever view the
   * traversal reaches first.
   */
  @NonNull
  public static ActivityMockTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If several ids are absent, only the first one in this order is reported; for example, a
    // missing answered is named even when container is also missing.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed;
      // setting it after the lookup would report the previous view instead.
      id = R.id.answered;
      TextView answered = rootView.findViewById(id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.currentTopic;
      TextView currentTopic = rootView.findViewById(id);
      if (currentTopic == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorCount;
      TextView errorCount = rootView.findViewById(id);
      if (errorCount == null) {
        break missingId;
      }

      id = R.id.judgeGroupName;
      TextView judgeGroupName = rootView.findViewById(id);
      if (judgeGroupName == null) {
        break missingId;
      }

      id = R.id.judgeTopicArrow;
      ImageView judgeTopicArrow = rootView.findViewById(id);
      if (judgeTopicArrow == null) {
        break missingId;
      }

      id = R.id.judgeTopicGroup;
      RelativeLayout judgeTopicGroup = rootView.findViewById(id);
      if (judgeTopicGroup == null) {
        break missingId;
      }

      id = R.id.judgeTopicNumber;
      RecyclerView judgeTopicNumber = rootView.findViewById(id);
      if (judgeTopicNumber == null) {
        break missingId;
      }

      id = R.id.left_nav;
      ConstraintLayout leftNav = rootView.findViewById(id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.middle_guide_line;
      Guideline middleGuideLine = rootView.findViewById(id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = rootView.findViewById(id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.multiTopicArrow;
      ImageView multiTopicArrow = rootView.findViewById(id);
      if (multiTopicArrow == null) {
        break missingId;
      }

      id = R.id.multiTopicGroup;
      RelativeLayout multiTopicGroup = rootView.findViewById(id);
      if (multiTopicGroup == null) {
        break missingId;
      }

      id = R.id.multiTopicGroupName;
      TextView multiTopicGroupName = rootView.findViewById(id);
      if (multiTopicGroupName == null) {
        break missingId;
      }

      id = R.id.multiTopicNumber;
      RecyclerView multiTopicNumber = rootView.findViewById(id);
      if (multiTopicNumber == null) {
        break missingId;
      }

      id = R.id.radioTopicArrow;
      ImageView radioTopicArrow = rootView.findViewById(id);
      if (radioTopicArrow == null) {
        break missingId;
      }

      id = R.id.radioTopicGroup;
      RelativeLayout radioTopicGroup = rootView.findViewById(id);
      if (radioTopicGroup == null) {
        break missingId;
      }

      id = R.id.radioTopicGroupName;
      TextView radioTopicGroupName = rootView.findViewById(id);
      if (radioTopicGroupName == null) {
        break missingId;
      }

      id = R.id.radioTopicNumber;
      RecyclerView radioTopicNumber = rootView.findViewById(id);
      if (radioTopicNumber == null) {
        break missingId;
      }

      id = R.id.rightCount;
      TextView rightCount = rootView.findViewById(id);
      if (rightCount == null) {
        break missingId;
      }

      id = R.id.submitPaper;
      TextView submitPaper = rootView.findViewById(id);
      if (submitPaper == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = rootView.findViewById(id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.topicContainer;
      FrameLayout topicContainer = rootView.findViewById(id);
      if (topicContainer == null) {
        break missingId;
      }

      id = R.id.topicStateDesc;
      LinearLayout topicStateDesc = rootView.findViewById(id);
      if (topicStateDesc == null) {
        break missingId;
      }

      id = R.id.unanswered;
      TextView unanswered = rootView.findViewById(id);
      if (unanswered == null) {
        break missingId;
      }

      // Reached only after all 28 lookups have succeeded; the root is cast here, after them, so a
      // missing child is reported before a wrong root type.
      return new ActivityMockTestBinding((ConstraintLayout) rootView, answered, container, current,
          currentTopic, error, errorCount, judgeGroupName, judgeTopicArrow, judgeTopicGroup,
          judgeTopicNumber, leftNav, middleGuideLine, modelName, multiTopicArrow, multiTopicGroup,
          multiTopicGroupName, multiTopicNumber, radioTopicArrow, radioTopicGroup,
          radioTopicGroupName, radioTopicNumber, rightCount, submitPaper, titleBar, topBarrier,
          topicContainer, topicStateDesc, unanswered);
    }
    // getResourceName turns the int id into its package:type/entry form, e.g.
    // com.ralvefen.exam:id/answered, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
