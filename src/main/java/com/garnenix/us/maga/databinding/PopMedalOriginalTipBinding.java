/*
 * Binds the pop_medal_original_tip layout, whose root is a RelativeLayout, to typed fields for its
 * description, icon, question-mark image and title. inflate creates the tree, and bind looks up
 * each child in turn, reporting the first missing id through a NullPointerException. The file
 * imports androidx.emoji.R as R, so unqualified R ids in bind come from that class, while app ids
 * are written with the full com.garnenix.us.maga.R prefix.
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
import androidx.emoji.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopMedalOriginalTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivQuestionMark;

  /**
   * The same RelativeLayout as rootView; bind casts rootView once and passes it for both.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatTextView title;

  private PopMedalOriginalTipBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView desc, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView ivQuestionMark, @NonNull RelativeLayout root,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.ivQuestionMark = ivQuestionMark;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMedalOriginalTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMedalOriginalTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name is fully qualified because R here refers to the imported androidx.emoji
    // resource class.
    View root = inflater.inflate(com.garnenix.us.maga.R.layout.pop_medal_original_tip, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMedalOriginalTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.garnenix.us.maga.R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // icon, and title further down, use the imported R's ids, unlike desc and ivQuestionMark,
      // which use the app's R.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.garnenix.us.maga.R.id.ivQuestionMark;
      AppCompatImageView ivQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionMark == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing desc, icon or ivQuestionMark is reported
      // before a root that is not a RelativeLayout raises ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopMedalOriginalTipBinding((RelativeLayout) rootView, desc, icon, ivQuestionMark,
          root, title);
    }
    // id still holds the last value assigned, which is the id of the lookup that broke out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
