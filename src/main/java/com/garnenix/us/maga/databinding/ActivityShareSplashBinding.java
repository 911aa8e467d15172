/*
 * Binds the three image views of the share splash layout to typed fields under a FrameLayout root.
 * Instances come only from bind, reached directly or through the inflate methods, and bind either
 * fills every field or throws a NullPointerException naming the first view it could not find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivityShareSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All three children are bound as AppCompatImageView, so a plain ImageView under one of these
   * ids fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView bigImageView;

  @NonNull
  public final AppCompatImageView cocofunLogo;

  @NonNull
  public final AppCompatImageView footerLogo;

  private ActivityShareSplashBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView bigImageView, @NonNull AppCompatImageView cocofunLogo,
      @NonNull AppCompatImageView footerLogo) {
    this.rootView = rootView;
    this.bigImageView = bigImageView;
    this.cocofunLogo = cocofunLogo;
    this.footerLogo = footerLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own FrameLayout; attaching
    // happens below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareSplashBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup control leaves this block with id still naming that view; with
    // bigImageView present but footer_logo absent, the exception names footer_logo.
    missingId: {
      id = R.id.bigImageView;
      AppCompatImageView bigImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigImageView == null) {
        break missingId;
      }

      id = R.id.cocofun_logo;
      AppCompatImageView cocofunLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cocofunLogo == null) {
        break missingId;
      }

      id = R.id.footer_logo;
      AppCompatImageView footerLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (footerLogo == null) {
        break missingId;
      }

      // The FrameLayout cast of the root throws ClassCastException if the tree was inflated from a
      // layout with a different top view.
      return new ActivityShareSplashBinding((FrameLayout) rootView, bigImageView, cocofunLogo,
          footerLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
