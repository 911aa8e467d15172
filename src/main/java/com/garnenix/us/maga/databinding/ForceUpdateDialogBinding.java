/*
 * Gives typed access to the force-update dialog layout, a LinearLayout root with a close ImageView
 * and three TextViews. The one-argument inflate delegates with no parent, the three-argument
 * inflate creates the view tree, and bind resolves every child by id before the constructor stores
 * them, so a built binding holds no null fields.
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

public final class ForceUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivForceUpdateClose;

  @NonNull
  public final TextView ivForceUpdateInfo;

  @NonNull
  public final TextView ivForceUpdateTitle;

  @NonNull
  public final TextView tvForceUpdateConfirm;

  private ForceUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivForceUpdateClose, @NonNull TextView ivForceUpdateInfo,
      @NonNull TextView ivForceUpdateTitle, @NonNull TextView tvForceUpdateConfirm) {
    this.rootView = rootView;
    this.ivForceUpdateClose = ivForceUpdateClose;
    this.ivForceUpdateInfo = ivForceUpdateInfo;
    this.ivForceUpdateTitle = ivForceUpdateTitle;
    this.tvForceUpdateConfirm = tvForceUpdateConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new LinearLayout rather than the parent, which
    // is what bind needs; the addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.force_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForceUpdateDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null leaves the block with id still set to that
    // view, so only the first missing view is reported; for example, if the title is absent, id
    // equals R.id.ivForceUpdateTitle and the close and info views found earlier are discarded.
    missingId: {
      id = R.id.ivForceUpdateClose;
      ImageView ivForceUpdateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivForceUpdateClose == null) {
        break missingId;
      }

      id = R.id.ivForceUpdateInfo;
      TextView ivForceUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivForceUpdateInfo == null) {
        break missingId;
      }

      id = R.id.ivForceUpdateTitle;
      TextView ivForceUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivForceUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_force_update_confirm;
      TextView tvForceUpdateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvForceUpdateConfirm == null) {
        break missingId;
      }

      // The cast assumes the passed view is this layout's LinearLayout root; a root of any other
      // type fails here with a ClassCastException.
      return new ForceUpdateDialogBinding((LinearLayout) rootView, ivForceUpdateClose,
          ivForceUpdateInfo, ivForceUpdateTitle, tvForceUpdateConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
