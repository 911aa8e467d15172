/*
 * Binds the layout_avatar_view layout, whose ConstraintLayout root holds three required
 * ImageViews. inflate creates the tree and defers to bind. bind checks avatar_view_avatar,
 * avatar_view_stroke and iv_epaulet in that order and throws a NullPointerException naming the
 * first one absent. The root is exposed twice, through getRoot and through the avatarViewRoot
 * field, and both refer to the same object.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutAvatarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarViewAvatar;

  /**
   * Same object as rootView; bind takes it by casting the root rather than by searching for it.
   */
  @NonNull
  public final ConstraintLayout avatarViewRoot;

  @NonNull
  public final ImageView avatarViewStroke;

  @NonNull
  public final ImageView ivEpaulet;

  private LayoutAvatarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarViewAvatar, @NonNull ConstraintLayout avatarViewRoot,
      @NonNull ImageView avatarViewStroke, @NonNull ImageView ivEpaulet) {
    this.rootView = rootView;
    this.avatarViewAvatar = avatarViewAvatar;
    this.avatarViewRoot = avatarViewRoot;
    this.avatarViewStroke = avatarViewStroke;
    this.ivEpaulet = ivEpaulet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, only informs the root's layout parameters. Attachment happens in the
    // next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avatar_view_avatar;
      ImageView avatarViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewAvatar == null) {
        break missingId;
      }

      // There is no lookup or null check here, because findChildViewById does not match the root
      // itself. A root that is not a ConstraintLayout fails with ClassCastException on this cast,
      // before avatar_view_stroke and iv_epaulet are checked.
      ConstraintLayout avatarViewRoot = (ConstraintLayout) rootView;

      id = R.id.avatar_view_stroke;
      ImageView avatarViewStroke = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewStroke == null) {
        break missingId;
      }

      id = R.id.iv_epaulet;
      ImageView ivEpaulet = ViewBindings.findChildViewById(rootView, id);
      if (ivEpaulet == null) {
        break missingId;
      }

      return new LayoutAvatarViewBinding((ConstraintLayout) rootView, avatarViewAvatar,
          avatarViewRoot, avatarViewStroke, ivEpaulet);
    }
    // Reached only by a break, with id holding the first failed lookup. For example, when
    // iv_epaulet is the only absent view, the message names iv_epaulet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
