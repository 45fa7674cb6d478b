/*
 * Gives typed access to the tree_holder_selectable_header layout: a RelativeLayout root with two
 * ImageViews and one TextView. The inflate overloads create the tree and delegate to bind, which
 * finds arrowIcon, nodeImg and nodeValue in that order and passes them to the private constructor.
 * The first absent ID ends bind with a NullPointerException carrying its resource name.
 */
package com.ralvefen.exam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.exam.R;

public final class TreeHolderSelectableHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView nodeImg;

  @NonNull
  public final TextView nodeValue;

  private TreeHolderSelectableHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView nodeImg, @NonNull TextView nodeValue) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.nodeImg = nodeImg;
    this.nodeValue = nodeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeHolderSelectableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeHolderSelectableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the RelativeLayout root, not parent. Attaching
    // with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.tree_holder_selectable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeHolderSelectableHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The layout's IDs use underscores, such as arrow_icon, while the fields use camel case,
      // such as arrowIcon. Renaming either side means updating this lookup.
      id = R.id.arrow_icon;
      ImageView arrowIcon = rootView.findViewById(id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.node_img;
      ImageView nodeImg = rootView.findViewById(id);
      if (nodeImg == null) {
        break missingId;
      }

      id = R.id.node_value;
      TextView nodeValue = rootView.findViewById(id);
      if (nodeValue == null) {
        break missingId;
      }

      // Built only when all three views were found; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new TreeHolderSelectableHeaderBinding((RelativeLayout) rootView, arrowIcon, nodeImg,
          nodeValue);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the error
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
