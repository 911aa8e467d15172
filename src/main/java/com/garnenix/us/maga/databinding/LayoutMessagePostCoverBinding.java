/*
 * Wraps the layout_message_post_cover layout, a FrameLayout holding emoji-capable post text, a
 * cover image and a video image, in typed fields. Callers either inflate through one of two
 * overloads or bind an existing view. Every route ends in bind, which resolves the three ids in
 * order and fails fast with the name of the first one absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.vanniktech.emoji.EmojiTextView;

public final class LayoutMessagePostCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmojiTextView postContent;

  @NonNull
  public final ImageView postCover;

  @NonNull
  public final ImageView postVideo;

  private LayoutMessagePostCoverBinding(@NonNull FrameLayout rootView,
      @NonNull EmojiTextView postContent, @NonNull ImageView postCover,
      @NonNull ImageView postVideo) {
    this.rootView = rootView;
    this.postContent = postContent;
    this.postCover = postCover;
    this.postVideo = postVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessagePostCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessagePostCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a non-null parent only supplies layout params; attachment happens
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_message_post_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessagePostCoverBinding bind(@NonNull View rootView) {
    int id;
    // The order is postContent, postCover, postVideo. If several ids are missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.postContent;
      EmojiTextView postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.postCover;
      ImageView postCover = ViewBindings.findChildViewById(rootView, id);
      if (postCover == null) {
        break missingId;
      }

      id = R.id.postVideo;
      ImageView postVideo = ViewBindings.findChildViewById(rootView, id);
      if (postVideo == null) {
        break missingId;
      }

      // rootView must be the FrameLayout root of this layout, or the cast throws
      // ClassCastException.
      return new LayoutMessagePostCoverBinding((FrameLayout) rootView, postContent, postCover,
          postVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
