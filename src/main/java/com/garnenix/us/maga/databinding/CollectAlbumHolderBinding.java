/*
 * Wraps the collect_album_holder layout, a FrameLayout root with one AppCompatImageView child, in
 * a typed binding; inflate builds the tree and bind checks for the album_image child before
 * constructing, so albumImage is never null.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class CollectAlbumHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView albumImage;

  private CollectAlbumHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView albumImage) {
    this.rootView = rootView;
    this.albumImage = albumImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectAlbumHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectAlbumHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, since attachToRoot is false; addView attaches the
    // view afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.collect_album_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectAlbumHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.album_image;
      AppCompatImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      // The FrameLayout cast happens after the child check, so a wrong root type throws
      // ClassCastException here.
      return new CollectAlbumHolderBinding((FrameLayout) rootView, albumImage);
    }
    // Reached only when album_image is absent; the id is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
