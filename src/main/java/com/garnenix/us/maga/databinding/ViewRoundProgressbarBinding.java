/*
 * Binds a layout whose FrameLayout root contains a single RoundProgressBar and exposes it as
 * progressBar. The inflate overloads load the layout through the app's own R class and pass its
 * root to bind. bind resolves the bar by id and throws NullPointerException naming that id if it
 * is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.sdk.core.R;
import com.garnenix.us.maga.ui.widget.RoundProgressBar;

public final class ViewRoundProgressbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundProgressBar progressBar;

  private ViewRoundProgressbarBinding(@NonNull FrameLayout rootView,
      @NonNull RoundProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoundProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written with its full class name because the short name R is imported from
    // another package and is used only for the view id below.
    View root = inflater.inflate(com.garnenix.us.maga.R.layout.view_round_progressbar, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoundProgressbarBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing id is reported.
    int id;
    missingId: {
      // This id is read from the imported R class. findChildViewById matches only on the int
      // value, so the lookup succeeds only if the layout's bar has the same value.
      id = R.id.progressBar;
      RoundProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewRoundProgressbarBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
