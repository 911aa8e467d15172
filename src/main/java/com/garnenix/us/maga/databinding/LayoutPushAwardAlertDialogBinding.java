/*
 * Holds typed references to the views of the layout_push_award_alert_dialog layout, including the
 * app's own AvatarView and MemberAwardView, under a RelativeLayout root. The inflate overloads
 * build the layout without attaching it, add it to a parent only on request, and pass the root to
 * bind. bind resolves all eight children or throws, and only then casts the root and calls the
 * private constructor.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.push.MemberAwardView;

public final class LayoutPushAwardAlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatImageView avatarAward;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final AppCompatTextView dialogOpen;

  @NonNull
  public final FrameLayout head;

  @NonNull
  public final MemberAwardView marqueeView;

  /**
   * Typed as an image view, unlike the text title in the other dialog binding. The generic result
   * of findChildViewById is cast to this type, so a layout with a different view class under this
   * id would throw ClassCastException in bind.
   */
  @NonNull
  public final AppCompatImageView title;

  private LayoutPushAwardAlertDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView avatar, @NonNull AppCompatImageView avatarAward,
      @NonNull AppCompatTextView desc, @NonNull AppCompatImageView dialogClose,
      @NonNull AppCompatTextView dialogOpen, @NonNull FrameLayout head,
      @NonNull MemberAwardView marqueeView, @NonNull AppCompatImageView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarAward = avatarAward;
    this.desc = desc;
    this.dialogClose = dialogClose;
    this.dialogOpen = dialogOpen;
    this.head = head;
    this.marqueeView = marqueeView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPushAwardAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPushAwardAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. attachToParent is honoured by
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_push_award_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPushAwardAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_award;
      AppCompatImageView avatarAward = ViewBindings.findChildViewById(rootView, id);
      if (avatarAward == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_open;
      AppCompatTextView dialogOpen = ViewBindings.findChildViewById(rootView, id);
      if (dialogOpen == null) {
        break missingId;
      }

      id = R.id.head;
      FrameLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.marquee_view;
      MemberAwardView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups are non-null, which is what lets every field carry
      // @NonNull.
      return new LayoutPushAwardAlertDialogBinding((RelativeLayout) rootView, avatar, avatarAward,
          desc, dialogClose, dialogOpen, head, marqueeView, title);
    }
    // Builds the exception text from the resource name of the failed id, for example the name for
    // R.id.marquee_view when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
