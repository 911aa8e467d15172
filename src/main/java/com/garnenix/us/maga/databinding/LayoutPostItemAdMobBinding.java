/*
 * Binds the views of layout_post_item_ad_mob to typed final fields. Its root is a NativeAdView
 * from the mobile ads library. inflate builds the tree without attaching it, adds it to the parent
 * only on request, and hands it to bind. bind looks up twelve children by id in a fixed order
 * before building the object, and stops with a NullPointerException naming the first child it
 * cannot find. The root itself also fills the adMobNative field.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.AspectRatioFrameLayout;
import com.garnenix.us.maga.ui.widget.DrawableTextView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

public final class LayoutPostItemAdMobBinding implements ViewBinding {
  /**
   * Typed as NativeAdView, so getRoot hands back the ad view without the caller needing a cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AvatarView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final DrawableTextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final CardView adMobCard;

  @NonNull
  public final AspectRatioFrameLayout adMobContainer;

  /**
   * Not found by id: this is the root, cast once more, and it is the same instance as rootView.
   */
  @NonNull
  public final NativeAdView adMobNative;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final LinearLayout topContainer;

  private LayoutPostItemAdMobBinding(@NonNull NativeAdView rootView,
      @NonNull AvatarView adAppIcon, @NonNull TextView adBody,
      @NonNull DrawableTextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull CardView adMobCard,
      @NonNull AspectRatioFrameLayout adMobContainer, @NonNull NativeAdView adMobNative,
      @NonNull RatingBar adStars, @NonNull AppCompatImageView logo, @NonNull AppCompatImageView more,
      @NonNull RelativeLayout nativeOuterView, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adMobCard = adMobCard;
    this.adMobContainer = adMobContainer;
    this.adMobNative = adMobNative;
    this.adStars = adStars;
    this.logo = logo;
    this.more = more;
    this.nativeOuterView = nativeOuterView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostItemAdMobBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostItemAdMobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false; attaching happens separately below, so a
    // null parent is only a problem when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_post_item_ad_mob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostItemAdMobBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each step stores its id before the lookup, so the message after a break names the missing
    // view. For example, if everything up to ad_media is found but ad_mob_card is absent,
    // ad_mob_card is reported.
    missingId: {
      id = R.id.ad_app_icon;
      // The lookup result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException rather than the missing-view error.
      AvatarView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      DrawableTextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_mob_card;
      CardView adMobCard = ViewBindings.findChildViewById(rootView, id);
      if (adMobCard == null) {
        break missingId;
      }

      id = R.id.ad_mob_container;
      AspectRatioFrameLayout adMobContainer = ViewBindings.findChildViewById(rootView, id);
      if (adMobContainer == null) {
        break missingId;
      }

      // The cast sits between the lookups. A root that is not a NativeAdView throws
      // ClassCastException only after the first seven children are found, and a missing earlier
      // child is reported first.
      NativeAdView adMobNative = (NativeAdView) rootView;

      // The cast above cannot break out of the block, so id only has to be updated again before
      // the next lookup that can.
      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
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

      id = R.id.native_outer_view;
      RelativeLayout nativeOuterView = ViewBindings.findChildViewById(rootView, id);
      if (nativeOuterView == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; both casts give the same instance, so
      // getRoot and adMobNative agree.
      return new LayoutPostItemAdMobBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, adMobCard, adMobContainer, adMobNative, adStars,
          logo, more, nativeOuterView, topContainer);
    }
    // Reached only through a break, when id holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
