/*
 * Binds the layout_share_progress_download layout, whose views are inflated straight into a parent
 * the caller supplies rather than under a root of their own. So inflate always needs a parent,
 * adds the layout's children to it, and binds that parent. getRoot then returns the parent, and
 * bind searches it for the icon, the circular progress view, the progress container and the text.
 * Because there is no own root, this binding has no inflate overload without a parent and no
 * attach flag.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.ui.widget.progress.CirclePercentProgress;

public final class LayoutShareProgressDownloadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CirclePercentProgress progress;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView text;

  private LayoutShareProgressDownloadBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull CirclePercentProgress progress, @NonNull FrameLayout progressContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareProgressDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null: it receives the inflated children and becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. The returned view is not kept,
    // because bind searches the parent directly.
    inflater.inflate(R.layout.layout_share_progress_download, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutShareProgressDownloadBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the first of the four children found missing is the
    // one named in the exception.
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is stored without a cast since the root field is a plain View, so any parent type
      // can serve as root.
      return new LayoutShareProgressDownloadBinding(rootView, icon, progress, progressContainer,
          text);
    }
    // Reached only after a failed lookup. The numeric id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
