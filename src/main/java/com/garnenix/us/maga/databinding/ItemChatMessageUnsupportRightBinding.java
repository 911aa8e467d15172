/*
 * Wraps an inflated item_chat_message_unsupport_right layout, keeping its ConstraintLayout root
 * and five children: avatar, contentLayout, messageContent, resend and showTime. inflate creates
 * the tree without attaching it, optionally adds it to a parent, and hands it to bind. bind
 * fetches each id in the order the fields are declared and either constructs the wrapper or
 * reports the first id it could not find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemChatMessageUnsupportRightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView resend;

  @NonNull
  public final TextView showTime;

  /**
   * Private, so every instance comes from bind with all five references already verified non-null.
   */
  private ItemChatMessageUnsupportRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull RelativeLayout contentLayout,
      @NonNull TextView messageContent, @NonNull ImageView resend, @NonNull TextView showTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.messageContent = messageContent;
    this.resend = resend;
    this.showTime = showTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageUnsupportRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageUnsupportRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // shapes its layout parameters. Only the explicit addView below attaches it, and a true flag
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.item_chat_message_unsupport_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageUnsupportRightBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. If contentLayout is missing, for example, id stays
    // R.id.contentLayout and messageContent, resend and show_time are never searched.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.messageContent;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.resend;
      ImageView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.show_time;
      TextView showTime = ViewBindings.findChildViewById(rootView, id);
      if (showTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemChatMessageUnsupportRightBinding((ConstraintLayout) rootView, avatar,
          contentLayout, messageContent, resend, showTime);
    }
    // Resolves the remembered id to its package:type/entry name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
