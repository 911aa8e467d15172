/*
 * Binds a home tab title layout: a ConstraintLayout root and seven children, which are four image
 * views, one frame, one divider view and one title text view. Construction flows from inflate to
 * bind. bind resolves the seven ids in field order and stops at the first missing one, turning it
 * into a resource name in the thrown NullPointerException. The constructor is called only when all
 * seven are found, so every field of a returned binding refers to a real view.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeTabTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconCur;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageCur;

  @NonNull
  public final AppCompatTextView title;

  private LayoutHomeTabTitleViewBinding(@NonNull ConstraintLayout rootView, @NonNull View divide,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView iconCur,
      @NonNull FrameLayout iconLayout, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageCur, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.divide = divide;
    this.icon = icon;
    this.iconCur = iconCur;
    this.iconLayout = iconLayout;
    this.image = image;
    this.imageCur = imageCur;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeTabTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeTabTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. attachToParent true then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_home_tab_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeTabTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the error message. For example, with divide, icon and icon_cur present
    // but icon_layout absent, the break leaves id at R.id.icon_layout, and only that id is
    // reported.
    missingId: {
      id = R.id.divide;
      View divide = ViewBindings.findChildViewById(rootView, id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_cur;
      AppCompatImageView iconCur = ViewBindings.findChildViewById(rootView, id);
      if (iconCur == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = com.bun.miitmdid.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_cur;
      AppCompatImageView imageCur = ViewBindings.findChildViewById(rootView, id);
      if (imageCur == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout to match the getRoot() return type; other root types
      // throw ClassCastException.
      return new LayoutHomeTabTitleViewBinding((ConstraintLayout) rootView, divide, icon, iconCur,
          iconLayout, image, imageCur, title);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
