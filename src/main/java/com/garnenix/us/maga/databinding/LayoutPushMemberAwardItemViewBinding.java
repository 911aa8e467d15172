/*
 * Binds the two child views of the layout_push_member_award_item_view layout, an AvatarView and a
 * text view, under a LinearLayout root. inflate creates the root detached and adds it to the
 * parent only when asked. bind then finds both children, or throws naming the first missing one.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;

public final class LayoutPushMemberAwardItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView textShow;

  private LayoutPushMemberAwardItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatar, @NonNull AppCompatTextView textShow) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.textShow = textShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPushMemberAwardItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPushMemberAwardItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's LinearLayout, not parent. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_push_member_award_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPushMemberAwardItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.text_show;
      AppCompatTextView textShow = ViewBindings.findChildViewById(rootView, id);
      if (textShow == null) {
        break missingId;
      }

      return new LayoutPushMemberAwardItemViewBinding((LinearLayout) rootView, avatar, textShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
