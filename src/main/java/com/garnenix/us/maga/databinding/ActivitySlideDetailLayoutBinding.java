/*
 * Binds the views of the slide detail layout: a full-size cover view, a ViewPager2, a Lottie-based
 * animation view with its container and a text label, all under a FrameLayout root. bind looks up
 * five children in order and takes the sixth reference, detailRoot, from the root itself, then
 * passes everything to the private constructor. The first child it cannot find ends the lookups
 * with a NullPointerException naming its id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.melbezo.frodo.widget.lottie.SafeLottieView;

import com.garnenix.us.maga.R;

public final class ActivitySlideDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as a plain View, so no cast is made and a view of any type with this id is accepted.
   */
  @NonNull
  public final View coverBlack;

  /**
   * Refers to the same object as the private root field, so detailRoot and getRoot() return one
   * and the same view.
   */
  @NonNull
  public final FrameLayout detailRoot;

  @NonNull
  public final ViewPager2 rootViewPager;

  @NonNull
  public final SafeLottieView slideAnim;

  @NonNull
  public final FrameLayout slideAnimContainer;

  @NonNull
  public final TextView slideText;

  private ActivitySlideDetailLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View coverBlack, @NonNull FrameLayout detailRoot,
      @NonNull ViewPager2 rootViewPager, @NonNull SafeLottieView slideAnim,
      @NonNull FrameLayout slideAnimContainer, @NonNull TextView slideText) {
    this.rootView = rootView;
    this.coverBlack = coverBlack;
    this.detailRoot = detailRoot;
    this.rootViewPager = rootViewPager;
    this.slideAnim = slideAnim;
    this.slideAnimContainer = slideAnimContainer;
    this.slideText = slideText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlideDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlideDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slide_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlideDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_black;
      // No cast is needed here because the field is typed as View; only a null result leads to the
      // error path.
      View coverBlack = ViewBindings.findChildViewById(rootView, id);
      if (coverBlack == null) {
        break missingId;
      }

      // The detail root is the layout's root view itself.
      FrameLayout detailRoot = (FrameLayout) rootView;

      // The cast to ViewPager2 throws ClassCastException if the layout places another view type
      // under root_view_pager.
      id = R.id.root_view_pager;
      ViewPager2 rootViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (rootViewPager == null) {
        break missingId;
      }

      id = R.id.slide_anim;
      SafeLottieView slideAnim = (SafeLottieView) ViewBindings.findChildViewById(rootView, id);
      if (slideAnim == null) {
        break missingId;
      }

      id = R.id.slide_anim_container;
      FrameLayout slideAnimContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (slideAnimContainer == null) {
        break missingId;
      }

      id = R.id.slide_text;
      TextView slideText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (slideText == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout and passed twice, once as the root and once as detailRoot,
      // matching the earlier cast.
      return new ActivitySlideDetailLayoutBinding((FrameLayout) rootView, coverBlack, detailRoot,
          rootViewPager, slideAnim, slideAnimContainer, slideText);
    }
    // Example: if cover_black and root_view_pager are found but slide_anim is not, id holds
    // R.id.slide_anim and the message ends with id/slide_anim.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
