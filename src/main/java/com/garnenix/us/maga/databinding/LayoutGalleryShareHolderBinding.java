/*
 * Binds a gallery share cell layout whose root is a SquareFrameLayout holding a delete image and a
 * GridItemView, and exposes them as final fields. Callers either inflate the layout through one of
 * the inflate overloads, which end in bind, or pass an already inflated root straight to bind.
 * bind looks up each child by id and throws if one is missing, so a returned binding always holds
 * every view.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;
import com.garnenix.us.maga.ui.widget.SquareFrameLayout;
import com.garnenix.us.maga.ui.widget.grid.GridItemView;

public final class LayoutGalleryShareHolderBinding implements ViewBinding {
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final GridItemView image;

  private LayoutGalleryShareHolderBinding(@NonNull SquareFrameLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull GridItemView image) {
    this.rootView = rootView;
    this.delete = delete;
    this.image = image;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalleryShareHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalleryShareHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params for the new root.
    // Attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_gallery_share_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalleryShareHolderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found, so a single throw site can name it.
    missingId: {
      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.image;
      GridItemView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to SquareFrameLayout, and a root of any other type throws
      // ClassCastException.
      return new LayoutGalleryShareHolderBinding((SquareFrameLayout) rootView, delete, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
