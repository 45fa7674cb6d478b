/*
 * Holds typed references to the views of the fragment_face_matching layout, whose ConstraintLayout
 * root contains an ImageView, a TextView, a Guideline and a TextureView. inflate builds the tree
 * and delegates to bind, which resolves the four ids in order. bind then either builds the binding
 * or throws, naming the first id not found.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class FragmentFaceMatchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final TextView cameraTips;

  /**
   * Guideline extends View, so findViewById can return it like the other children; its layout id
   * is middle_line.
   */
  @NonNull
  public final Guideline middleLine;

  /**
   * The view behind R.id.texturePreview must be a TextureView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TextureView texturePreview;

  private FragmentFaceMatchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView camera, @NonNull TextView cameraTips, @NonNull Guideline middleLine,
      @NonNull TextureView texturePreview) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraTips = cameraTips;
    this.middleLine = middleLine;
    this.texturePreview = texturePreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the layout root is returned; the parent, when given, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.fragment_face_matching, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceMatchingBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    // The four checks run in order, so if both cameraTips and texturePreview are absent, the error
    // names cameraTips.
    missingId: {
      id = R.id.camera;
      ImageView camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraTips;
      TextView cameraTips = rootView.findViewById(id);
      if (cameraTips == null) {
        break missingId;
      }

      id = R.id.middle_line;
      Guideline middleLine = rootView.findViewById(id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.texturePreview;
      TextureView texturePreview = rootView.findViewById(id);
      if (texturePreview == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed; a root that is not a ConstraintLayout fails this
      // cast.
      return new FragmentFaceMatchingBinding((ConstraintLayout) rootView, camera, cameraTips,
          middleLine, texturePreview);
    }
    // The readable resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
