/*
 * Wraps the item_topic_number layout, whose root is itself a single TextView with no children to
 * look up. inflate builds the view and passes it to bind, which only checks it for null and casts
 * it.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class ItemTopicNumberBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTopicNumberBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicNumberBinding bind(@NonNull View rootView) {
    // This explicit check gives a null argument the message "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself must be a TextView; any other view throws ClassCastException here.
    return new ItemTopicNumberBinding((TextView) rootView);
  }
}
