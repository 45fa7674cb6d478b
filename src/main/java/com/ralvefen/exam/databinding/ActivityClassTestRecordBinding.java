/*
 * Binds the chapter test record layout, checking that nine required child views exist under the
 * root. The views are a title bar, several TextViews, an ImageView, a plain View, a container and
 * a RecyclerView. Both inflate overloads delegate to bind, which resolves them in alphabetical id
 * order and throws on the first missing one. Callers read the public final fields and use getRoot
 * as the screen's content view.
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

/**
 * 章节测试记录
 */
public final class ActivityClassTestRecordBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind casts the view it receives to ConstraintLayout, so
   * the layout root must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerInfo;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final TextView classTestResult;

  @NonNull
  public final ImageView completed;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as plain View, so whatever element carries the id line satisfies the lookup. Only View
   * methods are available through this field without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView topicInfo;

  /**
   * The order of parameters matches the fields. Several are TextView, so a misordered call still
   * compiles but binds texts to the wrong fields.
   */
  private ActivityClassTestRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerInfo, @NonNull TextView chapterName,
      @NonNull TextView classTestResult, @NonNull ImageView completed,
      @NonNull ConstraintLayout container, @NonNull View line, @NonNull TextView modelName,
      @NonNull TitleBar titleBar, @NonNull RecyclerView topicInfo) {
    this.rootView = rootView;
    this.answerInfo = answerInfo;
    this.chapterName = chapterName;
    this.classTestResult = classTestResult;
    this.completed = completed;
    this.container = container;
    this.line = line;
    this.modelName = modelName;
    this.titleBar = titleBar;
    this.topicInfo = topicInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassTestRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent-specific LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassTestRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout root itself comes back, then attaches
    // only if asked. In that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_class_test_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassTestRecordBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      // Stops at the first null lookup with id still naming that view, so only the earliest
      // missing view in this order is ever reported.
      id = R.id.answerInfo;
      TextView answerInfo = rootView.findViewById(R.id.answerInfo);
      if (answerInfo == null) {
        break missingId;
      }

      id = R.id.chapterName;
      TextView chapterName = rootView.findViewById(R.id.chapterName);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.classTestResult;
      TextView classTestResult = rootView.findViewById(R.id.classTestResult);
      if (classTestResult == null) {
        break missingId;
      }

      id = R.id.completed;
      ImageView completed = rootView.findViewById(R.id.completed);
      if (completed == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      // This lookup accepts any View subclass, so a change of element type in the layout never
      // fails binding here.
      id = R.id.line;
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = rootView.findViewById(R.id.modelName);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topicInfo;
      RecyclerView topicInfo = rootView.findViewById(R.id.topicInfo);
      if (topicInfo == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast requires the bound root to
      // be a ConstraintLayout.
      return new ActivityClassTestRecordBinding((ConstraintLayout) rootView, answerInfo, chapterName,
          classTestResult, completed, container, line, modelName, titleBar, topicInfo);
    }
    // With topicInfo missing, for example, id is R.id.topicInfo at this point. The exception
    // message then ends with the full resource name ending in id/topicInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
