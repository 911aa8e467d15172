/*
 * Wraps an inflated item_chat_message_unsupport_left layout, holding its ConstraintLayout root
 * plus an avatar image and two text views. Both inflate paths funnel into bind, which resolves the
 * three ids in order and either builds the wrapper or throws for the first one missing.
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

public final class ItemChatMessageUnsupportLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView showTime;

  private ItemChatMessageUnsupportLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView messageContent, @NonNull TextView showTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.messageContent = messageContent;
    this.showTime = showTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageUnsupportLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageUnsupportLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the view is added to parent only when asked, and in that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.item_chat_message_unsupport_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageUnsupportLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return, and id keeps the last id tried. If
    // show_time alone is absent, the message therefore names show_time.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.messageContent;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.show_time;
      TextView showTime = ViewBindings.findChildViewById(rootView, id);
      if (showTime == null) {
        break missingId;
      }

      // The root is cast only after all three views are found, and a root of any other class
      // throws ClassCastException.
      return new ItemChatMessageUnsupportLeftBinding((ConstraintLayout) rootView, avatar,
          messageContent, showTime);
    }
    // getResourceName gives the package:type/entry name for the message, and the failure is thrown
    // as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
