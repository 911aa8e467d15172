/*
 * Binds a layout whose views are inflated straight into an existing parent and contain one
 * AppCompatImageView, alertImage. There is no standalone inflate: the children are added to the
 * given parent, and that parent becomes the binding's root.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPublishAlertViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView alertImage;

  private LayoutPublishAlertViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView alertImage) {
    this.rootView = rootView;
    this.alertImage = alertImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is where the inflated views go, so a null one is rejected at once with the
    // message parent instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. That is why bind is given parent and searches it for alertImage.
    inflater.inflate(R.layout.layout_publish_alert_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPublishAlertViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.alertImage;
      AppCompatImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      return new LayoutPublishAlertViewBinding(rootView, alertImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
