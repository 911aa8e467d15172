/*
 * Gives typed, non-null access to the three views of the detail_subreview_card layout: a
 * MagaGridImageView, a FrameLayout and an ExpandableTextView. inflate builds the tree and passes
 * its root to bind, which finds the three children by id and only then casts the root to
 * LinearLayout for the private constructor.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;

public final class DetailSubreviewCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagaGridImageView gridImageView;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final ExpandableTextView reviewContent;

  private DetailSubreviewCardBinding(@NonNull LinearLayout rootView,
      @NonNull MagaGridImageView gridImageView, @NonNull FrameLayout mediaContainer,
      @NonNull ExpandableTextView reviewContent) {
    this.rootView = rootView;
    this.gridImageView = gridImageView;
    this.mediaContainer = mediaContainer;
    this.reviewContent = reviewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSubreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailSubreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only shapes the root's layout
    // params. With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.detail_subreview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSubreviewCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grid_image_view;
      // The generic lookup is cast to MagaGridImageView here, so a view with this id of another
      // type throws ClassCastException instead of reaching the missing-view message.
      MagaGridImageView gridImageView = ViewBindings.findChildViewById(rootView, id);
      if (gridImageView == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.review_content;
      ExpandableTextView reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      // The root is cast only now, after all three lookups; a top view that is not a LinearLayout
      // throws ClassCastException.
      return new DetailSubreviewCardBinding((LinearLayout) rootView, gridImageView, mediaContainer,
          reviewContent);
    }
    // With media_container and review_content both absent, the message names media_container, the
    // first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
