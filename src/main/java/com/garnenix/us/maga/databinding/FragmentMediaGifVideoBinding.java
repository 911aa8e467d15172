/*
 * Binds the GIF/video media layout to typed view references: inflate builds the view tree from the
 * layout resource, then bind looks up each required child by id and hands them to the private
 * constructor. The root is a DragZoomLayout, and dragView is that same root object rather than a
 * child, so both fields point at one view. If any required child is absent, bind stops at the
 * first one and throws, so a constructed binding never holds a null field.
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
import com.solvevio.media.widget.TextureRenderView;
import com.jude.swipbackhelper.DragZoomLayout;

public final class FragmentMediaGifVideoBinding implements ViewBinding {
  @NonNull
  private final DragZoomLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundFrameLayout imageContainer;

  @NonNull
  public final RoundProgressBar progressBar;

  @NonNull
  public final TextureRenderView textureView;

  /**
   * Holds the root view itself, the same object as rootView; it is not found by id.
   */
  @NonNull
  public final DragZoomLayout dragView;

  private FragmentMediaGifVideoBinding(@NonNull DragZoomLayout rootView,
      @NonNull DragZoomLayout dragView, @NonNull ImageView image,
      @NonNull RoundFrameLayout imageContainer, @NonNull RoundProgressBar progressBar,
      @NonNull TextureRenderView textureView) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.progressBar = progressBar;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public DragZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGifVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view gets no parent layout params and is attached nowhere; the
    // caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGifVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand. The parent still supplies layout
    // params, but inflate returns the layout's own root instead of the parent, and bind needs that
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_media_gif_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGifVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast requires the layout root to be a DragZoomLayout; any other view type fails here
      // with ClassCastException before any child lookup runs.
      DragZoomLayout dragView = (DragZoomLayout) rootView;

      // id is set before every lookup so that, after a break, it names the view that was missing.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_container;
      RoundFrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = com.anythink.sdk.core.R.id.progressBar;
      RoundProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.applovin.sdk.R.id.texture_view;
      TextureRenderView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      return new FragmentMediaGifVideoBinding((DragZoomLayout) rootView, dragView, image,
          imageContainer, progressBar, textureView);
    }
    // Example: if image is found but image_container is not, id still holds R.id.image_container,
    // and getResourceName turns it into a full "package:id/image_container" style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
