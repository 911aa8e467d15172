/*
 * Binds the player share download progress layout, whose views are inflated directly into a parent
 * the caller supplies rather than under a root of their own. inflate adds the views to parent and
 * then binds against parent itself, so getRoot returns that container. bind finds the icon, the
 * circular progress view and its container by id, and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.progress.CirclePercentProgress;

public final class LayoutPlayerShareProgressDownloadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CirclePercentProgress progress;

  @NonNull
  public final FrameLayout progressContainer;

  private LayoutPlayerShareProgressDownloadBinding(@NonNull View rootView,
      @NonNull ImageView icon, @NonNull CirclePercentProgress progress,
      @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerShareProgressDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout has no root of its own to return, and this check
    // fails with a named message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the new views to it. Those
    // children therefore already exist when bind searches parent.
    inflater.inflate(R.layout.layout_player_share_progress_download, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPlayerShareProgressDownloadBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so the error path can report which lookup failed.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      CirclePercentProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // rootView is stored as given, without a cast, because it is the caller's container and not
      // a view from this layout.
      return new LayoutPlayerShareProgressDownloadBinding(rootView, icon, progress,
          progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
