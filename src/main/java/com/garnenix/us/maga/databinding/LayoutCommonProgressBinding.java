/*
 * Inflates the common progress layout directly into a container the caller supplies and binds that
 * container, exposing the loading ImageView and TextView as fields. getRoot therefore returns the
 * caller's parent, not a fresh view.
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

import java.util.Objects;

public final class LayoutCommonProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconLoading;

  @NonNull
  public final TextView txtLoading;

  private LayoutCommonProgressBinding(@NonNull View rootView, @NonNull ImageView iconLoading,
      @NonNull TextView txtLoading) {
    this.rootView = rootView;
    this.iconLoading = iconLoading;
    this.txtLoading = txtLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, since there is no way to inflate without a container.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches to the non-null parent. Its returned view is ignored because bind
    // works on parent itself.
    inflater.inflate(R.layout.layout_common_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCommonProgressBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_loading;
      ImageView iconLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconLoading == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      // rootView stays a plain View because it is the caller's container, whatever its type.
      return new LayoutCommonProgressBinding(rootView, iconLoading, txtLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
