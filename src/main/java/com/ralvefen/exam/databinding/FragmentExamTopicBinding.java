/*
 * Holds typed references to the eleven child views of the fragment_exam_topic layout, under a
 * ConstraintLayout root. Callers obtain an instance from inflate, which builds the view tree and
 * may attach it, or from bind on an existing tree. Either way, bind is where every lookup and
 * check happens. The binding keeps references only; the views belong to the tree returned by
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class FragmentExamTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout answerInfo;

  @NonNull
  public final TextView myAnswer;

  @NonNull
  public final TextView nextTopic;

  @NonNull
  public final TextView prevTopic;

  @NonNull
  public final TextView remainingTime;

  /**
   * Found through R.id.remainingTime_label, so the underscore in the id must stay unless the
   * lookup in bind changes with it.
   */
  @NonNull
  public final TextView remainingTimeLabel;

  @NonNull
  public final TextView topic;

  @NonNull
  public final TextView topicAnswer;

  /**
   * Must be a RecyclerView in the layout, because the generic result of findViewById is checked
   * against this type when it is assigned in bind.
   */
  @NonNull
  public final RecyclerView topicOptions;

  /**
   * Resolves the same R.id.topicType constant as the completed-exam binding, but each binding
   * searches only its own root.
   */
  @NonNull
  public final TextView topicType;

  @NonNull
  public final TextView topicTypeDesc;

  /**
   * Private; bind is the only caller, and it supplies only non-null views.
   */
  private FragmentExamTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout answerInfo, @NonNull TextView myAnswer, @NonNull TextView nextTopic,
      @NonNull TextView prevTopic, @NonNull TextView remainingTime,
      @NonNull TextView remainingTimeLabel, @NonNull TextView topic, @NonNull TextView topicAnswer,
      @NonNull RecyclerView topicOptions, @NonNull TextView topicType,
      @NonNull TextView topicTypeDesc) {
    this.rootView = rootView;
    this.answerInfo = answerInfo;
    this.myAnswer = myAnswer;
    this.nextTopic = nextTopic;
    this.prevTopic = prevTopic;
    this.remainingTime = remainingTime;
    this.remainingTimeLabel = remainingTimeLabel;
    this.topic = topic;
    this.topicAnswer = topicAnswer;
    this.topicOptions = topicOptions;
    this.topicType = topicType;
    this.topicTypeDesc = topicTypeDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut: the returned root is detached, and its layout attributes are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflater returns the layout root and not the parent;
    // attaching, if requested, follows explicitly.
    View root = inflater.inflate(R.layout.fragment_exam_topic, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamTopicBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    // Checks run in field order, so when only topic and topicAnswer are missing, topic is reported
    // because it is checked first.
    missingId: {
      id = R.id.answerInfo;
      LinearLayout answerInfo = rootView.findViewById(id);
      if (answerInfo == null) {
        break missingId;
      }

      id = R.id.myAnswer;
      TextView myAnswer = rootView.findViewById(id);
      if (myAnswer == null) {
        break missingId;
      }

      id = R.id.nextTopic;
      TextView nextTopic = rootView.findViewById(id);
      if (nextTopic == null) {
        break missingId;
      }

      id = R.id.prevTopic;
      TextView prevTopic = rootView.findViewById(id);
      if (prevTopic == null) {
        break missingId;
      }

      id = R.id.remainingTime;
      TextView remainingTime = rootView.findViewById(id);
      if (remainingTime == null) {
        break missingId;
      }

      // The only id in this layout with an underscore; the field drops it as remainingTimeLabel.
      id = R.id.remainingTime_label;
      TextView remainingTimeLabel = rootView.findViewById(id);
      if (remainingTimeLabel == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = rootView.findViewById(id);
      if (topic == null) {
        break missingId;
      }

      id = R.id.topicAnswer;
      TextView topicAnswer = rootView.findViewById(id);
      if (topicAnswer == null) {
        break missingId;
      }

      id = R.id.topicOptions;
      RecyclerView topicOptions = rootView.findViewById(id);
      if (topicOptions == null) {
        break missingId;
      }

      id = R.id.topicType;
      TextView topicType = rootView.findViewById(id);
      if (topicType == null) {
        break missingId;
      }

      id = R.id.topicTypeDesc;
      TextView topicTypeDesc = rootView.findViewById(id);
      if (topicTypeDesc == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new FragmentExamTopicBinding((ConstraintLayout) rootView, answerInfo, myAnswer,
          nextTopic, prevTopic, remainingTime, remainingTimeLabel, topic, topicAnswer, topicOptions,
          topicType, topicTypeDesc);
    }
    // Converts the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
