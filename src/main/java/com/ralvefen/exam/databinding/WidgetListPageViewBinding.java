/*
 * Gives typed access to the widget_list_page_view layout: a LinearLayout root holding three
 * TextViews and two ImageViews, nextPage and prevPage. inflate builds the tree and passes it to
 * bind. bind looks up the five children in a fixed order and creates the instance through the
 * private constructor only when all are present. A missing child aborts with a
 * NullPointerException naming its ID.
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
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class WidgetListPageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentPage;

  @NonNull
  public final ImageView nextPage;

  @NonNull
  public final ImageView prevPage;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final TextView totalPage;

  private WidgetListPageViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentPage, @NonNull ImageView nextPage, @NonNull ImageView prevPage,
      @NonNull TextView totalCount, @NonNull TextView totalPage) {
    this.rootView = rootView;
    this.currentPage = currentPage;
    this.nextPage = nextPage;
    this.prevPage = prevPage;
    this.totalCount = totalCount;
    this.totalPage = totalPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is built without a parent or attachment; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated LinearLayout; with true it would be parent, and
    // bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.widget_list_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListPageViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // Lookups go currentPage, nextPage, prevPage, totalCount, totalPage. A break jumps past the
    // return with id set to the failing ID. If currentPage is found but nextPage is not, the error
    // names R.id.nextPage and the last three IDs are not checked.
    missingId: {
      id = R.id.currentPage;
      TextView currentPage = rootView.findViewById(id);
      if (currentPage == null) {
        break missingId;
      }

      id = R.id.nextPage;
      // Assigning to ImageView casts the found view; a view with this ID of another type throws
      // ClassCastException, not the missing-view error.
      ImageView nextPage = rootView.findViewById(id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.prevPage;
      ImageView prevPage = rootView.findViewById(id);
      if (prevPage == null) {
        break missingId;
      }

      id = R.id.totalCount;
      TextView totalCount = rootView.findViewById(id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.totalPage;
      TextView totalPage = rootView.findViewById(id);
      if (totalPage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new WidgetListPageViewBinding((LinearLayout) rootView, currentPage, nextPage, prevPage,
          totalCount, totalPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
