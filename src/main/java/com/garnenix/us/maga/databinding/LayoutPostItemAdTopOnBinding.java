/*
 * Binds the views of layout_post_item_ad_top_on to typed final fields, including an image view
 * type taken from an ad library. The root must be a RelativeLayout, and it also fills the
 * nativeOuterView field. The inflate overloads build the tree, attach it only on request, and pass
 * it to bind. bind finds ten children by id in a fixed order and stops with a NullPointerException
 * naming the first one that is missing.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeImageView;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.AspectRatioFrameLayout;
import com.garnenix.us.maga.ui.widget.RadiusLayout;

public final class LayoutPostItemAdTopOnBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot needs no cast; bind casts the root to fill this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadiusLayout adTonAvatar;

  @NonNull
  public final AppCompatImageView adTonClose;

  @NonNull
  public final AspectRatioFrameLayout adTonContainer;

  @NonNull
  public final TextView adTonDesc;

  @NonNull
  public final AppCompatTextView adTonInstall;

  @NonNull
  public final ATNativeImageView adTonLogo;

  @NonNull
  public final TextView adTonTitle;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Refers to the root itself, not to a child found by id.
   */
  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final LinearLayout topContainer;

  private LayoutPostItemAdTopOnBinding(@NonNull RelativeLayout rootView,
      @NonNull RadiusLayout adTonAvatar, @NonNull AppCompatImageView adTonClose,
      @NonNull AspectRatioFrameLayout adTonContainer, @NonNull TextView adTonDesc,
      @NonNull AppCompatTextView adTonInstall, @NonNull ATNativeImageView adTonLogo,
      @NonNull TextView adTonTitle, @NonNull CardView cardView, @NonNull AppCompatImageView logo,
      @NonNull RelativeLayout nativeOuterView, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.adTonAvatar = adTonAvatar;
    this.adTonClose = adTonClose;
    this.adTonContainer = adTonContainer;
    this.adTonDesc = adTonDesc;
    this.adTonInstall = adTonInstall;
    this.adTonLogo = adTonLogo;
    this.adTonTitle = adTonTitle;
    this.cardView = cardView;
    this.logo = logo;
    this.nativeOuterView = nativeOuterView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostItemAdTopOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostItemAdTopOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent can supply layout params without gaining a child yet.
    View root = inflater.inflate(R.layout.layout_post_item_ad_top_on, parent, false);
    // Only in this case must parent be non-null; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostItemAdTopOnBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The lookups run in field order and break at the first null. For example, if ad_ton_avatar
    // through ad_ton_desc are found but ad_ton_install is absent, id still equals ad_ton_install
    // when the exception is built.
    missingId: {
      id = R.id.ad_ton_avatar;
      RadiusLayout adTonAvatar = ViewBindings.findChildViewById(rootView, id);
      if (adTonAvatar == null) {
        break missingId;
      }

      id = R.id.ad_ton_close;
      AppCompatImageView adTonClose = ViewBindings.findChildViewById(rootView, id);
      if (adTonClose == null) {
        break missingId;
      }

      id = R.id.ad_ton_container;
      AspectRatioFrameLayout adTonContainer = ViewBindings.findChildViewById(rootView, id);
      if (adTonContainer == null) {
        break missingId;
      }

      id = R.id.ad_ton_desc;
      TextView adTonDesc = ViewBindings.findChildViewById(rootView, id);
      if (adTonDesc == null) {
        break missingId;
      }

      id = R.id.ad_ton_install;
      AppCompatTextView adTonInstall = ViewBindings.findChildViewById(rootView, id);
      if (adTonInstall == null) {
        break missingId;
      }

      id = R.id.ad_ton_logo;
      // As with every lookup, the result is cast to the declared type on assignment, so a view
      // with this id but of another class throws ClassCastException instead of the missing-view
      // error.
      ATNativeImageView adTonLogo = ViewBindings.findChildViewById(rootView, id);
      if (adTonLogo == null) {
        break missingId;
      }

      id = R.id.ad_ton_title;
      TextView adTonTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTonTitle == null) {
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

      // The root must be a RelativeLayout. If it is not, ClassCastException is thrown here, after
      // the first nine children have been found and before top_container is checked.
      RelativeLayout nativeOuterView = (RelativeLayout) rootView;

      // Lookups resume after the cast. The cast cannot break out of the block, so id only changes
      // here.
      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new LayoutPostItemAdTopOnBinding((RelativeLayout) rootView, adTonAvatar, adTonClose,
          adTonContainer, adTonDesc, adTonInstall, adTonLogo, adTonTitle, cardView, logo,
          nativeOuterView, topContainer);
    }
    // Converts the id of the missing child into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
