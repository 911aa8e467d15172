/*
 * Gives typed, non-null access to the views of the
 * content_push_remoteview_snamll_no_image_12_mi_ui layout. Inflating and binding follow the same
 * path as in ContentPushRemoteviewSnamllNoImage12Binding: inflate builds the tree, and bind casts
 * the root and resolves each required child by id before calling the private constructor. The
 * difference is two more required children, labelIcon and labelName, so bind needs eight lookups
 * to succeed instead of six.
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

public final class ContentPushRemoteviewSnamllNoImage12MiUiBinding implements ViewBinding {
  /**
   * baseContainer and rootView point to one view, because bind passes the cast root as both
   * arguments.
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
  public final ImageView labelIcon;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView subdes;

  @NonNull
  public final TextView title;

  private ContentPushRemoteviewSnamllNoImage12MiUiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseContainer, @NonNull RelativeLayout container,
      @NonNull TextView go, @NonNull ImageView imageBig, @NonNull ImageView imageBigCover,
      @NonNull ImageView labelIcon, @NonNull TextView labelName, @NonNull TextView subdes,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.baseContainer = baseContainer;
    this.container = container;
    this.go = go;
    this.imageBig = imageBig;
    this.imageBigCover = imageBigCover;
    this.labelIcon = labelIcon;
    this.labelName = labelName;
    this.subdes = subdes;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPushRemoteviewSnamllNoImage12MiUiBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here, the inflater does not attach the root. It uses parent, when
    // non-null, only to build the root's layout params, and addView below does the attaching when
    // asked.
    View root = inflater.inflate(R.layout.content_push_remoteview_snamll_no_image_12_mi_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPushRemoteviewSnamllNoImage12MiUiBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPushRemoteviewSnamllNoImage12MiUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup is made for the root. Casting it to RelativeLayout fails with ClassCastException
      // if the layout's top view has another type.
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

      // A tree without a view of this id fails here after the four earlier lookups succeed, and
      // the message names labelIcon.
      id = R.id.labelIcon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.labelName;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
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

      return new ContentPushRemoteviewSnamllNoImage12MiUiBinding((RelativeLayout) rootView,
          baseContainer, container, go, imageBig, imageBigCover, labelIcon, labelName, subdes,
          title);
    }
    // getResourceName turns the stored id into its package:type/entry form, e.g. a missing subdes
    // gives "Missing required view with ID: <package>:id/subdes". Only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
