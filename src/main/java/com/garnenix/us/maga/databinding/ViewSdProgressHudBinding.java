/*
 * Binds a progress HUD layout with an image, a text label and a LinearLayout container under a
 * FrameLayout root. The inflate overloads load the layout and pass its root to bind. bind looks up
 * the three children in order and throws on the first missing one; otherwise it builds an instance
 * whose final fields give typed access to them.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewSdProgressHudBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageProgress;

  @NonNull
  public final TextView textProgress;

  /**
   * A child container, not the root: getRoot returns the surrounding FrameLayout, so a caller that
   * wants to show or hide the whole HUD works on the root, not on this field.
   */
  @NonNull
  public final LinearLayout viewProgressHub;

  private ViewSdProgressHudBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageProgress, @NonNull TextView textProgress,
      @NonNull LinearLayout viewProgressHub) {
    this.rootView = rootView;
    this.imageProgress = imageProgress;
    this.textProgress = textProgress;
    this.viewProgressHub = viewProgressHub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSdProgressHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSdProgressHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the call returns the layout's own root; attaching to
    // the parent, if asked for, is done separately before bind.
    View root = inflater.inflate(R.layout.view_sd_progress_hud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSdProgressHudBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place; for example,
    // a missing text_progress is reported even though image_progress was found.
    missingId: {
      id = R.id.image_progress;
      ImageView imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.view_progress_hub;
      LinearLayout viewProgressHub = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressHub == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException after all three children have been found.
      return new ViewSdProgressHudBinding((FrameLayout) rootView, imageProgress, textProgress,
          viewProgressHub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
