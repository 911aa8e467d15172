/*
 * Binds the fragment_media_big_image layout, whose root is a DragZoomLayout, to typed fields. Each
 * inflate method builds the tree and passes it to bind. bind takes the root by cast, then looks up
 * the image, its container and the thumbnail in turn, and throws a NullPointerException naming the
 * first id it does not find.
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
import com.garnenix.us.maga.ui.widget.MamaBigImageView;
import com.garnenix.us.maga.ui.widget.RoundFrameLayout;
import com.jude.swipbackhelper.DragZoomLayout;

public final class FragmentMediaBigImageBinding implements ViewBinding {
  @NonNull
  private final DragZoomLayout rootView;

  /**
   * Same object as rootView and getRoot(), because bind fills it with the cast root rather than a
   * child lookup.
   */
  @NonNull
  public final DragZoomLayout dragView;

  @NonNull
  public final MamaBigImageView image;

  @NonNull
  public final RoundFrameLayout imageContainer;

  @NonNull
  public final ImageView thumbnail;

  private FragmentMediaBigImageBinding(@NonNull DragZoomLayout rootView,
      @NonNull DragZoomLayout dragView, @NonNull MamaBigImageView image,
      @NonNull RoundFrameLayout imageContainer, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public DragZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated view as the return value. Attaching, if asked for,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_media_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBigImageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception below.
    int id;
    missingId: {
      // The cast comes first here, so a root that is not a DragZoomLayout fails with
      // ClassCastException before any child lookup runs.
      DragZoomLayout dragView = (DragZoomLayout) rootView;

      id = R.id.image;
      MamaBigImageView image = (MamaBigImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RoundFrameLayout imageContainer = (RoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new FragmentMediaBigImageBinding((DragZoomLayout) rootView, dragView, image,
          imageContainer, thumbnail);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
