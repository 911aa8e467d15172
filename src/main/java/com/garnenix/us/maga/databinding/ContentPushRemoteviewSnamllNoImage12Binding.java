/*
 * Gives typed, non-null access to the views of the content_push_remoteview_snamll_no_image_12
 * layout. Both inflate overloads build the view tree and pass its root to bind, which can also be
 * used on a tree inflated elsewhere. bind casts the root, looks up six required children by id and
 * hands them all to the private constructor, so a binding exists only when every field is found.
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

public final class ContentPushRemoteviewSnamllNoImage12Binding implements ViewBinding {
  /**
   * Refers to the same view as baseContainer, since bind passes the root for both; getRoot returns
   * it.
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

  private ContentPushRemoteviewSnamllNoImage12Binding(@NonNull RelativeLayout rootView,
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
  public static ContentPushRemoteviewSnamllNoImage12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so parent only supplies layout params for the root and
    // attaching happens in the step below. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.content_push_remoteview_snamll_no_image_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPushRemoteviewSnamllNoImage12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPushRemoteviewSnamllNoImage12Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself is the base container. A root that is not a RelativeLayout throws
      // ClassCastException here, before any child is looked up.
      RelativeLayout baseContainer = (RelativeLayout) rootView;

      id = R.id.container;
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

      return new ContentPushRemoteviewSnamllNoImage12Binding((RelativeLayout) rootView,
          baseContainer, container, go, imageBig, imageBigCover, subdes, title);
    }
    // Lookups run in the order above, so with both go and title missing, id still holds go and
    // only that view is named, e.g. "Missing required view with ID: <package>:id/go".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
