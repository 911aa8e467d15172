/*
 * Binds the grid-item layout by inflating it straight into a parent the caller supplies, then
 * treating that parent as the binding's root. bind searches under the root for the two image
 * views, type first and image second, and throws naming the first one it cannot find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewItemGridViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView gridItemImageType;

  @NonNull
  public final ImageView gridItemImageView;

  private ViewItemGridViewBinding(@NonNull View rootView, @NonNull ImageView gridItemImageType,
      @NonNull ImageView gridItemImageView) {
    this.rootView = rootView;
    this.gridItemImageType = gridItemImageType;
    this.gridItemImageView = gridItemImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, because this class has no detached form of inflate. A null parent is
    // rejected with a NullPointerException carrying the text parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the layout's views to parent, and bind then starts from
    // parent. Its lookups therefore cover all of parent's children, not only the views just added.
    inflater.inflate(R.layout.view_item_grid_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemGridViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.grid_item_image_type;
      ImageView gridItemImageType = ViewBindings.findChildViewById(rootView, id);
      if (gridItemImageType == null) {
        break missingId;
      }

      id = R.id.grid_item_image_view;
      ImageView gridItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (gridItemImageView == null) {
        break missingId;
      }

      return new ViewItemGridViewBinding(rootView, gridItemImageType, gridItemImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
