/*
 * Binds the pop_medal_tip layout, a RelativeLayout root with a content text and two images, to
 * final fields. bind looks up content, icon and ivQuestionMark in that order and throws on the
 * first one missing; otherwise it casts the root and builds the binding. The three ids come from
 * three different resource classes: the imported R for content, androidx.emoji.R for icon and the
 * app's own R for ivQuestionMark.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;

public final class PopMedalTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivQuestionMark;

  private PopMedalTipBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView ivQuestionMark) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.ivQuestionMark = ivQuestionMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMedalTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMedalTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below; a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(com.garnenix.us.maga.R.layout.pop_medal_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMedalTipBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so the error after a break names the view that was not found.
    // For example, if content and icon are present but ivQuestionMark is absent, the message gives
    // the ivQuestionMark name.
    int id;
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = androidx.emoji.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.garnenix.us.maga.R.id.ivQuestionMark;
      AppCompatImageView ivQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionMark == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed, so a wrong root type surfaces only
      // when every child exists.
      return new PopMedalTipBinding((RelativeLayout) rootView, content, icon, ivQuestionMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
