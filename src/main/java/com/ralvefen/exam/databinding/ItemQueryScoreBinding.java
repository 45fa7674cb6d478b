/*
 * Gives typed access to the item_query_score layout: a root LinearLayout and nine TextViews, held
 * in final fields. Either inflate overload builds the view tree and passes its root to bind, or
 * bind is called directly on a tree that already exists. bind finds each child by ID and hands
 * them all to the private constructor, so every field is set once and is non-null. A tree lacking
 * any child stops with a NullPointerException naming that ID.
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

public final class ItemQueryScoreBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, a narrower type than the View the ViewBinding
   * interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView certificate;

  @NonNull
  public final TextView classifyNames;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView isPass;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView scopeType;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userScore;

  private ItemQueryScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView certificate,
      @NonNull TextView classifyNames, @NonNull TextView createTime, @NonNull TextView detail,
      @NonNull TextView isPass, @NonNull TextView number, @NonNull TextView scopeType,
      @NonNull TextView title, @NonNull TextView userScore) {
    this.rootView = rootView;
    this.certificate = certificate;
    this.classifyNames = classifyNames;
    this.createTime = createTime;
    this.detail = detail;
    this.isPass = isPass;
    this.number = number;
    this.scopeType = scopeType;
    this.title = title;
    this.userScore = userScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueryScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against any container and
    // nothing is attached; the caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueryScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. parent only supplies layout params here, and
    // inflating with true would return the parent instead of the item root that bind needs.
    View root = inflater.inflate(R.layout.item_query_score, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; a true flag with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueryScoreBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    // Only a break leaves this block without returning, so the code after it runs only on failure,
    // with id still holding the ID that was not found. For example, if certificate is found but
    // classifyNames is not, the message names R.id.classifyNames.
    missingId: {
      id = R.id.certificate;
      TextView certificate = rootView.findViewById(id);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.classifyNames;
      TextView classifyNames = rootView.findViewById(id);
      if (classifyNames == null) {
        break missingId;
      }

      id = R.id.createTime;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.isPass;
      TextView isPass = rootView.findViewById(id);
      if (isPass == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.scopeType;
      TextView scopeType = rootView.findViewById(id);
      if (scopeType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userScore;
      TextView userScore = rootView.findViewById(id);
      if (userScore == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemQueryScoreBinding((LinearLayout) rootView, certificate, classifyNames,
          createTime, detail, isPass, number, scopeType, title, userScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
