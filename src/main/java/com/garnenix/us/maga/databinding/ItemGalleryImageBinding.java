/*
 * Binds the item_gallery_image layout: a SquareFrameLayout root with a delete ImageView and an
 * image GridItemView. bind looks up delete first and image second, and throws naming the first id
 * it cannot find. The inflate overloads create the view and pass it to bind, so every field is
 * non-null on any returned instance.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.widget.SquareFrameLayout;
import com.garnenix.us.maga.ui.widget.grid.GridItemView;

public final class ItemGalleryImageBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final GridItemView image;

  private ItemGalleryImageBinding(@NonNull SquareFrameLayout rootView, @NonNull ImageView delete,
      @NonNull GridItemView image) {
    this.rootView = rootView;
    this.delete = delete;
    this.image = image;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks delete before image; if both are missing, delete is the one named in the error.
   */
  @NonNull
  public static ItemGalleryImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      // The image child is assigned to GridItemView, so the view under this id must be that widget
      // or the assignment fails with ClassCastException.
      GridItemView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemGalleryImageBinding((SquareFrameLayout) rootView, delete, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked, so bind always gets the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.item_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
