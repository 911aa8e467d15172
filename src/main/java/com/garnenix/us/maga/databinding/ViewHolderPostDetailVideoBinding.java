/*
 * Binds view_holder_post_detail_video, whose root is a MagaVideoPlayer. The root is exposed both
 * through getRoot and as the public videoPlayer field. Both inflate overloads delegate to bind,
 * which checks for null and casts, with no child lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.MagaVideoPlayer;

public final class ViewHolderPostDetailVideoBinding implements ViewBinding {
  @NonNull
  private final MagaVideoPlayer rootView;

  @NonNull
  public final MagaVideoPlayer videoPlayer;

  private ViewHolderPostDetailVideoBinding(@NonNull MagaVideoPlayer rootView,
      @NonNull MagaVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public MagaVideoPlayer getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderPostDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderPostDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_post_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderPostDetailVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The player is the layout root, so it comes from a cast rather than findChildViewById, and no
    // missing-ID error is possible.
    MagaVideoPlayer videoPlayer = (MagaVideoPlayer) rootView;

    // The same object is passed for both parameters, so videoPlayer and getRoot always return one
    // instance.
    return new ViewHolderPostDetailVideoBinding((MagaVideoPlayer) rootView, videoPlayer);
  }
}
