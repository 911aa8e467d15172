/*
 * Binds view_holder_post_detail_link, whose root is a PostOperateActivityView. The root is exposed
 * twice: privately through getRoot and publicly as postActivityView. Both inflate overloads
 * inflate the layout and delegate to bind, which performs no child lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.PostOperateActivityView;

public final class ViewHolderPostDetailLinkBinding implements ViewBinding {
  @NonNull
  private final PostOperateActivityView rootView;

  @NonNull
  public final PostOperateActivityView postActivityView;

  private ViewHolderPostDetailLinkBinding(@NonNull PostOperateActivityView rootView,
      @NonNull PostOperateActivityView postActivityView) {
    this.rootView = rootView;
    this.postActivityView = postActivityView;
  }

  @Override
  @NonNull
  public PostOperateActivityView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostDetailLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostDetailLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_post_detail_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostDetailLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The named view is the root itself, so it is cast instead of looked up with
    // findChildViewById, and this step cannot fail on a missing ID.
    PostOperateActivityView postActivityView = (PostOperateActivityView) rootView;

    // rootView and postActivityView are the same object. Changes made through the field therefore
    // also affect the view returned by getRoot.
    return new ViewHolderPostDetailLinkBinding((PostOperateActivityView) rootView,
        postActivityView);
  }
}
