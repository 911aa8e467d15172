/*
 * Binds a layout whose root is a PostPollView with no child lookups. getRoot and postVoteView
 * return the same object, and bind only checks for null and casts.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollView;

public final class LayoutPostDetailVoteHolderBinding implements ViewBinding {
  @NonNull
  private final PostPollView rootView;

  @NonNull
  public final PostPollView postVoteView;

  private LayoutPostDetailVoteHolderBinding(@NonNull PostPollView rootView,
      @NonNull PostPollView postVoteView) {
    this.rootView = rootView;
    this.postVoteView = postVoteView;
  }

  @Override
  @NonNull
  public PostPollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostDetailVoteHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostDetailVoteHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but is attached only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_detail_vote_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostDetailVoteHolderBinding bind(@NonNull View rootView) {
    // A null root fails here with a named NullPointerException, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a PostPollView, otherwise it throws a
    // ClassCastException.
    PostPollView view = (PostPollView) rootView;


    return new LayoutPostDetailVoteHolderBinding((PostPollView) rootView, view);
  }
}
