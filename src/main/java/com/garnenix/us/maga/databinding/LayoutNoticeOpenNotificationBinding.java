/*
 * Gives typed access to the close icon and the open-notification text of the
 * layout_notice_open_notification layout, whose root is a ConstraintLayout. Inflation builds the
 * tree, optionally attaches it to a parent, and passes it to bind. bind must find both ids, or it
 * throws naming the first one missing.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutNoticeOpenNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeNotice;

  @NonNull
  public final TextView openNotification;

  private LayoutNoticeOpenNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeNotice, @NonNull TextView openNotification) {
    this.rootView = rootView;
    this.closeNotice = closeNotice;
    this.openNotification = openNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoticeOpenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoticeOpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means a non-null parent only shapes layout params. The view joins parent
    // solely through addView, which needs parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_notice_open_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoticeOpenNotificationBinding bind(@NonNull View rootView) {
    int id;
    // close_notice is searched before open_notification. If both are absent, the error names
    // close_notice.
    missingId: {
      id = R.id.close_notice;
      ImageView closeNotice = ViewBindings.findChildViewById(rootView, id);
      if (closeNotice == null) {
        break missingId;
      }

      id = R.id.open_notification;
      TextView openNotification = ViewBindings.findChildViewById(rootView, id);
      if (openNotification == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutNoticeOpenNotificationBinding((ConstraintLayout) rootView, closeNotice,
          openNotification);
    }
    // Converts the stored id to its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
