/*
 * Binds the chapter test record list layout, which has the same six required children as the
 * certificate management screen. These are a title bar, a top LinearLayout, a RecyclerView, a
 * SwipeRefreshLayout and a ListPageView under a container. The inflate overloads funnel into bind,
 * which checks each id in turn and either builds the immutable holder or throws with the first
 * missing id's name. Callers read the public final fields directly.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.ListPageView;
import com.ralvefen.exam.ui.widget.TitleBar;

/**
 * 章节测试记录列表
 */
public final class ActivityClassTestRecordListBinding implements ViewBinding {
  /**
   * Hidden behind getRoot; bind casts to ConstraintLayout, so a layout whose root is another type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerTop;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final ListPageView pageInfo;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TitleBar titleBar;

  private ActivityClassTestRecordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout containerTop,
      @NonNull RecyclerView content, @NonNull ListPageView pageInfo,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.containerTop = containerTop;
    this.content = content;
    this.pageInfo = pageInfo;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassTestRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no LayoutParams from a container are applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassTestRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned, not the parent. Attaching is done
    // manually below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_class_test_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassTestRecordListBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw, leaving id holding that lookup's id.
    // Later views are not checked once one is missing.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerTop;
      LinearLayout containerTop = rootView.findViewById(R.id.containerTop);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      ListPageView pageInfo = rootView.findViewById(R.id.pageInfo);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(R.id.titleBar);
      if (titleBar == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameters. container is the child with that
      // id and is passed separately from the root.
      return new ActivityClassTestRecordListBinding((ConstraintLayout) rootView, container,
          containerTop, content, pageInfo, swipeRefreshLayout, titleBar);
    }
    // If pageInfo is absent, for example, id is R.id.pageInfo here. The thrown message then ends
    // with its full resource name, which ends in id/pageInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
