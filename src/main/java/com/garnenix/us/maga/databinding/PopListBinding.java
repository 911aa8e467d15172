/*
 * Wraps the pop_list layout. inflate creates the view tree, and bind casts its root to
 * LinearLayout and finds the one required child, container, throwing with that id's resource name
 * when it is absent. The root is exposed twice, as getRoot() and as alertDlgRoot.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class PopListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout alertDlgRoot;

  @NonNull
  public final LinearLayout container;

  private PopListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertDlgRoot,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.alertDlgRoot = alertDlgRoot;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater; a true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.pop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopListBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root that is not a LinearLayout fails with ClassCastException
    // before the lookup.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new PopListBinding((LinearLayout) rootView, root, container);
    }
    // Reached only through the break, when container is missing; getResourceName turns the numeric
    // id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
