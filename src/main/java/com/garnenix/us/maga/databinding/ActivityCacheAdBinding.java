/*
 * Binds the activity_cache_ad layout, which has a back button and a title. It also has main, feed
 * and detail headings. The feed and detail sections each have banner, native and both text/icon
 * pairs, and the main heading has an icon. inflate creates the tree, and bind resolves the 18
 * looked-up children by ID in field order, stopping at the first one that is absent. rootLayout is
 * not searched for: it is the root itself, so rootLayout and getRoot() return the same object.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivityCacheAdBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; it is the same instance stored in rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView detailBanner;

  @NonNull
  public final AppCompatImageView detailBannerIcon;

  @NonNull
  public final AppCompatTextView detailBoth;

  @NonNull
  public final AppCompatImageView detailBothIcon;

  @NonNull
  public final AppCompatTextView detailNative;

  @NonNull
  public final AppCompatImageView detailNativeIcon;

  @NonNull
  public final AppCompatTextView feedBanner;

  @NonNull
  public final AppCompatImageView feedBannerIcon;

  @NonNull
  public final AppCompatTextView feedBoth;

  @NonNull
  public final AppCompatImageView feedBothIcon;

  @NonNull
  public final AppCompatTextView feedNative;

  @NonNull
  public final AppCompatImageView feedNativeIcon;

  /**
   * Refers to the same ConstraintLayout as rootView. bind fills it by casting the root, not by an
   * ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleDetail;

  @NonNull
  public final AppCompatTextView titleFeed;

  @NonNull
  public final AppCompatTextView titleMain;

  @NonNull
  public final AppCompatImageView titleMainIcon;

  /**
   * bind is the only caller, and every view passed in was found under the same root.
   */
  private ActivityCacheAdBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatTextView detailBanner, @NonNull AppCompatImageView detailBannerIcon,
      @NonNull AppCompatTextView detailBoth, @NonNull AppCompatImageView detailBothIcon,
      @NonNull AppCompatTextView detailNative, @NonNull AppCompatImageView detailNativeIcon,
      @NonNull AppCompatTextView feedBanner, @NonNull AppCompatImageView feedBannerIcon,
      @NonNull AppCompatTextView feedBoth, @NonNull AppCompatImageView feedBothIcon,
      @NonNull AppCompatTextView feedNative, @NonNull AppCompatImageView feedNativeIcon,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleDetail, @NonNull AppCompatTextView titleFeed,
      @NonNull AppCompatTextView titleMain, @NonNull AppCompatImageView titleMainIcon) {
    this.rootView = rootView;
    this.back = back;
    this.detailBanner = detailBanner;
    this.detailBannerIcon = detailBannerIcon;
    this.detailBoth = detailBoth;
    this.detailBothIcon = detailBothIcon;
    this.detailNative = detailNative;
    this.detailNativeIcon = detailNativeIcon;
    this.feedBanner = feedBanner;
    this.feedBannerIcon = feedBannerIcon;
    this.feedBoth = feedBoth;
    this.feedBothIcon = feedBothIcon;
    this.feedNative = feedNative;
    this.feedNativeIcon = feedNativeIcon;
    this.rootLayout = rootLayout;
    this.title = title;
    this.titleDetail = titleDetail;
    this.titleFeed = titleFeed;
    this.titleMain = titleMain;
    this.titleMainIcon = titleMainIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root instead of parent. That
    // root is what bind expects, and attachment happens just below.
    View root = inflater.inflate(R.layout.activity_cache_ad, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCacheAdBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id tracks the lookup in progress. For example, if detail_banner is found but
    // detail_banner_icon is absent, the block exits with id equal to R.id.detail_banner_icon, and
    // the message names that resource. None of the later lookups run.
    missingId: {
      id = R.id.back;
      // Each assignment also checks the type: findChildViewById is generic, so a view with this ID
      // of another class throws ClassCastException here instead of being reported as missing.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.detail_banner;
      AppCompatTextView detailBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailBanner == null) {
        break missingId;
      }

      id = R.id.detail_banner_icon;
      AppCompatImageView detailBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailBannerIcon == null) {
        break missingId;
      }

      id = R.id.detail_both;
      AppCompatTextView detailBoth = ViewBindings.findChildViewById(rootView, id);
      if (detailBoth == null) {
        break missingId;
      }

      id = R.id.detail_both_icon;
      AppCompatImageView detailBothIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailBothIcon == null) {
        break missingId;
      }

      id = R.id.detail_native;
      AppCompatTextView detailNative = ViewBindings.findChildViewById(rootView, id);
      if (detailNative == null) {
        break missingId;
      }

      id = R.id.detail_native_icon;
      AppCompatImageView detailNativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailNativeIcon == null) {
        break missingId;
      }

      id = R.id.feed_banner;
      AppCompatTextView feedBanner = ViewBindings.findChildViewById(rootView, id);
      if (feedBanner == null) {
        break missingId;
      }

      id = R.id.feed_banner_icon;
      AppCompatImageView feedBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedBannerIcon == null) {
        break missingId;
      }

      id = R.id.feed_both;
      AppCompatTextView feedBoth = ViewBindings.findChildViewById(rootView, id);
      if (feedBoth == null) {
        break missingId;
      }

      id = R.id.feed_both_icon;
      AppCompatImageView feedBothIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedBothIcon == null) {
        break missingId;
      }

      id = R.id.feed_native;
      AppCompatTextView feedNative = ViewBindings.findChildViewById(rootView, id);
      if (feedNative == null) {
        break missingId;
      }

      id = R.id.feed_native_icon;
      AppCompatImageView feedNativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedNativeIcon == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById only searches the root's children and
      // their descendants. The root is cast directly, and id is left unchanged because this step
      // cannot break out of the block.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_detail;
      AppCompatTextView titleDetail = ViewBindings.findChildViewById(rootView, id);
      if (titleDetail == null) {
        break missingId;
      }

      id = R.id.title_feed;
      AppCompatTextView titleFeed = ViewBindings.findChildViewById(rootView, id);
      if (titleFeed == null) {
        break missingId;
      }

      id = R.id.title_main;
      AppCompatTextView titleMain = ViewBindings.findChildViewById(rootView, id);
      if (titleMain == null) {
        break missingId;
      }

      id = R.id.title_main_icon;
      AppCompatImageView titleMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleMainIcon == null) {
        break missingId;
      }

      // All 18 lookups succeeded. rootView is cast again for the root field, which yields the same
      // object as rootLayout.
      return new ActivityCacheAdBinding((ConstraintLayout) rootView, back, detailBanner,
          detailBannerIcon, detailBoth, detailBothIcon, detailNative, detailNativeIcon, feedBanner,
          feedBannerIcon, feedBoth, feedBothIcon, feedNative, feedNativeIcon, rootLayout, title,
          titleDetail, titleFeed, titleMain, titleMainIcon);
    }
    // Only reached by a break. getResourceName turns the numeric ID into a readable resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
