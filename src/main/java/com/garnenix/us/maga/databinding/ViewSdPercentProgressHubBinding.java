/*
 * Binds a progress overlay layout under a FrameLayout root: a close icon, a downloading label, a
 * percent label and a CirclePercentProgress. The inflate overloads load the layout and pass its
 * root to bind. bind resolves the four children in order and throws NullPointerException naming
 * the first id it cannot find. The binding keeps only final references, so the caller updates the
 * percent text and progress widget through the exposed fields.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.ui.widget.progress.CirclePercentProgress;

public final class ViewSdPercentProgressHubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView downloading;

  @NonNull
  public final AppCompatTextView percent;

  @NonNull
  public final CirclePercentProgress percentProgress;

  private ViewSdPercentProgressHubBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView downloading,
      @NonNull AppCompatTextView percent, @NonNull CirclePercentProgress percentProgress) {
    this.rootView = rootView;
    this.close = close;
    this.downloading = downloading;
    this.percent = percent;
    this.percentProgress = percentProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSdPercentProgressHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSdPercentProgressHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id uses the app's R by its full name because the short R is imported from a
    // library package.
    View root = inflater.inflate(com.garnenix.us.maga.R.layout.view_sd_percent_progress_hub,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSdPercentProgressHubBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      // The labeled block lets any failed lookup break out with id still set, so the exception
      // names the exact child that is missing.
      id = com.garnenix.us.maga.R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = com.garnenix.us.maga.R.id.downloading;
      AppCompatTextView downloading = ViewBindings.findChildViewById(rootView, id);
      if (downloading == null) {
        break missingId;
      }

      // Only this lookup takes its id from the imported R class; the other three come from the
      // app's R. A child is found only if its id in the inflated layout has the same int value.
      id = R.id.percent;
      AppCompatTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = com.garnenix.us.maga.R.id.percent_progress;
      CirclePercentProgress percentProgress = ViewBindings.findChildViewById(rootView, id);
      if (percentProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, and the argument order must match
      // the constructor: close, downloading, percent, then percentProgress.
      return new ViewSdPercentProgressHubBinding((FrameLayout) rootView, close, downloading,
          percent, percentProgress);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
