/*
 * Binds layout_login_number_edit, a LinearLayout with an arrow ImageView, a spacer View
 * edit_space, a clear ImageView, an EditText for the number and a region TextView. inflate
 * produces the tree and may attach it to parent; bind then checks the five children in that order
 * and builds the binding only when all are present. The first child it cannot find ends binding
 * with a NullPointerException naming that id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutLoginNumberEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  /**
   * Declared as a plain View, so a view of any class under edit_space satisfies the lookup.
   */
  @NonNull
  public final View editSpace;

  @NonNull
  public final ImageView loginWayNumberClear;

  @NonNull
  public final EditText loginWayNumberEdit;

  @NonNull
  public final TextView loginWayNumberRegion;

  private LayoutLoginNumberEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImg, @NonNull View editSpace,
      @NonNull ImageView loginWayNumberClear, @NonNull EditText loginWayNumberEdit,
      @NonNull TextView loginWayNumberRegion) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.editSpace = editSpace;
    this.loginWayNumberClear = loginWayNumberClear;
    this.loginWayNumberEdit = loginWayNumberEdit;
    this.loginWayNumberRegion = loginWayNumberRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginNumberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent supplies only layout params; the addView below attaches, and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_number_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginNumberEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrow_img, edit_space, login_way_number_clear, login_way_number_edit,
    // login_way_number_region; e.g. if only the region text is missing, four lookups succeed and
    // the fifth breaks out with id set to login_way_number_region.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.edit_space;
      View editSpace = ViewBindings.findChildViewById(rootView, id);
      if (editSpace == null) {
        break missingId;
      }

      id = R.id.login_way_number_clear;
      ImageView loginWayNumberClear = ViewBindings.findChildViewById(rootView, id);
      if (loginWayNumberClear == null) {
        break missingId;
      }

      id = R.id.login_way_number_edit;
      EditText loginWayNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginWayNumberEdit == null) {
        break missingId;
      }

      id = R.id.login_way_number_region;
      TextView loginWayNumberRegion = ViewBindings.findChildViewById(rootView, id);
      if (loginWayNumberRegion == null) {
        break missingId;
      }

      // The LinearLayout cast happens after all five lookups, so a missing child is reported
      // before a wrong root type.
      return new LayoutLoginNumberEditBinding((LinearLayout) rootView, arrowImg, editSpace,
          loginWayNumberClear, loginWayNumberEdit, loginWayNumberRegion);
    }
    // findChildViewById searches the root's children and their descendants, not the root itself,
    // so an id placed on the root also ends here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
