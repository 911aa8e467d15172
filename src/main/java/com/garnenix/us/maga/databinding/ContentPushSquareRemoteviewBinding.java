/*
 * Gives typed, non-null access to the views of the content_push_square_remoteview layout. The
 * one-argument inflate delegates to the three-argument one, which inflates the tree and calls
 * bind. bind treats the root RelativeLayout as baseContainer, finds the six other required views
 * by id and builds the binding only when all are present.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ContentPushSquareRemoteviewBinding implements ViewBinding {
  /**
   * Same object as baseContainer; returned by getRoot, the ViewBinding accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView go;

  @NonNull
  public final ImageView imageBig;

  @NonNull
  public final ImageView imageBigCover;

  @NonNull
  public final TextView subdes;

  @NonNull
  public final TextView title;

  private ContentPushSquareRemoteviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseContainer, @NonNull RelativeLayout container,
      @NonNull TextView go, @NonNull ImageView imageBig, @NonNull ImageView imageBigCover,
      @NonNull TextView subdes, @NonNull TextView title) {
    this.rootView = rootView;
    this.baseContainer = baseContainer;
    this.container = container;
    this.go = go;
    this.imageBig = imageBig;
    this.imageBigCover = imageBigCover;
    this.subdes = subdes;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPushSquareRemoteviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPushSquareRemoteviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; parent only shapes the root's layout params
    // here. A true flag with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.content_push_square_remoteview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPushSquareRemoteviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      RelativeLayout baseContainer = (RelativeLayout) rootView;

      id = R.id.container;
      // findChildViewById returns null rather than throwing when nothing under rootView has this
      // id, which is why each lookup is followed by a null check and break.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.image_big;
      ImageView imageBig = ViewBindings.findChildViewById(rootView, id);
      if (imageBig == null) {
        break missingId;
      }

      id = R.id.image_big_cover;
      ImageView imageBigCover = ViewBindings.findChildViewById(rootView, id);
      if (imageBigCover == null) {
        break missingId;
      }

      id = R.id.subdes;
      TextView subdes = ViewBindings.findChildViewById(rootView, id);
      if (subdes == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContentPushSquareRemoteviewBinding((RelativeLayout) rootView, baseContainer,
          container, go, imageBig, imageBigCover, subdes, title);
    }
    // Reached only through a break, so id is the first missing view in lookup order; with imageBig
    // and subdes both missing, the message names image_big.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
