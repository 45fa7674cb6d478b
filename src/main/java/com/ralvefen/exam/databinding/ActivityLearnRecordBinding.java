/*
 * Wraps the views of the activity_learn_record layout in one object so callers read them as typed,
 * non-null fields. A caller gets an instance from inflate, which builds the layout and passes its
 * root to bind, or from bind directly with a view it already inflated. bind looks up each of
 * seventeen required views by ID and builds the object only when all are found. If one is absent,
 * it throws instead of returning a partly filled binding.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.ListPageView;
import com.ralvefen.exam.ui.widget.TitleBar;

public final class ActivityLearnRecordBinding implements ViewBinding {
  /**
   * Stored only after bind casts the received root to ConstraintLayout, so a layout whose root is
   * another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view below is final and set once in the constructor, which bind reaches only
   * after each lookup returned non-null, so none of these fields is ever null.
   */
  @NonNull
  public final CheckBox allType;

  @NonNull
  public final CheckBox blackListExam;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout containerTop;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final RelativeLayout courseType;

  @NonNull
  public final EditText key;

  @NonNull
  public final ConstraintLayout leftNav;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final CheckBox negativeExam;

  @NonNull
  public final ListPageView pageInfo;

  @NonNull
  public final CheckBox safetyExam;

  @NonNull
  public final ImageView search;

  @NonNull
  public final LinearLayout searchInput;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the only way to build an instance and its null checks cannot be skipped.
   */
  private ActivityLearnRecordBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox allType,
      @NonNull CheckBox blackListExam, @NonNull ConstraintLayout container,
      @NonNull LinearLayout containerTop, @NonNull RecyclerView content,
      @NonNull RelativeLayout courseType, @NonNull EditText key, @NonNull ConstraintLayout leftNav,
      @NonNull Guideline middleGuideLine, @NonNull CheckBox negativeExam,
      @NonNull ListPageView pageInfo, @NonNull CheckBox safetyExam, @NonNull ImageView search,
      @NonNull LinearLayout searchInput, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView title, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.allType = allType;
    this.blackListExam = blackListExam;
    this.container = container;
    this.containerTop = containerTop;
    this.content = content;
    this.courseType = courseType;
    this.key = key;
    this.leftNav = leftNav;
    this.middleGuideLine = middleGuideLine;
    this.negativeExam = negativeExam;
    this.pageInfo = pageInfo;
    this.safetyExam = safetyExam;
    this.search = search;
    this.searchInput = searchInput;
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
  public static ActivityLearnRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached;
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, while a non-null parent still supplies layout parameters; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_learn_record, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is written before each lookup, so after a break it still holds the ID of the view that
    // was not found.
    missingId: {
      id = R.id.allType;
      // findViewById searches rootView and its descendants, and its result is cast to the declared
      // type, so a view with this ID but another class throws ClassCastException.
      CheckBox allType = rootView.findViewById(id);
      if (allType == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so if several views are missing the first one in this order
      // is reported: with both blackListExam and title absent, the message names blackListExam.
      id = R.id.blackListExam;
      CheckBox blackListExam = rootView.findViewById(id);
      if (blackListExam == null) {
        break missingId;
      }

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

      id = R.id.courseType;
      RelativeLayout courseType = rootView.findViewById(id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.key;
      EditText key = rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.left_nav;
      ConstraintLayout leftNav = rootView.findViewById(id);
      if (leftNav == null) {
        break missingId;
      }

      // A Guideline is required like any visible view; its absence fails the bind too.
      id = R.id.middle_guide_line;
      Guideline middleGuideLine = rootView.findViewById(id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.negativeExam;
      CheckBox negativeExam = rootView.findViewById(id);
      if (negativeExam == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      ListPageView pageInfo = rootView.findViewById(id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.safetyExam;
      CheckBox safetyExam = rootView.findViewById(id);
      if (safetyExam == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchInput;
      LinearLayout searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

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

      // Reached only when all seventeen lookups succeeded.
      return new ActivityLearnRecordBinding((ConstraintLayout) rootView, allType, blackListExam,
          container, containerTop, content, courseType, key, leftNav, middleGuideLine, negativeExam,
          pageInfo, safetyExam, search, searchInput, swipeRefreshLayout, title, titleBar);
    }
    // getResourceName turns the integer ID into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
