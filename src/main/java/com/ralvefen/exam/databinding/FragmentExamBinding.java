/*
 * Holds typed references to the views of the fragment_exam layout so callers can reach them
 * without repeated lookups. A caller gets an instance from one of the two inflate methods or from
 * bind, and both inflate paths end in bind. bind looks up all twenty-five child views by id and
 * passes them, with the root, to the private constructor. After that the instance only holds
 * references; the views themselves live in the tree returned by getRoot. If any required id is
 * absent, bind throws rather than returning a partly filled binding.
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

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot; the
 * root is typed as ConstraintLayout, which matches the cast bind applies.
 */
public final class FragmentExamBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is the very view
   * that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answered;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView currentTopic;

  @NonNull
  public final TextView examName;

  /**
   * The judge, multi and radio groups share one shape: an arrow ImageView, a RelativeLayout group,
   * name and score TextViews and a RecyclerView. Each view is looked up on its own, so one id
   * missing from any group fails the whole bind.
   */
  @NonNull
  public final ImageView judgeTopicArrow;

  @NonNull
  public final RelativeLayout judgeTopicGroup;

  @NonNull
  public final TextView judgeTopicGroupName;

  /**
   * Declared as RecyclerView, so the view behind R.id.judgeTopicNumber must be a RecyclerView or a
   * subclass; any other class fails with ClassCastException at the assignment inside bind.
   */
  @NonNull
  public final RecyclerView judgeTopicNumber;

  @NonNull
  public final TextView judgeTopicScore;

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
  public final TextView submitPaper;

  @NonNull
  public final FrameLayout topicContainer;

  @NonNull
  public final LinearLayout topicStateDesc;

  @NonNull
  public final TextView unanswered;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument; the
   * body only stores references.
   */
  private FragmentExamBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answered,
      @NonNull TextView current, @NonNull TextView currentTopic, @NonNull TextView examName,
      @NonNull ImageView judgeTopicArrow, @NonNull RelativeLayout judgeTopicGroup,
      @NonNull TextView judgeTopicGroupName, @NonNull RecyclerView judgeTopicNumber,
      @NonNull TextView judgeTopicScore, @NonNull ConstraintLayout leftNav,
      @NonNull TextView modelName, @NonNull ImageView multiTopicArrow,
      @NonNull RelativeLayout multiTopicGroup, @NonNull TextView multiTopicGroupName,
      @NonNull RecyclerView multiTopicNumber, @NonNull TextView multiTopicScore,
      @NonNull ImageView radioTopicArrow, @NonNull RelativeLayout radioTopicGroup,
      @NonNull TextView radioTopicGroupName, @NonNull RecyclerView radioTopicNumber,
      @NonNull TextView radioTopicScore, @NonNull TextView submitPaper,
      @NonNull FrameLayout topicContainer, @NonNull LinearLayout topicStateDesc,
      @NonNull TextView unanswered) {
    this.rootView = rootView;
    this.answered = answered;
    this.current = current;
    this.currentTopic = currentTopic;
    this.examName = examName;
    this.judgeTopicArrow = judgeTopicArrow;
    this.judgeTopicGroup = judgeTopicGroup;
    this.judgeTopicGroupName = judgeTopicGroupName;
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
    this.submitPaper = submitPaper;
    this.topicContainer = topicContainer;
    this.topicStateDesc = topicStateDesc;
    this.unanswered = unanswered;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the attach flag always false so the layout root itself is returned, because an
    // attaching inflate would return the parent instead; a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_exam, parent, false);
    // Attaching is done by hand; a true flag with a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, and in both cases its lookups search the inflated root.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds these ids, not only one from inflate; the root itself must
   * be a ConstraintLayout, or the cast at the end throws ClassCastException once all lookups pass.
   */
  @NonNull
  public static FragmentExamBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    // The return is reached only after all twenty-five checks pass, and the checks run in the
    // order listed, so if currentTopic and unanswered are both absent, the error names
    // currentTopic.
    missingId: {
      // Each id is stored in the shared variable before its lookup, because the error path reads
      // that variable to learn which view failed.
      id = R.id.answered;
      TextView answered = rootView.findViewById(id);
      if (answered == null) {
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

      id = R.id.examName;
      TextView examName = rootView.findViewById(id);
      if (examName == null) {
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

      id = R.id.judgeTopicGroupName;
      TextView judgeTopicGroupName = rootView.findViewById(id);
      if (judgeTopicGroupName == null) {
        break missingId;
      }

      id = R.id.judgeTopicNumber;
      RecyclerView judgeTopicNumber = rootView.findViewById(id);
      if (judgeTopicNumber == null) {
        break missingId;
      }

      id = R.id.judgeTopicScore;
      TextView judgeTopicScore = rootView.findViewById(id);
      if (judgeTopicScore == null) {
        break missingId;
      }

      // The id here is left_nav while the field is leftNav, so renaming the id in the layout also
      // means changing this lookup.
      id = R.id.left_nav;
      ConstraintLayout leftNav = rootView.findViewById(id);
      if (leftNav == null) {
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

      id = R.id.multiTopicScore;
      TextView multiTopicScore = rootView.findViewById(id);
      if (multiTopicScore == null) {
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

      id = R.id.radioTopicScore;
      TextView radioTopicScore = rootView.findViewById(id);
      if (radioTopicScore == null) {
        break missingId;
      }

      id = R.id.submitPaper;
      TextView submitPaper = rootView.findViewById(id);
      if (submitPaper == null) {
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

      // Last check; if it passes, control falls through to the constructor call.
      id = R.id.unanswered;
      TextView unanswered = rootView.findViewById(id);
      if (unanswered == null) {
        break missingId;
      }

      // The root cast comes only after every child is found, so a missing child is reported before
      // a wrong root class.
      return new FragmentExamBinding((ConstraintLayout) rootView, answered, current, currentTopic,
          examName, judgeTopicArrow, judgeTopicGroup, judgeTopicGroupName, judgeTopicNumber,
          judgeTopicScore, leftNav, modelName, multiTopicArrow, multiTopicGroup, multiTopicGroupName,
          multiTopicNumber, multiTopicScore, radioTopicArrow, radioTopicGroup, radioTopicGroupName,
          radioTopicNumber, radioTopicScore, submitPaper, topicContainer, topicStateDesc,
          unanswered);
    }
    // getResourceName turns the bare integer into a readable name; for example, a missing
    // submitPaper produces a message ending in id/submitPaper.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never hold a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
