/*
 * Binds the liked-posts fragment layout to typed fields: a nested binding for an included
 * empty-state block, an EmptyView, a RecyclerView and a NestedScrollView under a FrameLayout root.
 * inflate inflates the layout without attaching, adds it to the parent only when asked, then hands
 * the root to bind. bind finds each child in order and throws on the first missing one, naming its
 * resource, so the constructor only ever receives a complete set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;

public final class FragmentPostLikedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutProfileListEmptyBinding blockEmpty;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentPostLikedBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutProfileListEmptyBinding blockEmpty, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recycler, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.blockEmpty = blockEmpty;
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
  public static FragmentPostLikedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root instead of parent; the addView below
    // performs the attach when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostLikedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block_empty;
      View blockEmpty = ViewBindings.findChildViewById(rootView, id);
      if (blockEmpty == null) {
        break missingId;
      }
      // The block_empty view is wrapped in its own binding before the remaining lookups run, so if
      // a later child is missing this wrapper is dropped when the exception is thrown, and any
      // failure inside LayoutProfileListEmptyBinding.bind leaves this method uncaught.
      LayoutProfileListEmptyBinding binding_blockEmpty = LayoutProfileListEmptyBinding.bind(blockEmpty);

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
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

      return new FragmentPostLikedBinding((FrameLayout) rootView, binding_blockEmpty, emptyView,
          recycler, scrollView);
    }
    // Reached only through a break, so id names the first child not found; getResourceName turns
    // that number into the readable package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
