/*
 * Binds the post-note fragment layout to typed fields: a FrameLayout root with an included
 * empty-state block wrapped in its own binding, a LinearLayout empty view, an image view and three
 * text views with empty_ IDs, a RecyclerView and a NestedScrollView. inflate inflates without
 * attaching, adds the root to the parent only when asked, then delegates to bind. bind resolves
 * eight children in a fixed order, from block_empty through scrollView, and stops at the first one
 * missing. The constructor is therefore only reached with every field found, and it simply stores
 * them.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class FragmentPostNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutProfileListEmptyBinding blockEmpty;

  @NonNull
  public final AppCompatTextView emptyFastPost;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final AppCompatTextView emptyInfoNext;

  @NonNull
  public final AppCompatTextView emptyInfoPre;

  /**
   * The empty view is typed as a plain LinearLayout, and the image and text views with empty_ IDs
   * are bound as separate fields of their own rather than through it.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentPostNoteBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutProfileListEmptyBinding blockEmpty, @NonNull AppCompatTextView emptyFastPost,
      @NonNull AppCompatImageView emptyImage, @NonNull AppCompatTextView emptyInfoNext,
      @NonNull AppCompatTextView emptyInfoPre, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView recycler, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.blockEmpty = blockEmpty;
    this.emptyFastPost = emptyFastPost;
    this.emptyImage = emptyImage;
    this.emptyInfoNext = emptyInfoNext;
    this.emptyInfoPre = emptyInfoPre;
    this.emptyView = emptyView;
    this.recycler = recycler;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root rather than parent; attaching happens only
    // through the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_post_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostNoteBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so a break leaves id at the failing child; for
    // example, if block_empty and empty_fast_post are found but empty_image is not, the exception
    // names R.id.empty_image.
    int id;
    missingId: {
      id = R.id.block_empty;
      View blockEmpty = ViewBindings.findChildViewById(rootView, id);
      if (blockEmpty == null) {
        break missingId;
      }
      // The included block is wrapped before the other seven lookups, so a later missing child
      // discards this binding, and an exception from LayoutProfileListEmptyBinding.bind propagates
      // out of this method uncaught.
      LayoutProfileListEmptyBinding binding_blockEmpty = LayoutProfileListEmptyBinding.bind(blockEmpty);

      id = R.id.empty_fast_post;
      AppCompatTextView emptyFastPost = ViewBindings.findChildViewById(rootView, id);
      if (emptyFastPost == null) {
        break missingId;
      }

      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_info_next;
      AppCompatTextView emptyInfoNext = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfoNext == null) {
        break missingId;
      }

      id = R.id.empty_info_pre;
      AppCompatTextView emptyInfoPre = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfoPre == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentPostNoteBinding((FrameLayout) rootView, binding_blockEmpty, emptyFastPost,
          emptyImage, emptyInfoNext, emptyInfoPre, emptyView, recycler, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
