/*
 * Binds the views of layout_post_operate_view, a layout inflated straight into a parent supplied
 * by the caller rather than one that returns a root of its own. inflate needs a non-null parent,
 * inflates the layout into it, and then binds the parent itself, so getRoot returns the caller's
 * container. bind finds five children by id and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPostOperateViewBinding implements ViewBinding {
  /**
   * A plain View, because the root is whatever container was bound; no cast is made, so bind
   * accepts any view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dislikeIcon;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final TextView shareCount;

  private LayoutPostOperateViewBinding(@NonNull View rootView, @NonNull ImageView dislikeIcon,
      @NonNull TextView likeCount, @NonNull TextView reviewCount,
      @NonNull FrameLayout shareContainer, @NonNull TextView shareCount) {
    this.rootView = rootView;
    this.dislikeIcon = dislikeIcon;
    this.likeCount = likeCount;
    this.reviewCount = reviewCount;
    this.shareContainer = shareContainer;
    this.shareCount = shareCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostOperateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front with the message parent, before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because the children are then found under parent.
    inflater.inflate(R.layout.layout_post_operate_view, parent);
    // The parent, not a fresh root, is bound, so the binding's root is the container that already
    // held other views.
    return bind(parent);
  }

  @NonNull
  public static LayoutPostOperateViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is set before each lookup, so after a break it names the missing view; if dislike_icon
    // and like_count are found but review_count is not, review_count is reported.
    missingId: {
      id = R.id.dislike_icon;
      ImageView dislikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dislikeIcon == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.share_container;
      FrameLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, unlike the bindings whose root has a fixed
      // type.
      return new LayoutPostOperateViewBinding(rootView, dislikeIcon, likeCount, reviewCount,
          shareContainer, shareCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
