/*
 * Gives typed access to the item_topic_option layout: a LinearLayout root holding an ImageView,
 * optionRadio, and a TextView, optionText. inflate builds the tree and passes it to bind; bind
 * finds both children by ID and builds the instance only when both exist. A missing child aborts
 * with a NullPointerException naming its ID.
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

public final class ItemTopicOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView optionRadio;

  @NonNull
  public final TextView optionText;

  private ItemTopicOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView optionRadio,
      @NonNull TextView optionText) {
    this.rootView = rootView;
    this.optionRadio = optionRadio;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated item rather than parent; parent supplies layout params
    // only.
    View root = inflater.inflate(R.layout.item_topic_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicOptionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.optionRadio;
      // The ImageView assignment casts the result; a view with this ID of another type throws
      // ClassCastException before the null check.
      ImageView optionRadio = rootView.findViewById(id);
      if (optionRadio == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = rootView.findViewById(id);
      if (optionText == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root must be a LinearLayout.
      return new ItemTopicOptionBinding((LinearLayout) rootView, optionRadio, optionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
