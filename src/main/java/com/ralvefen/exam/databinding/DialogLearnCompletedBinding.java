/*
 * Holds typed references to the dialog_learn_completed layout: a root LinearLayout with a close
 * ImageView and three TextViews. Both inflate overloads end in bind, which finds each child by id
 * and only then calls the private constructor, so a returned instance never carries a null view. A
 * missing view aborts with a NullPointerException naming its id.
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

public final class DialogLearnCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView learnBonusScore;

  @NonNull
  public final TextView nextChapter;

  @NonNull
  public final TextView title;

  private DialogLearnCompletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView learnBonusScore, @NonNull TextView nextChapter, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.learnBonusScore = learnBonusScore;
    this.nextChapter = nextChapter;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLearnCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLearnCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that attaching stays the caller's choice; a parent, when
    // given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_learn_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLearnCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go close, learnBonusScore, nextChapter, title; if title and close were both absent,
    // the error would report close.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.learnBonusScore;
      TextView learnBonusScore = rootView.findViewById(id);
      if (learnBonusScore == null) {
        break missingId;
      }

      id = R.id.nextChapter;
      TextView nextChapter = rootView.findViewById(id);
      if (nextChapter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is cast because getRoot promises a
      // LinearLayout.
      return new DialogLearnCompletedBinding((LinearLayout) rootView, close, learnBonusScore,
          nextChapter, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
