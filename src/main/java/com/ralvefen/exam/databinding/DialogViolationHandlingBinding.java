/*
 * Wraps the dialog_violation_handling layout, exposing its root LinearLayout and two TextViews,
 * cancel and handling. inflate creates the views, and bind resolves both children by id before
 * constructing the instance, so the fields are never null once an object exists.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class DialogViolationHandlingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView handling;

  private DialogViolationHandlingBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView handling) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.handling = handling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViolationHandlingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViolationHandlingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only sets layout params; attaching is a separate step, so a null parent
    // is allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_violation_handling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViolationHandlingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.handling;
      TextView handling = rootView.findViewById(id);
      if (handling == null) {
        break missingId;
      }

      return new DialogViolationHandlingBinding((LinearLayout) rootView, cancel, handling);
    }
    // Reached only through a break. id then holds whichever of cancel or handling was checked
    // last, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
