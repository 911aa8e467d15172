/*
 * Binds the layout_review_ad_native layout, whose root is a NativeAdView, and exposes the icon,
 * headline, body, media, rating, call-to-action and surrounding containers as final fields. The
 * inflate overloads build the view tree and pass it to bind. bind looks up twelve children by id
 * in a fixed order and uses the root itself as the NativeAdView. It either returns a binding with
 * every field set or throws, naming the first id it could not find, so it never returns a partly
 * filled binding and callers can read every field without null checks.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.garnenix.us.maga.ui.widget.AspectRatioFrameLayout;
import com.garnenix.us.maga.ui.widget.DrawableTextView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

public final class LayoutReviewAdNativeBinding implements ViewBinding {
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
   * adMobNative and the private rootView point to the same NativeAdView, because bind passes the
   * cast root for both.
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

  private LayoutReviewAdNativeBinding(@NonNull NativeAdView rootView, @NonNull AvatarView adAppIcon,
      @NonNull TextView adBody, @NonNull DrawableTextView adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia, @NonNull CardView adMobCard,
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
  public static LayoutReviewAdNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewAdNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating. Adding the view to it happens in the
    // explicit addView call and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_review_ad_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewAdNativeBinding bind(@NonNull View rootView) {
    // Keeps the id being resolved. If a lookup returns null, the break leaves the labeled block
    // with id still set to that child, and the code after the block turns it into the error
    // message.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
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

      // The root is used directly rather than searched for, so no null check comes before it. A
      // root of another type fails this cast with ClassCastException before the later lookups run.
      NativeAdView adMobNative = (NativeAdView) rootView;

      // Lookups resume after the root cast. For example, if ad_stars is absent, id equals
      // R.id.ad_stars at the break and the message names that resource.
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

      // rootView is cast again for the private root field, and the same object also fills
      // adMobNative.
      return new LayoutReviewAdNativeBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, adMobCard, adMobContainer, adMobNative, adStars,
          logo, more, nativeOuterView, topContainer);
    }
    // getResourceName gives the id's full resource name for the message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
