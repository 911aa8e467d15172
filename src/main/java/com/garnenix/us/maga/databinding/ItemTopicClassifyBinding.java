/*
 * Binds the item_topic_classify layout, a FrameLayout holding an indicator view and a menu text.
 * inflate creates the tree and hands its root to bind. bind finds both children by id and returns
 * a holder with final fields, or throws and names the first one missing.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ItemTopicClassifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so a view of any type with the menu_indicator id binds here. Only View
   * methods are available on it without a cast.
   */
  @NonNull
  public final View menuIndicator;

  @NonNull
  public final TextView menuText;

  private ItemTopicClassifyBinding(@NonNull FrameLayout rootView, @NonNull View menuIndicator,
      @NonNull TextView menuText) {
    this.rootView = rootView;
    this.menuIndicator = menuIndicator;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives correct layout params and returns the item
    // root for bind. attachToParent true then relies on parent being non-null.
    View root = inflater.inflate(R.layout.item_topic_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicClassifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_indicator;
      View menuIndicator = ViewBindings.findChildViewById(rootView, id);
      if (menuIndicator == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      // Both lookups succeeded, so the holder gets non-null views. The cast expects the layout
      // root to be a FrameLayout.
      return new ItemTopicClassifyBinding((FrameLayout) rootView, menuIndicator, menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
