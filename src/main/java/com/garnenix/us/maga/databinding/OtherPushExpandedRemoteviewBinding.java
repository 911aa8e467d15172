/*
 * Binds the other_push_expanded_remoteview layout: a RelativeLayout root holding an inner
 * container, two image views and three text views. inflate builds the tree; bind takes the root by
 * cast as baseContainer, then looks up the six child ids in order. The root is taken directly
 * rather than searched for, so only the six descendant lookups can fail.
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

public final class OtherPushExpandedRemoteviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, stored under its own public name as well as in the private root
   * field.
   */
  @NonNull
  public final RelativeLayout baseContainer;

  /**
   * A second RelativeLayout, found among the root's descendants and distinct from baseContainer.
   */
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

  private OtherPushExpandedRemoteviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseContainer, @NonNull RelativeLayout container, @NonNull TextView go,
      @NonNull ImageView imageBig, @NonNull ImageView imageBigCover, @NonNull TextView subdes,
      @NonNull TextView title) {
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
  public static OtherPushExpandedRemoteviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherPushExpandedRemoteviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_push_expanded_remoteview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherPushExpandedRemoteviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken by cast rather than findChildViewById, because that method searches only descendants
      // and would not find the root itself; a root that is not a RelativeLayout throws
      // ClassCastException here, before any lookup.
      RelativeLayout baseContainer = (RelativeLayout) rootView;

      // From here the order container, go, image_big, image_big_cover, subdes, title decides which
      // id a failure reports.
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

      // The root is cast again for the private field; both casts see the same object, so this one
      // cannot fail once the first has passed.
      return new OtherPushExpandedRemoteviewBinding((RelativeLayout) rootView, baseContainer,
          container, go, imageBig, imageBigCover, subdes, title);
    }
    // Thrown as a NullPointerException with the id's resource name, for example one ending in
    // id/subdes when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
