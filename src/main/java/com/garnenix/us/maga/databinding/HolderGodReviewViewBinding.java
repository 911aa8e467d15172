/*
 * Binds the holder_god_review_view layout, whose contents are inflated directly into a parent
 * supplied by the caller. The single inflate overload inflates into parent and then binds parent
 * itself, so the binding's root is that parent container. bind requires six children: avatar, like
 * and dislike text, name, the image grid and the expandable review text. It throws, naming the
 * first child that is missing.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.garnenix.us.maga.ui.widget.grid.MagaGridImageView;

import java.util.Objects;

public final class HolderGodReviewViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView dislike;

  @NonNull
  public final MagaGridImageView gridImages;

  @NonNull
  public final TextView like;

  @NonNull
  public final TextView name;

  @NonNull
  public final ExpandableTextView reviewContent;

  private HolderGodReviewViewBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull TextView dislike, @NonNull MagaGridImageView gridImages, @NonNull TextView like,
      @NonNull TextView name, @NonNull ExpandableTextView reviewContent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.dislike = dislike;
    this.gridImages = gridImages;
    this.like = like;
    this.name = name;
    this.reviewContent = reviewContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGodReviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other bindings there is no detached option: a parent is mandatory, and a null one
    // fails here with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so the lookups in bind
    // search inside parent.
    inflater.inflate(R.layout.holder_god_review_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HolderGodReviewViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.dislike;
      TextView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.grid_images;
      MagaGridImageView gridImages = ViewBindings.findChildViewById(rootView, id);
      if (gridImages == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.review_content;
      ExpandableTextView reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      // rootView is stored without a cast, since here it is the parent passed in, which can be any
      // View type.
      return new HolderGodReviewViewBinding(rootView, avatar, dislike, gridImages, like, name,
          reviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
