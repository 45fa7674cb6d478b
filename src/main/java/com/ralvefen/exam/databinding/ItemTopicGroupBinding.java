/*
 * Gives typed access to the item_topic_group layout: a ConstraintLayout root with two TextViews,
 * groupName and topicCount. The inflate overloads build the tree and call bind, which finds both
 * children by ID and passes them to the private constructor. If either is absent, bind throws a
 * NullPointerException naming it.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemTopicGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView topicCount;

  private ItemTopicGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView groupName,
      @NonNull TextView topicCount) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.topicCount = topicCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // groupName is checked first, so if both views are missing only R.id.groupName appears in the
    // error. The code after the block runs only after a break.
    missingId: {
      id = R.id.groupName;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.topicCount;
      TextView topicCount = rootView.findViewById(id);
      if (topicCount == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, else ClassCastException.
      return new ItemTopicGroupBinding((ConstraintLayout) rootView, groupName, topicCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
