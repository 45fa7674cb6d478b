/*
 * Turns the activity_safety_learn layout into a holder of eighteen typed view references plus the
 * root. Both inflate overloads produce the view tree and hand its root to bind. bind searches the
 * tree once per view in a fixed order and stops at the first id with no matching view, throwing
 * with that id's resource name. Otherwise it passes every view to the private constructor, so
 * callers reach the check boxes, list, search input, paging view and title bar through final
 * public fields and reach the root only through getRoot.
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

public final class ActivitySafetyLearnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView learnRecord;

  /**
   * Filled from the layout id left_nav. Field names are the camel-case form of the layout ids, so
   * the error message for this view shows left_nav, not leftNav.
   */
  @NonNull
  public final ConstraintLayout leftNav;

  /**
   * A Guideline is a view in the tree like any other, so it is found and null-checked the same way
   * even though it only serves as a positioning reference.
   */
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
   * Takes the root and the eighteen views in the same order bind finds them. Any new view needs a
   * parameter here, a field and a lookup in bind.
   */
  private ActivitySafetyLearnBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox allType, @NonNull CheckBox blackListExam,
      @NonNull ConstraintLayout container, @NonNull LinearLayout containerTop,
      @NonNull RecyclerView content, @NonNull RelativeLayout courseType, @NonNull EditText key,
      @NonNull TextView learnRecord, @NonNull ConstraintLayout leftNav,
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
    this.learnRecord = learnRecord;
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
  public static ActivitySafetyLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafetyLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout's root and not the parent.
    // Attaching, when asked for, happens next via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_safety_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafetyLearnBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the id and then searches, so a break out of this labeled block leaves
    // id pointing at the view that was missing. Reordering the steps changes which view is
    // reported when several are absent.
    missingId: {
      id = R.id.allType;
      CheckBox allType = (CheckBox) rootView.findViewById(id);
      if (allType == null) {
        break missingId;
      }

      id = R.id.blackListExam;
      // The same R.id.blackListExam that the home binding casts to ImageView is cast to CheckBox
      // here. This bind therefore expects a tree from its own layout, and a view of another type
      // under that id fails with ClassCastException rather than the missing-view error.
      CheckBox blackListExam = (CheckBox) rootView.findViewById(id);
      if (blackListExam == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerTop;
      LinearLayout containerTop = (LinearLayout) rootView.findViewById(id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.content;
      RecyclerView content = (RecyclerView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.courseType;
      RelativeLayout courseType = (RelativeLayout) rootView.findViewById(id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.key;
      EditText key = (EditText) rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.learnRecord;
      TextView learnRecord = (TextView) rootView.findViewById(id);
      if (learnRecord == null) {
        break missingId;
      }

      id = R.id.left_nav;
      ConstraintLayout leftNav = (ConstraintLayout) rootView.findViewById(id);
      if (leftNav == null) {
        break missingId;
      }

      // The guideline is looked up under middle_guide_line, and that name is what any failure
      // message reports.
      id = R.id.middle_guide_line;
      Guideline middleGuideLine = (Guideline) rootView.findViewById(id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.negativeExam;
      CheckBox negativeExam = (CheckBox) rootView.findViewById(id);
      if (negativeExam == null) {
        break missingId;
      }

      id = R.id.pageInfo;
      ListPageView pageInfo = (ListPageView) rootView.findViewById(id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.safetyExam;
      CheckBox safetyExam = (CheckBox) rootView.findViewById(id);
      if (safetyExam == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchInput;
      LinearLayout searchInput = (LinearLayout) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      // For example, if every view up to swipeRefreshLayout is found but title is not, the break
      // happens on the 17th of 18 lookups, id equals R.id.title, and titleBar is never searched.
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child is found. A root of another
      // type therefore passes all the lookups and then fails here with ClassCastException.
      return new ActivitySafetyLearnBinding((ConstraintLayout) rootView, allType, blackListExam,
          container, containerTop, content, courseType, key, learnRecord, leftNav, middleGuideLine,
          negativeExam, pageInfo, safetyExam, search, searchInput, swipeRefreshLayout, title,
          titleBar);
    }
    // getResourceName turns the numeric id into its full name, for example package:id/title, so
    // the NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
