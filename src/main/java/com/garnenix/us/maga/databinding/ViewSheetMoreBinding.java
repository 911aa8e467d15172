/*
 * Binds a menu layout with a LinearLayout root: a cancel text, two text items, a third item given
 * as a LinearLayout, and an item3Desc text. The inflate overloads load the layout and pass its
 * root to bind. bind resolves the five children in order and throws NullPointerException naming
 * the first one missing. Callers attach listeners and text through the final public fields.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.auth.api.R;

public final class ViewSheetMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final TextView item3Desc;

  private ViewSheetMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView item1, @NonNull TextView item2, @NonNull LinearLayout item3,
      @NonNull TextView item3Desc) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item3Desc = item3Desc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSheetMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSheetMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout uses the app's R by its full name because the short name R is imported from a
    // library package.
    View root = inflater.inflate(com.garnenix.us.maga.R.layout.view_sheet_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSheetMoreBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      // cancel and item3Desc take their ids from the app's R; the three item ids below come from
      // the imported R. findChildViewById compares only int values.
      id = com.garnenix.us.maga.R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      // item3 is a container rather than a text view. findChildViewById searches the root's
      // descendants, not only its direct children, so nested views such as item3Desc can still be
      // resolved from the root.
      id = R.id.item3;
      LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = com.garnenix.us.maga.R.id.item3Desc;
      TextView item3Desc = ViewBindings.findChildViewById(rootView, id);
      if (item3Desc == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException after all five children have been found.
      return new ViewSheetMoreBinding((LinearLayout) rootView, cancel, item1, item2, item3,
          item3Desc);
    }
    // Reached only through a break, so id holds the first child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
