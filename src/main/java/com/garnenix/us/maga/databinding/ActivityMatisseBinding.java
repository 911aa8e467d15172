/*
 * Binds a layout with a RelativeLayout root to fields for its header, selected-album label, bottom
 * toolbar buttons, empty view, the original CheckRadioView with its originalLayout, and the image
 * and video preview views. inflate creates R.layout.activity_matisse and passes it to bind. bind
 * finds each required child by id, reuses the root itself as the root field, and constructs the
 * binding only when every lookup succeeds. A missing id ends in a NullPointerException naming the
 * first absent view, so a binding either holds every view or is never created.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;

/**
 * Implements ViewBinding; getRoot returns the root typed as RelativeLayout rather than as a plain
 * View.
 */
public final class ActivityMatisseBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under bg_preview is accepted.
   */
  @NonNull
  public final View bgPreview;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final TextView buttonApply;

  @NonNull
  public final TextView buttonPreview;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final TextView emptyViewContent;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final CheckRadioView original;

  @NonNull
  public final LinearLayout originalLayout;

  @NonNull
  public final ImageView previewImg;

  @NonNull
  public final MagaVideoPlayer previewVideo;

  /**
   * Same object as rootView: bind casts the root and passes it in both slots, so getRoot() and
   * root are interchangeable.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView selectedAlbum;

  /**
   * Three parameters are RelativeLayout (rootView, header, root), so their order must match bind's
   * call exactly; a swap would still compile.
   */
  private ActivityMatisseBinding(@NonNull RelativeLayout rootView, @NonNull View bgPreview,
      @NonNull FrameLayout bottomToolbar, @NonNull TextView buttonApply,
      @NonNull TextView buttonPreview, @NonNull ImageView close, @NonNull FrameLayout container,
      @NonNull FrameLayout emptyView, @NonNull TextView emptyViewContent,
      @NonNull RelativeLayout header, @NonNull CheckRadioView original,
      @NonNull LinearLayout originalLayout, @NonNull ImageView previewImg,
      @NonNull MagaVideoPlayer previewVideo, @NonNull RelativeLayout root,
      @NonNull TextView selectedAlbum) {
    this.rootView = rootView;
    this.bgPreview = bgPreview;
    this.bottomToolbar = bottomToolbar;
    this.buttonApply = buttonApply;
    this.buttonPreview = buttonPreview;
    this.close = close;
    this.container = container;
    this.emptyView = emptyView;
    this.emptyViewContent = emptyViewContent;
    this.header = header;
    this.original = original;
    this.originalLayout = originalLayout;
    this.previewImg = previewImg;
    this.previewVideo = previewVideo;
    this.root = root;
    this.selectedAlbum = selectedAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatisseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call so that the returned View is always the layout
    // root, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.activity_matisse, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatisseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.bg_preview;
      // Each lookup searches only rootView's descendants, and the generic result is cast on
      // assignment. A wrong view class under the right id therefore raises ClassCastException
      // instead of the missing-view error.
      View bgPreview = ViewBindings.findChildViewById(rootView, id);
      if (bgPreview == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.button_apply;
      TextView buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_preview;
      TextView buttonPreview = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreview == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The lookup runs only under this root, so sharing R.id.container with the main layout's
      // binding does not interfere.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      TextView emptyViewContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContent == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.original;
      CheckRadioView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.originalLayout;
      LinearLayout originalLayout = ViewBindings.findChildViewById(rootView, id);
      if (originalLayout == null) {
        break missingId;
      }

      id = R.id.previewImg;
      ImageView previewImg = ViewBindings.findChildViewById(rootView, id);
      if (previewImg == null) {
        break missingId;
      }

      id = R.id.previewVideo;
      MagaVideoPlayer previewVideo = ViewBindings.findChildViewById(rootView, id);
      if (previewVideo == null) {
        break missingId;
      }

      // The root is cast, not searched for, since the child search never matches rootView. A root
      // that is not a RelativeLayout throws ClassCastException here, after the 13 earlier lookups.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.selected_album;
      TextView selectedAlbum = ViewBindings.findChildViewById(rootView, id);
      if (selectedAlbum == null) {
        break missingId;
      }

      // Reached only once selected_album is also found; rootView and root are passed the same
      // object.
      return new ActivityMatisseBinding((RelativeLayout) rootView, bgPreview, bottomToolbar,
          buttonApply, buttonPreview, close, container, emptyView, emptyViewContent, header,
          original, originalLayout, previewImg, previewVideo, root, selectedAlbum);
    }
    // For instance, a layout without previewVideo reports a name ending in id/previewVideo, and
    // selected_album is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
