/*
 * Holds typed references to the views of the chat screen layout, so callers reach them as fields
 * instead of looking each one up by id. A caller either calls inflate, which builds
 * activity_message_chat and passes the new root to bind, or calls bind on a root it already has.
 * bind looks up all thirteen child views in a fixed order and builds the object only when each one
 * is found. The first absent id stops the lookup with a NullPointerException that names it. Every
 * field is final and set once in the private constructor, so an instance never changes after bind
 * returns it.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.message.view.PanelLayoutEmoji;
import com.garnenix.us.maga.ui.widget.PressListenerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vanniktech.emoji.EmojiEditText;

public final class ActivityMessageChatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as the layout's
   * root class, so callers need no cast.
   */
  @NonNull
  private final KPSwitchRootLinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final EmojiEditText editText;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final AppCompatImageView icEmoji;

  @NonNull
  public final AppCompatTextView memberName;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final PanelLayoutEmoji panelEmoji;

  @NonNull
  public final KPSwitchPanelFrameLayout panelRoot;

  @NonNull
  public final PressListenerView press;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final AppCompatImageView sendImage;

  /**
   * Private, so every instance comes through bind, which has already checked that each argument
   * was found; no field can therefore hold null.
   */
  private ActivityMessageChatBinding(@NonNull KPSwitchRootLinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull EmojiEditText editText,
      @NonNull ConstraintLayout footer, @NonNull AppCompatImageView icEmoji,
      @NonNull AppCompatTextView memberName, @NonNull AppCompatImageView more,
      @NonNull PanelLayoutEmoji panelEmoji, @NonNull KPSwitchPanelFrameLayout panelRoot,
      @NonNull PressListenerView press, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AppCompatImageView send,
      @NonNull AppCompatImageView sendImage) {
    this.rootView = rootView;
    this.back = back;
    this.editText = editText;
    this.footer = footer;
    this.icEmoji = icEmoji;
    this.memberName = memberName;
    this.more = more;
    this.panelEmoji = panelEmoji;
    this.panelRoot = panelRoot;
    this.press = press;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.send = send;
    this.sendImage = sendImage;
  }

  @Override
  @NonNull
  public KPSwitchRootLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attachment, so the root gets no
   * layout parameters from a container.
   */
  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only when attachToParent is true, so that flag needs a non-null parent; with
   * false, parent only supplies layout parameters during inflation and the root stays detached.
   */
  @NonNull
  public static ActivityMessageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs in order to search that root's children.
    View root = inflater.inflate(R.layout.activity_message_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout; it must be a KPSwitchRootLinearLayout, and the cast
   * that checks this runs only after all thirteen lookups succeed.
   */
  @NonNull
  public static ActivityMessageChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no view with this id lies under rootView, and that
      // null is what each break tests for.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ic_emoji;
      AppCompatImageView icEmoji = ViewBindings.findChildViewById(rootView, id);
      if (icEmoji == null) {
        break missingId;
      }

      id = R.id.member_name;
      AppCompatTextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.panel_emoji;
      PanelLayoutEmoji panelEmoji = ViewBindings.findChildViewById(rootView, id);
      if (panelEmoji == null) {
        break missingId;
      }

      id = R.id.panel_root;
      KPSwitchPanelFrameLayout panelRoot = ViewBindings.findChildViewById(rootView, id);
      if (panelRoot == null) {
        break missingId;
      }

      id = R.id.press;
      PressListenerView press = ViewBindings.findChildViewById(rootView, id);
      if (press == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_image;
      AppCompatImageView sendImage = ViewBindings.findChildViewById(rootView, id);
      if (sendImage == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each constructor argument is
      // non-null; a root of another type throws ClassCastException here.
      return new ActivityMessageChatBinding((KPSwitchRootLinearLayout) rootView, back, editText,
          footer, icEmoji, memberName, more, panelEmoji, panelRoot, press, recyclerview,
          refreshLayout, send, sendImage);
    }
    // Turns the numeric id left by the failed step into its resource name. If both back and footer
    // were absent, id still holds R.id.back, because the block was left at the first check, so
    // only back is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
