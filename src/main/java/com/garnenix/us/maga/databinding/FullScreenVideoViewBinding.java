/*
 * Gives typed access to the full_screen_video_view layout: a DragZoomLayout root holding a texture
 * render surface, cover and pause images, a shrink control, seek bar views, and duration and time
 * text. The inflate overloads inflate the layout and delegate to bind. bind casts the root, then
 * looks up ten required children in a fixed order. It either returns a binding holding all of them
 * or throws, naming the first child it failed to find. Fields are final and set once in the
 * private constructor, so a binding can only come from bind.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.sdk.R;
import com.garnenix.us.maga.ui.media.video.widget.MockSeekBarLayout;
import com.garnenix.us.maga.ui.widget.RoundFrameLayout;
import com.solvevio.media.widget.TextureRenderView;
import com.jude.swipbackhelper.DragZoomLayout;

public final class FullScreenVideoViewBinding implements ViewBinding {
  @NonNull
  private final DragZoomLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes both from the one root view.
   */
  @NonNull
  public final DragZoomLayout dragView;

  @NonNull
  public final RoundFrameLayout imageContainer;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final MockSeekBarLayout seekBarLayout;

  @NonNull
  public final ImageView shrinkView;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoPause;

  @NonNull
  public final LinearLayout videoProgressText;

  @NonNull
  public final TextView videoTime;

  private FullScreenVideoViewBinding(@NonNull DragZoomLayout rootView,
      @NonNull DragZoomLayout dragView, @NonNull RoundFrameLayout imageContainer,
      @NonNull SeekBar seekBar, @NonNull MockSeekBarLayout seekBarLayout,
      @NonNull ImageView shrinkView, @NonNull TextureRenderView textureView,
      @NonNull ImageView videoCover, @NonNull TextView videoDuration,
      @NonNull ImageView videoPause, @NonNull LinearLayout videoProgressText,
      @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.imageContainer = imageContainer;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.shrinkView = shrinkView;
    this.textureView = textureView;
    this.videoCover = videoCover;
    this.videoDuration = videoDuration;
    this.videoPause = videoPause;
    this.videoProgressText = videoProgressText;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public DragZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent's layout params apply, then added by hand only
    // when attachToParent is true; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.full_screen_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenVideoViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as dragView, so this cast runs before any child lookup. A root of
      // another type throws ClassCastException here rather than the missing-view error.
      DragZoomLayout dragView = (DragZoomLayout) rootView;

      // Lookups search the root's descendants rather than the root itself, so the root's own id
      // cannot satisfy any of these ids.
      id = R.id.image_container;
      RoundFrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarLayout;
      MockSeekBarLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.shrink_view;
      ImageView shrinkView = ViewBindings.findChildViewById(rootView, id);
      if (shrinkView == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureRenderView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.videoPause;
      ImageView videoPause = ViewBindings.findChildViewById(rootView, id);
      if (videoPause == null) {
        break missingId;
      }

      id = R.id.videoProgressText;
      LinearLayout videoProgressText = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressText == null) {
        break missingId;
      }

      // This is the last of the ten lookups; for example, if only video_time is absent, id holds
      // R.id.video_time at the break and the message reports that name.
      id = R.id.video_time;
      TextView videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      return new FullScreenVideoViewBinding((DragZoomLayout) rootView, dragView, imageContainer,
          seekBar, seekBarLayout, shrinkView, textureView, videoCover, videoDuration, videoPause,
          videoProgressText, videoTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
