/*
 * Turns the activity_selected_mock_type layout into a holder of seven typed views and its root.
 * The inflate overloads create the tree and defer to bind. bind resolves each id in turn and
 * either constructs the holder or throws naming the first absent view. The fields are final and
 * public, and the root is reachable only through getRoot.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;
import com.ralvefen.exam.ui.widget.TitleBar;
import com.ralvefen.exam.ui.widget.flowlayout.TagFlowLayout;

/**
 * Instances exist only through bind, and every field refers to a view inside the tree returned by
 * getRoot.
 */
public final class ActivitySelectedMockTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomTip;

  @NonNull
  public final TagFlowLayout checkContentFlow;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout mockTitle;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private and called from bind alone, after all seven lookups succeeded. Every field is
   * therefore non-null from the start.
   */
  private ActivitySelectedMockTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomTip, @NonNull TagFlowLayout checkContentFlow,
      @NonNull TextView confirm, @NonNull ConstraintLayout container,
      @NonNull LinearLayout mockTitle, @NonNull TextView modelName, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bottomTip = bottomTip;
    this.checkContentFlow = checkContentFlow;
    this.confirm = confirm;
    this.container = container;
    this.mockTitle = mockTitle;
    this.modelName = modelName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectedMockTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectedMockTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so the returned view is the layout's root that bind needs.
    // With attachToParent true, the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_selected_mock_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectedMockTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The label lets any failed lookup jump straight to the error code below, with id still set
      // to the id that was searched for.
      id = R.id.bottomTip;
      LinearLayout bottomTip = (LinearLayout) rootView.findViewById(id);
      if (bottomTip == null) {
        break missingId;
      }

      id = R.id.checkContentFlow;
      // A view found under checkContentFlow that is not a TagFlowLayout makes this cast throw
      // ClassCastException instead of reaching the missing-view branch.
      TagFlowLayout checkContentFlow = (TagFlowLayout) rootView.findViewById(id);
      if (checkContentFlow == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mockTitle;
      LinearLayout mockTitle = (LinearLayout) rootView.findViewById(id);
      if (mockTitle == null) {
        break missingId;
      }

      id = R.id.modelName;
      TextView modelName = (TextView) rootView.findViewById(id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type passes the seven child lookups
      // and only fails at this cast.
      return new ActivitySelectedMockTypeBinding((ConstraintLayout) rootView, bottomTip,
          checkContentFlow, confirm, container, mockTitle, modelName, titleBar);
    }
    // For example, with bottomTip, checkContentFlow and confirm present but container absent, id
    // is R.id.container and the message ends with a name of the form package:id/container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
