/*
 * Binds the native ad item layout for a post list, with a RelativeLayout root holding the icon,
 * body, call to action, headline, media container, rating stars, card, logo, overflow image and
 * top container. The inflate overloads create the tree and delegate to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when every lookup succeeds.
 * nativeOuterView is not looked up: it is the root itself, so it and getRoot refer to the same
 * view. The first missing id is reported by resource name in a NullPointerException.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.AspectRatioFrameLayout;
import com.garnenix.us.maga.ui.widget.DrawableButtonView;

public final class LayoutPostItemAdApplovinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final DrawableButtonView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final AspectRatioFrameLayout adMobContainer;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView more;

  /**
   * This is the same object as rootView, because bind passes the cast root here rather than a
   * found child.
   */
  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final LinearLayout topContainer;

  private LayoutPostItemAdApplovinBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView adAppIcon, @NonNull TextView adBody,
      @NonNull DrawableButtonView adCallToAction, @NonNull TextView adHeadline,
      @NonNull AspectRatioFrameLayout adMobContainer, @NonNull RatingBar adStars,
      @NonNull CardView cardView, @NonNull AppCompatImageView logo,
      @NonNull AppCompatImageView more, @NonNull RelativeLayout nativeOuterView,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMobContainer = adMobContainer;
    this.adStars = adStars;
    this.cardView = cardView;
    this.logo = logo;
    this.more = more;
    this.nativeOuterView = nativeOuterView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostItemAdApplovinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostItemAdApplovinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params. addView then attaches the
    // root when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_item_ad_applovin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostItemAdApplovinBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the first view that was not
    // found.
    missingId: {
      id = R.id.ad_app_icon;
      AppCompatImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      DrawableButtonView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_mob_container;
      AspectRatioFrameLayout adMobContainer = ViewBindings.findChildViewById(rootView, id);
      if (adMobContainer == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The outer view is the root itself. The cast runs before the top_container lookup, so a
      // root that is not a RelativeLayout throws a ClassCastException even if top_container is
      // also missing.
      RelativeLayout nativeOuterView = (RelativeLayout) rootView;

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the root and once as nativeOuterView.
      return new LayoutPostItemAdApplovinBinding((RelativeLayout) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMobContainer, adStars, cardView, logo, more,
          nativeOuterView, topContainer);
    }
    // For example, if only top_container is missing, the message ends with
    // package:id/top_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
