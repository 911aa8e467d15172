/*
 * Binds the video player layout's root and each of its required child views into typed final
 * fields, so callers reach every view without repeated id lookups. Both inflate overloads build
 * the view tree from the layout and hand its root to bind, which does all the lookups. bind checks
 * each id in a fixed order and builds the object only when every view exists. The first missing
 * view ends the search with a NullPointerException that names it, so no field is ever null. The
 * root must be an AspectRatioVideoFrameLayout, since bind casts it to that type.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.sdk.R;
import com.google.android.exoplayer2.ui.AspectRatioVideoFrameLayout;
import com.solvevio.media.widget.TextureRenderView;

/**
 * Each field is final and set once in the constructor, so a binding stays tied to the tree it was
 * built from.
 */
public final class PostVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final AspectRatioVideoFrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CardView bgCard;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView curVideoTime;

  @NonNull
  public final TextView currentProgress;

  /**
   * Holds the ViewStub found at bind time; inflating the stub puts another view in its place in
   * the tree, but this field still points to the stub.
   */
  @NonNull
  public final ViewStub download;

  @NonNull
  public final ImageView enlargeImage;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView mediaTypeIcon;

  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView startButton;

  /**
   * Same type as the root but a separate view: bind finds it by id among the root's descendants,
   * while getRoot returns the view that was passed to bind.
   */
  @NonNull
  public final AspectRatioVideoFrameLayout surfaceContainer;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final TextView totalProgress;

  @NonNull
  public final ConstraintLayout totalProgressContainer;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * arguments are stored as given, with no further checks.
   */
  private PostVideoPlayerBinding(@NonNull AspectRatioVideoFrameLayout rootView,
      @NonNull ImageView back, @NonNull CardView bgCard, @NonNull ImageView bgImage,
      @NonNull RelativeLayout bottomLayout, @NonNull ProgressBar bottomProgress,
      @NonNull ImageView coverImage, @NonNull TextView curVideoTime,
      @NonNull TextView currentProgress, @NonNull ViewStub download, @NonNull ImageView enlargeImage,
      @NonNull ProgressBar loading, @NonNull ImageView mediaTypeIcon, @NonNull ImageView muteImage,
      @NonNull SeekBar seekBar, @NonNull ImageView startButton,
      @NonNull AspectRatioVideoFrameLayout surfaceContainer,
      @NonNull TextureRenderView textureView, @NonNull TextView totalProgress,
      @NonNull ConstraintLayout totalProgressContainer) {
    this.rootView = rootView;
    this.back = back;
    this.bgCard = bgCard;
    this.bgImage = bgImage;
    this.bottomLayout = bottomLayout;
    this.bottomProgress = bottomProgress;
    this.coverImage = coverImage;
    this.curVideoTime = curVideoTime;
    this.currentProgress = currentProgress;
    this.download = download;
    this.enlargeImage = enlargeImage;
    this.loading = loading;
    this.mediaTypeIcon = mediaTypeIcon;
    this.muteImage = muteImage;
    this.seekBar = seekBar;
    this.startButton = startButton;
    this.surfaceContainer = surfaceContainer;
    this.textureView = textureView;
    this.totalProgress = totalProgress;
    this.totalProgressContainer = totalProgressContainer;
  }

  /**
   * Returns the view handed to bind, narrowed to its layout type so callers need no cast.
   */
  @Override
  @NonNull
  public AspectRatioVideoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout's root has no parent to build layout params from and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, even when attaching. Inflating against parent still
    // gives the root layout params of the parent's kind, and adding it afterwards with addView
    // keeps the returned view the layout root, whereas inflate with true would return the parent.
    View root = inflater.inflate(R.layout.post_video_player, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostVideoPlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when the block is left by break, it names the first
    // view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if back is found but
      // bg_card is not, id is set to bg_card's id, the break skips the rest, and the error names
      // bg_card.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_card;
      CardView bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cur_video_time;
      TextView curVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (curVideoTime == null) {
        break missingId;
      }

      id = R.id.current_progress;
      TextView currentProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentProgress == null) {
        break missingId;
      }

      id = R.id.download;
      ViewStub download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.enlarge_image;
      ImageView enlargeImage = ViewBindings.findChildViewById(rootView, id);
      if (enlargeImage == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.media_type_icon;
      ImageView mediaTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeIcon == null) {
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

      id = R.id.start_button;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.surface_container;
      AspectRatioVideoFrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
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

      id = R.id.total_progress_container;
      ConstraintLayout totalProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalProgressContainer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the view
      // passed to bind is not an AspectRatioVideoFrameLayout.
      return new PostVideoPlayerBinding((AspectRatioVideoFrameLayout) rootView, back, bgCard,
          bgImage, bottomLayout, bottomProgress, coverImage, curVideoTime, currentProgress,
          download, enlargeImage, loading, mediaTypeIcon, muteImage, seekBar, startButton,
          surfaceContainer, textureView, totalProgress, totalProgressContainer);
    }
    // getResourceName gives the id's full resource name (package, type and entry), so the message
    // points at the absent layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
