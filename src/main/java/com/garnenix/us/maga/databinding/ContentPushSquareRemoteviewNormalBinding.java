/*
 * Gives typed, non-null access to the views of the content_push_square_remoteview_normal layout.
 * It holds the same seven view fields as ContentPushSquareRemoteviewBinding and resolves them the
 * same way: inflate builds the tree and passes its root to bind. bind casts the root, checks six
 * child ids in order and constructs the binding only when none is missing.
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

public final class ContentPushSquareRemoteviewNormalBinding implements ViewBinding {
  /**
   * Points to the same RelativeLayout as baseContainer and is the view getRoot returns.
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

  private ContentPushSquareRemoteviewNormalBinding(@NonNull RelativeLayout rootView,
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
  public static ContentPushSquareRemoteviewNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached and without a parent's layout params; callers add it to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPushSquareRemoteviewNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so the root is added once at most. parent, if
    // non-null, only supplies the root's layout params during inflation.
    View root = inflater.inflate(R.layout.content_push_square_remoteview_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPushSquareRemoteviewNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // There is no id lookup for the root: it is cast directly, so a non-RelativeLayout top view
      // throws ClassCastException before the child checks start.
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
      // Last check; passing it means all six children were found and the constructor below
      // receives only non-null views.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ContentPushSquareRemoteviewNormalBinding((RelativeLayout) rootView, baseContainer,
          container, go, imageBig, imageBigCover, subdes, title);
    }
    // The message carries the entry name of the first missing id, e.g. "Missing required view with
    // ID: <package>:id/container" when container is absent, regardless of later missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
