/*
 * Binds the video view layout's ConstraintLayout root and its required children, including a
 * constraint Group, into typed final fields. The inflate overloads build the tree and hand its
 * root to bind. bind looks up each id in turn; the first one that is absent stops the search and
 * is reported by resource name in a NullPointerException. A binding is built only after every
 * lookup succeeds and the root has been cast to ConstraintLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.sdk.R;
import com.solvevio.media.widget.TextureRenderView;

public final class PostVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ProgressBar bottomProgress;

  /**
   * A ConstraintLayout Group is itself a view found by id like the others. It controls the
   * visibility of the views it references, so setting its visibility can override visibility set
   * on those views one by one.
   */
  @NonNull
  public final Group controlViewGroup;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView currentProgress;

  @NonNull
  public final ImageView enlargeImage;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextureRenderView textureView;

  @NonNull
  public final TextView totalProgress;

  @NonNull
  public final TextView tvClarity;

  /**
   * Only bind calls this, after each view has been found non-null.
   */
  private PostVideoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull LinearLayout bottomLayout, @NonNull ProgressBar bottomProgress,
      @NonNull Group controlViewGroup, @NonNull ImageView coverImage,
      @NonNull TextView currentProgress, @NonNull ImageView enlargeImage,
      @NonNull ProgressBar loading, @NonNull ImageView muteImage, @NonNull SeekBar seekBar,
      @NonNull ImageView startButton, @NonNull FrameLayout surfaceContainer,
      @NonNull TextureRenderView textureView, @NonNull TextView totalProgress,
      @NonNull TextView tvClarity) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bottomLayout = bottomLayout;
    this.bottomProgress = bottomProgress;
    this.controlViewGroup = controlViewGroup;
    this.coverImage = coverImage;
    this.currentProgress = currentProgress;
    this.enlargeImage = enlargeImage;
    this.loading = loading;
    this.muteImage = muteImage;
    this.seekBar = seekBar;
    this.startButton = startButton;
    this.surfaceContainer = surfaceContainer;
    this.textureView = textureView;
    this.totalProgress = totalProgress;
    this.tvClarity = tvClarity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand, so the returned view is
    // the layout root; passing true would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.post_video_view, parent, false);
    // parent may be null only when this flag is false; otherwise addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostVideoViewBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.control_view_group;
      // If the tree holds a view with this id that is not a Group, the assignment fails with
      // ClassCastException instead of reaching the missing-view path.
      Group controlViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlViewGroup == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.current_progress;
      TextView currentProgress = ViewBindings.findChildViewById(rootView, id);
      if (currentProgress == null) {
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
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_clarity;
      TextView tvClarity = ViewBindings.findChildViewById(rootView, id);
      if (tvClarity == null) {
        break missingId;
      }

      // Every required view was found; the root cast fails with ClassCastException if the view
      // passed to bind is not a ConstraintLayout.
      return new PostVideoViewBinding((ConstraintLayout) rootView, bgImage, bottomLayout,
          bottomProgress, controlViewGroup, coverImage, currentProgress, enlargeImage, loading,
          muteImage, seekBar, startButton, surfaceContainer, textureView, totalProgress,
          tvClarity);
    }
    // Turns the numeric id into its resource name so the message names the missing layout entry;
    // an id unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
