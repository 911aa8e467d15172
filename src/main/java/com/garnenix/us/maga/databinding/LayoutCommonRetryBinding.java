/*
 * Inflates the common retry layout into a caller's container and binds that container, exposing
 * the error title, icon, retry container and hint as fields. bind resolves the four ids in order
 * and throws naming the first one absent. The returned binding's root is the caller's parent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

import java.util.Objects;

public final class LayoutCommonRetryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageView iconLoading;

  @NonNull
  public final LinearLayout retryContainer;

  @NonNull
  public final TextView retryHint;

  private LayoutCommonRetryBinding(@NonNull View rootView, @NonNull TextView errorTitle,
      @NonNull ImageView iconLoading, @NonNull LinearLayout retryContainer,
      @NonNull TextView retryHint) {
    this.rootView = rootView;
    this.errorTitle = errorTitle;
    this.iconLoading = iconLoading;
    this.retryContainer = retryContainer;
    this.retryHint = retryHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonRetryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with the message parent, since the layout can only be added into a
    // container.
    Objects.requireNonNull(parent, "parent");
    // Attaches the layout's views into parent. The return value is dropped and bind is run on
    // parent, so lookups start from the caller's container.
    inflater.inflate(R.layout.layout_common_retry, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCommonRetryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.icon_loading;
      ImageView iconLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconLoading == null) {
        break missingId;
      }

      id = R.id.retry_container;
      LinearLayout retryContainer = ViewBindings.findChildViewById(rootView, id);
      if (retryContainer == null) {
        break missingId;
      }

      id = R.id.retry_hint;
      TextView retryHint = ViewBindings.findChildViewById(rootView, id);
      if (retryHint == null) {
        break missingId;
      }

      // No cast is needed because the root is held as a View, matching any container type the
      // caller passed.
      return new LayoutCommonRetryBinding(rootView, errorTitle, iconLoading, retryContainer,
          retryHint);
    }
    // With both errorTitle and retry_hint absent, errorTitle is checked first and is the one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
