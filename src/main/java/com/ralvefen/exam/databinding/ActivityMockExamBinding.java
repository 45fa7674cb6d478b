/*
 * Binds the activity_mock_exam layout: two RecyclerViews, a ListPageView, a SwipeRefreshLayout, a
 * TitleBar and several containers under a ConstraintLayout root. inflate creates the tree and
 * hands its root to bind, which finds ten required views by ID in a fixed order. If any is absent,
 * bind throws with its resource name instead of building the object, so every field of a returned
 * instance is non-null.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.ListPageView;
import com.ralvefen.exam.ui.widget.TitleBar;

public final class ActivityMockExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerTop;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final ConstraintLayout leftNav;

  /**
   * Typed as plain View, so any view class carrying this ID passes the lookup.
   */
  @NonNull
  public final View line;

  /**
   * A second RecyclerView kept apart from content; both are required and are found by separate
   * IDs.
   */
  @NonNull
  public final RecyclerView mockExamType;

  @NonNull
  public final ListPageView pageInfo;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMockExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout containerTop,
      @NonNull RecyclerView content, @NonNull ConstraintLayout leftNav, @NonNull View line,
      @NonNull RecyclerView mockExamType, @NonNull ListPageView pageInfo,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView title,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.container = container;
    this.containerTop = containerTop;
    this.content = content;
    this.leftNav = leftNav;
    this.line = line;
    this.mockExamType = mockExamType;
    this.pageInfo = pageInfo;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMockExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMockExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent; a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_mock_exam, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMockExamBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before each lookup, so once a check breaks out, id names the view that was
    // not found.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerTop;
      LinearLayout containerTop = rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.left_nav;
      ConstraintLayout leftNav = rootView.findViewById(id);
      if (leftNav == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the target type is View, this lookup fails only when no view has the ID, never on
      // its class.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mockExamType;
      RecyclerView mockExamType = rootView.findViewById(id);
      if (mockExamType == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      ListPageView pageInfo = rootView.findViewById(id);
      if (pageInfo == null) {
        break missingId;
      }

      // The order of lookups sets which view is reported: with both swipeRefreshLayout and
      // titleBar missing, the message names swipeRefreshLayout.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityMockExamBinding((ConstraintLayout) rootView, container, containerTop,
          content, leftNav, line, mockExamType, pageInfo, swipeRefreshLayout, title, titleBar);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
