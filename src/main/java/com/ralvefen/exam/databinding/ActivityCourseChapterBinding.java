/*
 * Wraps the inflated course chapter layout and holds its root and twelve child views, so callers
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also take a
 * tree that is already inflated. bind finds every view once, by id, and only then builds the
 * object. If any view is missing, no binding is made and the exception names the first id that
 * failed.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.TitleBar;

public final class ActivityCourseChapterBinding implements ViewBinding {
  /**
   * The root of the tree given to bind, exposed only through getRoot. The child views below are
   * public final fields, each set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chapterContent;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView learnDuration;

  @NonNull
  public final TextView learnPersonCount;

  /**
   * Typed as a plain View because bind does no cast for it, so any view class with this id is
   * accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TextView termValidity;

  @NonNull
  public final ImageView termValidityLabel;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView timeLabel;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; none of these
   * arguments is ever null.
   */
  private ActivityCourseChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chapterContent, @NonNull TextView chapterName,
      @NonNull ConstraintLayout container, @NonNull TextView learnDuration,
      @NonNull TextView learnPersonCount, @NonNull View line, @NonNull TextView modelName,
      @NonNull TextView termValidity, @NonNull ImageView termValidityLabel, @NonNull TextView time,
      @NonNull ImageView timeLabel, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.chapterContent = chapterContent;
    this.chapterName = chapterName;
    this.container = container;
    this.learnDuration = learnDuration;
    this.learnPersonCount = learnPersonCount;
    this.line = line;
    this.modelName = modelName;
    this.termValidity = termValidity;
    this.termValidityLabel = termValidityLabel;
    this.time = time;
    this.timeLabel = timeLabel;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root, while attaching is left to
    // the next step. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_course_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseChapterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null breaks out of this labeled block, so later views are not searched. For
    // example, if chapterContent is found but chapterName is not, id stays R.id.chapterName and
    // the message names it, even if later views are also missing.
    missingId: {
      id = R.id.chapterContent;
      // findViewById searches rootView and its descendants. A view with this id but of another
      // class makes the cast throw ClassCastException before the null check is reached.
      RecyclerView chapterContent = (RecyclerView) rootView.findViewById(id);
      if (chapterContent == null) {
        break missingId;
      }

      id = R.id.chapterName;
      TextView chapterName = (TextView) rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.learnDuration;
      TextView learnDuration = (TextView) rootView.findViewById(id);
      if (learnDuration == null) {
        break missingId;
      }

      id = R.id.learnPersonCount;
      TextView learnPersonCount = (TextView) rootView.findViewById(id);
      if (learnPersonCount == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = (TextView) rootView.findViewById(id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.termValidity;
      TextView termValidity = (TextView) rootView.findViewById(id);
      if (termValidity == null) {
        break missingId;
      }

      // The layout id termValidity_label is held in the field termValidityLabel, and time_label
      // maps to timeLabel the same way.
      id = R.id.termValidity_label;
      ImageView termValidityLabel = (ImageView) rootView.findViewById(id);
      if (termValidityLabel == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_label;
      ImageView timeLabel = (ImageView) rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all the lookups have passed.
      return new ActivityCourseChapterBinding((ConstraintLayout) rootView, chapterContent,
          chapterName, container, learnDuration, learnPersonCount, line, modelName, termValidity,
          termValidityLabel, time, timeLabel, titleBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
