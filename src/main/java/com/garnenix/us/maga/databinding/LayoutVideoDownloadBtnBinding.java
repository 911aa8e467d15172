/*
 * Wraps a layout whose only view is a PlayerShareDownloadProgressView and exposes that view both
 * as the root and as the download field. The inflate overloads build the layout and pass its root
 * to bind, which does no id lookup and casts the root directly.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.share.PlayerShareDownloadProgressView;

public final class LayoutVideoDownloadBtnBinding implements ViewBinding {
  @NonNull
  private final PlayerShareDownloadProgressView rootView;

  /**
   * Same object as rootView; bind assigns the one cast view to both fields.
   */
  @NonNull
  public final PlayerShareDownloadProgressView download;

  private LayoutVideoDownloadBtnBinding(@NonNull PlayerShareDownloadProgressView rootView,
      @NonNull PlayerShareDownloadProgressView download) {
    this.rootView = rootView;
    this.download = download;
  }

  @Override
  @NonNull
  public PlayerShareDownloadProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDownloadBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDownloadBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_download_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDownloadBtnBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    PlayerShareDownloadProgressView download = (PlayerShareDownloadProgressView) rootView;

    return new LayoutVideoDownloadBtnBinding((PlayerShareDownloadProgressView) rootView, download);
  }
}
