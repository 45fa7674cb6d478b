/*
 * Holds typed references to the views of the certificate management layout: a title bar, a top
 * LinearLayout, a RecyclerView inside a SwipeRefreshLayout, and a ListPageView. Both inflate
 * overloads end in bind, which looks up every required view by id under the given root. It then
 * either builds an immutable holder or throws, naming the first id it could not find. Callers read
 * the public final fields directly, and getRoot returns the exact view that was passed to bind.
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
 * 证书管理模块
 */
public final class ActivityCertificateManagementBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts its argument to ConstraintLayout, so the layout's
   * root element must be one or binding fails with a ClassCastException.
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

  private ActivityCertificateManagementBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityCertificateManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived LayoutParams and is attached nowhere;
    // the caller must add it to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root itself rather than the
    // parent. The parent, when given, still supplies layout parameters. When attachToParent is
    // true the parent must be non-null, or the addView below throws.
    View root = inflater.inflate(R.layout.activity_certificate_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateManagementBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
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

      // The argument order must match the constructor's parameter order; container is the
      // looked-up child with that id, distinct from the root passed first.
      return new ActivityCertificateManagementBinding((ConstraintLayout) rootView, container,
          containerTop, content, pageInfo, swipeRefreshLayout, titleBar);
    }
    // If, for example, containerTop is absent, id still holds R.id.containerTop here.
    // getResourceName expands it to its full package:id/containerTop form, which ends the
    // NullPointerException message. Views after the first missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
