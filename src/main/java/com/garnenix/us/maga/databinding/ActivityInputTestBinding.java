/*
 * Binds the activity_input_test layout. Its root is a KPSwitchRootFrameLayout from the kpswitch
 * library, and it holds eight views that are looked up by id. Among them are an AppCompatEditText,
 * four AppCompatImageView icons, a ConstraintLayout footer and a KPSwitchPanelFrameLayout. inflate
 * produces the view tree and passes it to bind, which resolves the eight children in a fixed
 * order. The resulting public fields are final and non-null, so callers can use them directly. If
 * any id is absent, bind throws instead of returning a partial binding.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;
import com.garnenix.us.maga.R;

public final class ActivityInputTestBinding implements ViewBinding {
  @NonNull
  private final KPSwitchRootFrameLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final AppCompatImageView icEmoji;

  @NonNull
  public final FrameLayout panel1;

  /**
   * Despite its name, this is a child view found by id, not the binding's root. The binding's root
   * is rootView.
   */
  @NonNull
  public final KPSwitchPanelFrameLayout panelRoot;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final AppCompatImageView sendImage;

  private ActivityInputTestBinding(@NonNull KPSwitchRootFrameLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatEditText editText,
      @NonNull ConstraintLayout footer, @NonNull AppCompatImageView icEmoji,
      @NonNull FrameLayout panel1, @NonNull KPSwitchPanelFrameLayout panelRoot,
      @NonNull AppCompatImageView send, @NonNull AppCompatImageView sendImage) {
    this.rootView = rootView;
    this.back = back;
    this.editText = editText;
    this.footer = footer;
    this.icEmoji = icEmoji;
    this.panel1 = panel1;
    this.panelRoot = panelRoot;
    this.send = send;
    this.sendImage = sendImage;
  }

  @Override
  @NonNull
  public KPSwitchRootFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the root is attached below through
    // addView. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_input_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputTestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id tracks the lookup in progress, so on break it identifies the first missing view. For
    // example, if back and editText exist but footer does not, the message names R.id.footer and
    // the later views are never searched.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.panel1;
      FrameLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.panel_root;
      // The generic lookup casts its result to the declared type. A view of another class under
      // panel_root throws ClassCastException here rather than reaching the null check.
      KPSwitchPanelFrameLayout panelRoot = ViewBindings.findChildViewById(rootView, id);
      if (panelRoot == null) {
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

      // This line is reached only with all eight views found. The cast of the root is the last
      // point where a mismatched layout can fail.
      return new ActivityInputTestBinding((KPSwitchRootFrameLayout) rootView, back, editText, footer,
          icEmoji, panel1, panelRoot, send, sendImage);
    }
    // The numeric id is turned into its resource name, so the message shows which layout id was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
