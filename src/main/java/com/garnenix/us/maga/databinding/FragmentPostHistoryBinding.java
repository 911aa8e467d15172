/*
 * Binds the post-history fragment layout, a FrameLayout root holding an EmptyView, a TextView, a
 * RecyclerView and a NestedScrollView, to typed fields. Callers either inflate the layout through
 * inflate, which then delegates to bind, or pass an existing root straight to bind. bind looks up
 * each required child in a fixed order and fails on the first one absent, so a finished binding
 * has all four fields set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;

public final class FragmentPostHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView postTime;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentPostHistoryBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyView,
      @NonNull TextView postTime, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.postTime = postTime;
    this.recycler = recycler;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated layout root rather than the parent,
    // so bind always receives the root; attaching is done separately below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostHistoryBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it holds the first missing ID; for
    // example, if empty_view is found but post_time is not, the message ends with the name of
    // R.id.post_time in package:id/post_time form.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.post_time;
      TextView postTime = ViewBindings.findChildViewById(rootView, id);
      if (postTime == null) {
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

      // The root is cast to FrameLayout, so a root of another view type throws ClassCastException
      // here instead of the missing-view error.
      return new FragmentPostHistoryBinding((FrameLayout) rootView, emptyView, postTime, recycler,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
