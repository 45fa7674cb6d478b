/*
 * Gives typed access to the 24 views of the activity_personal_center layout, held in final public
 * fields next to a private root. inflate inflates the layout with attachToRoot false, optionally
 * adds it to a parent, and hands the root to bind. bind resolves each id in turn and either
 * returns a complete instance or throws for the first id it cannot find. The private constructor
 * only stores what bind passes, so every field is set exactly once.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.TitleBar;

public final class ActivityPersonalCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blackListCount;

  @NonNull
  public final TextView bonusScore;

  @NonNull
  public final LinearLayout bonusScoreLabel;

  @NonNull
  public final RecyclerView breachContent;

  @NonNull
  public final TextView collegeName;

  @NonNull
  public final ConstraintLayout containerTop;

  @NonNull
  public final TextView creditScore;

  @NonNull
  public final LinearLayout creditScoreLabel;

  @NonNull
  public final Guideline guideline;

  /**
   * Declared as plain View, so callers get only View methods unless they cast, and bind accepts a
   * view of any class carrying this id.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView learnDuration;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TextView negativeCount;

  @NonNull
  public final TextView pName;

  @NonNull
  public final ImageView pPhoto;

  @NonNull
  public final TextView pTag;

  @NonNull
  public final TextView query;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView timeSlot;

  @NonNull
  public final TextView timeSlotLabel;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView violationCount;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match the
   * parameter list exactly, because most parameters are TextView and a swap would compile
   * silently.
   */
  private ActivityPersonalCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blackListCount, @NonNull TextView bonusScore,
      @NonNull LinearLayout bonusScoreLabel, @NonNull RecyclerView breachContent,
      @NonNull TextView collegeName, @NonNull ConstraintLayout containerTop,
      @NonNull TextView creditScore, @NonNull LinearLayout creditScoreLabel,
      @NonNull Guideline guideline, @NonNull View horizontalLine, @NonNull TextView learnDuration,
      @NonNull TextView modelName, @NonNull TextView negativeCount, @NonNull TextView pName,
      @NonNull ImageView pPhoto, @NonNull TextView pTag, @NonNull TextView query,
      @NonNull TextView reset, @NonNull TextView status, @NonNull TextView statusLabel,
      @NonNull TextView timeSlot, @NonNull TextView timeSlotLabel, @NonNull TitleBar titleBar,
      @NonNull TextView violationCount) {
    this.rootView = rootView;
    this.blackListCount = blackListCount;
    this.bonusScore = bonusScore;
    this.bonusScoreLabel = bonusScoreLabel;
    this.breachContent = breachContent;
    this.collegeName = collegeName;
    this.containerTop = containerTop;
    this.creditScore = creditScore;
    this.creditScoreLabel = creditScoreLabel;
    this.guideline = guideline;
    this.horizontalLine = horizontalLine;
    this.learnDuration = learnDuration;
    this.modelName = modelName;
    this.negativeCount = negativeCount;
    this.pName = pName;
    this.pPhoto = pPhoto;
    this.pTag = pTag;
    this.query = query;
    this.reset = reset;
    this.status = status;
    this.statusLabel = statusLabel;
    this.timeSlot = timeSlot;
    this.timeSlotLabel = timeSlotLabel;
    this.titleBar = titleBar;
    this.violationCount = violationCount;
  }

  /**
   * Returns the view given to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so no layout params are resolved for the root.
   */
  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that inflate returns the layout root, which bind needs; attaching
   * is done by hand afterwards. parent must be non-null whenever attachToParent is true, since
   * addView is called on it.
   */
  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById result is cast to the declared local type, so a view that has the right id
   * but a wrong class throws ClassCastException at that assignment instead of being reported as
   * missing.
   */
  @NonNull
  public static ActivityPersonalCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blackListCount;
      TextView blackListCount = rootView.findViewById(id);
      if (blackListCount == null) {
        break missingId;
      }

      id = R.id.bonusScore;
      TextView bonusScore = rootView.findViewById(id);
      if (bonusScore == null) {
        break missingId;
      }

      // Filled from R.id.bonusScore_label, and creditScoreLabel from R.id.creditScore_label; the
      // field names drop the underscore, so the ids and the fields are spelled differently.
      id = R.id.bonusScore_label;
      LinearLayout bonusScoreLabel = rootView.findViewById(id);
      if (bonusScoreLabel == null) {
        break missingId;
      }

      id = R.id.breachContent;
      RecyclerView breachContent = rootView.findViewById(id);
      if (breachContent == null) {
        break missingId;
      }

      id = R.id.collegeName;
      TextView collegeName = rootView.findViewById(id);
      if (collegeName == null) {
        break missingId;
      }

      id = R.id.containerTop;
      ConstraintLayout containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.creditScore;
      TextView creditScore = rootView.findViewById(id);
      if (creditScore == null) {
        break missingId;
      }

      id = R.id.creditScore_label;
      LinearLayout creditScoreLabel = rootView.findViewById(id);
      if (creditScoreLabel == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // This lookup is untyped (View), so unlike the others it cannot fail because of a view's
      // class, only because the id is missing.
      id = R.id.horizontalLine;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.learnDuration;
      TextView learnDuration = rootView.findViewById(id);
      if (learnDuration == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = rootView.findViewById(id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.negativeCount;
      TextView negativeCount = rootView.findViewById(id);
      if (negativeCount == null) {
        break missingId;
      }

      id = R.id.pName;
      TextView pName = rootView.findViewById(id);
      if (pName == null) {
        break missingId;
      }

      id = R.id.pPhoto;
      ImageView pPhoto = rootView.findViewById(id);
      if (pPhoto == null) {
        break missingId;
      }

      id = R.id.pTag;
      TextView pTag = rootView.findViewById(id);
      if (pTag == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = rootView.findViewById(id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.timeSlot;
      TextView timeSlot = rootView.findViewById(id);
      if (timeSlot == null) {
        break missingId;
      }

      id = R.id.timeSlotLabel;
      TextView timeSlotLabel = rootView.findViewById(id);
      if (timeSlotLabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.violationCount;
      TextView violationCount = rootView.findViewById(id);
      if (violationCount == null) {
        break missingId;
      }

      // All 24 children were found; the cast of the root happens only now, so a missing child is
      // reported before a root of the wrong type.
      return new ActivityPersonalCenterBinding((ConstraintLayout) rootView, blackListCount,
          bonusScore, bonusScoreLabel, breachContent, collegeName, containerTop, creditScore,
          creditScoreLabel, guideline, horizontalLine, learnDuration, modelName, negativeCount,
          pName, pPhoto, pTag, query, reset, status, statusLabel, timeSlot, timeSlotLabel, titleBar,
          violationCount);
    }
    // The id left by the last assignment names the view that failed, turned into its
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
