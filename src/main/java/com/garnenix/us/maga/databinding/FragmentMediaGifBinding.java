/*
 * Binds the fragment_media_gif layout, rooted in a DragZoomLayout, to typed fields, including a
 * RoundProgressBar besides the image views. Either inflate method builds the tree and calls bind.
 * bind casts the root, then resolves image, image_container, progressBar and thumbnail in that
 * order. The first missing view ends the block and produces a NullPointerException naming its id,
 * so a returned binding has all five fields set.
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
import com.garnenix.us.maga.ui.widget.RoundFrameLayout;
import com.garnenix.us.maga.ui.widget.RoundProgressBar;
import com.jude.swipbackhelper.DragZoomLayout;

public final class FragmentMediaGifBinding implements ViewBinding {
  @NonNull
  private final DragZoomLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot(); it is filled by a cast, not a lookup.
   */
  @NonNull
  public final DragZoomLayout dragView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundFrameLayout imageContainer;

  @NonNull
  public final RoundProgressBar progressBar;

  @NonNull
  public final ImageView thumbnail;

  private FragmentMediaGifBinding(@NonNull DragZoomLayout rootView,
      @NonNull DragZoomLayout dragView, @NonNull ImageView image,
      @NonNull RoundFrameLayout imageContainer, @NonNull RoundProgressBar progressBar,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.progressBar = progressBar;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public DragZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the inflated view, not the parent, comes back. The manual
    // addView that follows requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGifBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception below.
    int id;
    missingId: {
      // Taken by cast rather than lookup, so a root of another class throws ClassCastException
      // before any child lookup.
      DragZoomLayout dragView = (DragZoomLayout) rootView;

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The container id here is image_container, while the big-image binding looks up
      // imageContainer, so each layout must use its own spelling or bind reports it missing.
      id = R.id.image_container;
      RoundFrameLayout imageContainer = (RoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = com.anythink.sdk.core.R.id.progressBar;
      RoundProgressBar progressBar = (RoundProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new FragmentMediaGifBinding((DragZoomLayout) rootView, dragView, image, imageContainer,
          progressBar, thumbnail);
    }
    // id still holds the id of the failed lookup when control arrives here after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
