/*
 * Gives typed access to the item_topic layout, whose root is a ConstraintLayout holding two
 * TextViews and a RecyclerView. inflate builds the tree and passes it to bind, which resolves
 * myAnswer, topic and topicOptions in that order before constructing the instance. The first
 * absent child aborts with a NullPointerException carrying its resource name.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myAnswer;

  @NonNull
  public final TextView topic;

  @NonNull
  public final RecyclerView topicOptions;

  private ItemTopicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView myAnswer,
      @NonNull TextView topic, @NonNull RecyclerView topicOptions) {
    this.rootView = rootView;
    this.myAnswer = myAnswer;
    this.topic = topic;
    this.topicOptions = topicOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the ConstraintLayout root; attaching, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.myAnswer;
      TextView myAnswer = rootView.findViewById(id);
      if (myAnswer == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = rootView.findViewById(id);
      if (topic == null) {
        break missingId;
      }

      id = R.id.topicOptions;
      // The assignment casts to RecyclerView, so a view with this ID of another type throws
      // ClassCastException here.
      RecyclerView topicOptions = rootView.findViewById(id);
      if (topicOptions == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast.
      return new ItemTopicBinding((ConstraintLayout) rootView, myAnswer, topic, topicOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
