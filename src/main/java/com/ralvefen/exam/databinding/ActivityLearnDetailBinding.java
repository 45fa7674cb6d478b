/*
 * Binds the learn detail layout and holds its root and eleven child views. Among them are an
 * ExamJzvdStd video view, a WebView from the imported sdk package, an image view, a progress bar
 * and a full-screen frame. Both inflate methods end in bind, which checks every view in field
 * order. It returns a binding only when all eleven are found, and otherwise it throws with the
 * first missing id.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.ExamJzvdStd;
import com.tencent.smtt.sdk.WebView;

public final class ActivityLearnDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout rather than a button; bind casts the view with id back to this type.
   */
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final ExamJzvdStd jzVideo;

  @NonNull
  public final TextView learnCompleted;

  @NonNull
  public final TextView learnDuration;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * A ConstraintLayout here, not the TitleBar widget held by the other bindings, so TitleBar
   * methods are not reachable through this field.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unknownFile;

  @NonNull
  public final FrameLayout videoFullScreen;

  /**
   * Of the WebView class from the imported sdk package, not android.webkit.WebView; the cast in
   * bind requires the layout to declare that class.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private ActivityLearnDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull ImageView imageContent,
      @NonNull ExamJzvdStd jzVideo, @NonNull TextView learnCompleted,
      @NonNull TextView learnDuration, @NonNull ProgressBar progressbar,
      @NonNull ConstraintLayout titleBar, @NonNull TextView titleText,
      @NonNull TextView unknownFile, @NonNull FrameLayout videoFullScreen,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.imageContent = imageContent;
    this.jzVideo = jzVideo;
    this.learnCompleted = learnCompleted;
    this.learnDuration = learnDuration;
    this.progressbar = progressbar;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.unknownFile = unknownFile;
    this.videoFullScreen = videoFullScreen;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearnDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only provides layout params for the root. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_learn_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearnDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null breaks out of this block with id still holding that view's id. For example,
    // if back and imageContent exist but jzVideo does not, the message names jzVideo and the later
    // eight views are not searched.
    missingId: {
      id = R.id.back;
      LinearLayout back = (LinearLayout) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.imageContent;
      ImageView imageContent = (ImageView) rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.jzVideo;
      // A view with this id of any other class makes the cast throw ClassCastException rather than
      // reach the null check.
      ExamJzvdStd jzVideo = (ExamJzvdStd) rootView.findViewById(id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.learnCompleted;
      TextView learnCompleted = (TextView) rootView.findViewById(id);
      if (learnCompleted == null) {
        break missingId;
      }

      id = R.id.learnDuration;
      TextView learnDuration = (TextView) rootView.findViewById(id);
      if (learnDuration == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = (ConstraintLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.unknownFile;
      TextView unknownFile = (TextView) rootView.findViewById(id);
      if (unknownFile == null) {
        break missingId;
      }

      id = R.id.videoFullScreen;
      FrameLayout videoFullScreen = (FrameLayout) rootView.findViewById(id);
      if (videoFullScreen == null) {
        break missingId;
      }

      id = R.id.webView;
      // Requires the sdk WebView class. A view with this id of another class throws
      // ClassCastException here.
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws after all eleven lookups
      // have passed.
      return new ActivityLearnDetailBinding((ConstraintLayout) rootView, back, imageContent, jzVideo,
          learnCompleted, learnDuration, progressbar, titleBar, titleText, unknownFile,
          videoFullScreen, webView);
    }
    // Reached only through a break; the resource name gives the message a readable id instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
