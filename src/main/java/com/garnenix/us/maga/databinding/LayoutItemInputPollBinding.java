/*
 * Binds layout_item_input_poll, a LinearLayout row with a delete image, an AppCompatEditText
 * input, a num text and a spacer View padding, and exposes each as a final field. inflate creates
 * the tree with layout params from the optional parent, attaches it only on request, then calls
 * bind. bind resolves the four children in the order delete, input, num, padding and constructs
 * the binding only when all four are found.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutItemInputPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatEditText input;

  @NonNull
  public final AppCompatTextView num;

  @NonNull
  public final View padding;

  private LayoutItemInputPollBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull AppCompatEditText input,
      @NonNull AppCompatTextView num, @NonNull View padding) {
    this.rootView = rootView;
    this.delete = delete;
    this.input = input;
    this.num = num;
    this.padding = padding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemInputPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemInputPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the parent-derived layout params
    // while attaching only when the caller asks.
    View root = inflater.inflate(R.layout.layout_item_input_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemInputPollBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view's id, so a layout missing both input and num
    // reports input, the earlier of the two.
    missingId: {
      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.num;
      AppCompatTextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // padding is typed as a plain View, so a view of any class under this id satisfies the
      // lookup.
      id = R.id.padding;
      View padding = ViewBindings.findChildViewById(rootView, id);
      if (padding == null) {
        break missingId;
      }

      return new LayoutItemInputPollBinding((LinearLayout) rootView, delete, input, num, padding);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
