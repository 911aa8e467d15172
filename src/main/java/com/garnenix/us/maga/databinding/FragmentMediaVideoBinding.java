/*
 * Binds the video player layout: inflate builds the view tree, and bind resolves ten children by
 * id in a fixed order, then passes them and the root to the constructor. The root is a
 * DragZoomLayout and is also stored as dragView, so that field comes from no child lookup. Lookups
 * stop at the first missing view, whose id is reported in a NullPointerException, so a returned
 * binding has every field set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.sdk.R;
import com.garnenix.us.maga.ui.widget.RoundFrameLayout;
import com.solvevio.media.widget.TextureRenderView;
import com.jude.swipbackhelper.DragZoomLayout;

public final class FragmentMediaVideoBinding implements ViewBinding {
  @NonNull
  private final DragZoomLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final RoundFrameLayout imageContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final TextView totalProgress;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final ImageView videoPause;

  /**
   * Refers to the root view itself, the same object as rootView.
   */
  @NonNull
  public final DragZoomLayout dragView;

  /**
   * Parameter order follows the alphabetical field names, with dragView between currentProgress
   * and imageContainer. Calls to this private constructor must keep that order, since several
   * parameters share a type and a swap would still compile.
   */
  private FragmentMediaVideoBinding(@NonNull DragZoomLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView currentProgress,
      @NonNull DragZoomLayout dragView, @NonNull RoundFrameLayout imageContainer,
      @NonNull ProgressBar loading, @NonNull ImageView muteImage, @NonNull SeekBar seekBar,
      @NonNull TextureRenderView textureView, @NonNull TextView totalProgress,
      @NonNull ImageView videoCover, @NonNull ImageView videoPause) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.currentProgress = currentProgress;
    this.dragView = dragView;
    this.imageContainer = imageContainer;
    this.loading = loading;
    this.muteImage = muteImage;
    this.seekBar = seekBar;
    this.textureView = textureView;
    this.totalProgress = totalProgress;
    this.videoCover = videoCover;
    this.videoPause = videoPause;
  }

  @Override
  @NonNull
  public DragZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from the parent,
    // while inflate still returns the root itself. Attaching follows only if asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_media_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labelled block early skips the return and falls through to the error below,
    // carrying whichever id was set last.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.current_progress;
      TextView currentProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentProgress == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a root that is not a DragZoomLayout throws
      // ClassCastException instead of the missing-view error.
      DragZoomLayout dragView = (DragZoomLayout) rootView;

      id = R.id.image_container;
      RoundFrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mute_image;
      ImageView muteImage = ViewBindings.findChildViewById(rootView, id);
      if (muteImage == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureRenderView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.total_progress;
      TextView totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      // This is the last check; control reaches the constructor only when all ten children are
      // found.
      id = R.id.videoPause;
      ImageView videoPause = ViewBindings.findChildViewById(rootView, id);
      if (videoPause == null) {
        break missingId;
      }

      return new FragmentMediaVideoBinding((DragZoomLayout) rootView, bottomLayout, currentProgress,
          dragView, imageContainer, loading, muteImage, seekBar, textureView, totalProgress,
          videoCover, videoPause);
    }
    // Example: if seek_bar is absent, id was set to R.id.seek_bar just before the failed lookup,
    // so the message names seek_bar and the remaining views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
