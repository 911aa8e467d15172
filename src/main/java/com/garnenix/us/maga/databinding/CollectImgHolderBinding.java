/*
 * Wraps the collect_img_holder layout and exposes seven descendants of its LinearLayout root as
 * public final fields: six image views and one text view. Both inflate overloads end in bind. bind
 * resolves every field by id in field order and either returns a complete instance or throws,
 * naming the first id it could not find. Nothing changes after construction.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class CollectImgHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the view passed to bind, cast to LinearLayout, not a view found
   * by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectImgError;

  @NonNull
  public final ImageView collectImgType;

  @NonNull
  public final ImageView deleteCollectImgBg;

  /**
   * imgDes is the only text field. The generic lookup result is cast to TextView on assignment, so
   * a view of another class under this id throws a ClassCastException.
   */
  @NonNull
  public final TextView imgDes;

  @NonNull
  public final ImageView imgForCollectView;

  @NonNull
  public final ImageView itemCenterImage;

  @NonNull
  public final ImageView uploadImageView;

  private CollectImgHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collectImgError, @NonNull ImageView collectImgType,
      @NonNull ImageView deleteCollectImgBg, @NonNull TextView imgDes,
      @NonNull ImageView imgForCollectView, @NonNull ImageView itemCenterImage,
      @NonNull ImageView uploadImageView) {
    this.rootView = rootView;
    this.collectImgError = collectImgError;
    this.collectImgType = collectImgType;
    this.deleteCollectImgBg = deleteCollectImgBg;
    this.imgDes = imgDes;
    this.imgForCollectView = imgForCollectView;
    this.itemCenterImage = itemCenterImage;
    this.uploadImageView = uploadImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectImgHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectImgHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root. When attachToParent is true
    // the root is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.collect_img_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectImgHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookups search rootView's children and their descendants. For example, if
    // uploadImageView is absent, the first six lookups succeed, id ends at R.id.uploadImageView,
    // and that is the name reported.
    missingId: {
      id = R.id.collectImgError;
      ImageView collectImgError = ViewBindings.findChildViewById(rootView, id);
      if (collectImgError == null) {
        break missingId;
      }

      id = R.id.collectImgType;
      ImageView collectImgType = ViewBindings.findChildViewById(rootView, id);
      if (collectImgType == null) {
        break missingId;
      }

      id = R.id.deleteCollectImgBg;
      ImageView deleteCollectImgBg = ViewBindings.findChildViewById(rootView, id);
      if (deleteCollectImgBg == null) {
        break missingId;
      }

      id = R.id.imgDes;
      TextView imgDes = ViewBindings.findChildViewById(rootView, id);
      if (imgDes == null) {
        break missingId;
      }

      id = R.id.imgForCollectView;
      ImageView imgForCollectView = ViewBindings.findChildViewById(rootView, id);
      if (imgForCollectView == null) {
        break missingId;
      }

      id = R.id.itemCenterImage;
      ImageView itemCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCenterImage == null) {
        break missingId;
      }

      id = R.id.uploadImageView;
      ImageView uploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageView == null) {
        break missingId;
      }

      return new CollectImgHolderBinding((LinearLayout) rootView, collectImgError, collectImgType,
          deleteCollectImgBg, imgDes, imgForCollectView, itemCenterImage, uploadImageView);
    }
    // Resolves the failing id to its full resource name for the message. The exception is a
    // NullPointerException, so callers must catch that type rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
