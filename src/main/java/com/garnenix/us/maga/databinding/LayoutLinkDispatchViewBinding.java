/*
 * Binds layout_link_dispatch_view, a FrameLayout root with ten required children: four
 * AppCompatImageViews whose ids start with link_, a loading LinearLayout, a CirclePercentProgress,
 * a failure image and its CardView, a loading text and an AspectRatioVideoFrameLayout. inflate
 * creates the tree and optionally attaches it to parent, then bind looks the children up in
 * declaration order and builds the binding only when all ten are present. A single missing child
 * aborts binding with a NullPointerException naming that child's resource id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioVideoFrameLayout;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.progress.CirclePercentProgress;

public final class LayoutLinkDispatchViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView linkCover;

  @NonNull
  public final AppCompatImageView linkDelete;

  @NonNull
  public final AppCompatImageView linkIsVideo;

  @NonNull
  public final AppCompatImageView linkLoading;

  @NonNull
  public final LinearLayout linkLoadingLayout;

  @NonNull
  public final CirclePercentProgress linkLoadingNew;

  @NonNull
  public final ImageView loadingFailed;

  @NonNull
  public final CardView loadingFailedContainer;

  @NonNull
  public final TextView loadingProgress;

  @NonNull
  public final AspectRatioVideoFrameLayout surfaceContainer;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so each public
   * field is non-null for the binding's lifetime.
   */
  private LayoutLinkDispatchViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView linkCover, @NonNull AppCompatImageView linkDelete,
      @NonNull AppCompatImageView linkIsVideo, @NonNull AppCompatImageView linkLoading,
      @NonNull LinearLayout linkLoadingLayout, @NonNull CirclePercentProgress linkLoadingNew,
      @NonNull ImageView loadingFailed, @NonNull CardView loadingFailedContainer,
      @NonNull TextView loadingProgress, @NonNull AspectRatioVideoFrameLayout surfaceContainer) {
    this.rootView = rootView;
    this.linkCover = linkCover;
    this.linkDelete = linkDelete;
    this.linkIsVideo = linkIsVideo;
    this.linkLoading = linkLoading;
    this.linkLoadingLayout = linkLoadingLayout;
    this.linkLoadingNew = linkLoadingNew;
    this.loadingFailed = loadingFailed;
    this.loadingFailedContainer = loadingFailedContainer;
    this.loadingProgress = loadingProgress;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinkDispatchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinkDispatchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params for the FrameLayout
    // from parent without adding it; addView below is the only place the root is attached.
    View root = inflater.inflate(R.layout.layout_link_dispatch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinkDispatchViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null, so id names only the earliest missing view; e.g. if
    // link_loading and surface_container are both absent, link_loading is reported and the later
    // views are never looked up.
    missingId: {
      id = R.id.link_cover;
      // findChildViewById returns a generic type, so a view under this id of another class
      // surfaces as a ClassCastException at this assignment rather than as a missing-id error.
      AppCompatImageView linkCover = ViewBindings.findChildViewById(rootView, id);
      if (linkCover == null) {
        break missingId;
      }

      id = R.id.link_delete;
      AppCompatImageView linkDelete = ViewBindings.findChildViewById(rootView, id);
      if (linkDelete == null) {
        break missingId;
      }

      id = R.id.link_is_video;
      AppCompatImageView linkIsVideo = ViewBindings.findChildViewById(rootView, id);
      if (linkIsVideo == null) {
        break missingId;
      }

      id = R.id.link_loading;
      AppCompatImageView linkLoading = ViewBindings.findChildViewById(rootView, id);
      if (linkLoading == null) {
        break missingId;
      }

      id = R.id.link_loading_layout;
      LinearLayout linkLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLoadingLayout == null) {
        break missingId;
      }

      id = R.id.link_loading_new;
      CirclePercentProgress linkLoadingNew = ViewBindings.findChildViewById(rootView, id);
      if (linkLoadingNew == null) {
        break missingId;
      }

      id = R.id.loading_failed;
      ImageView loadingFailed = ViewBindings.findChildViewById(rootView, id);
      if (loadingFailed == null) {
        break missingId;
      }

      id = R.id.loading_failed_container;
      CardView loadingFailedContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingFailedContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      TextView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.surface_container;
      AspectRatioVideoFrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all ten children are found, so a wrong root
      // type with a missing child reports the missing id instead.
      return new LayoutLinkDispatchViewBinding((FrameLayout) rootView, linkCover, linkDelete,
          linkIsVideo, linkLoading, linkLoadingLayout, linkLoadingNew, loadingFailed,
          loadingFailedContainer, loadingProgress, surfaceContainer);
    }
    // Reached only through a break; the message needs the id to resolve in the root's Resources to
    // build its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
