/*
 * Binds the alert text, button text, close icon, image and title of the
 * layout_message_timer_holder layout, whose root is a ConstraintLayout. Inflation creates the tree
 * detached, optionally adds it to a parent, then hands it to bind. bind resolves the five ids in a
 * fixed order and throws naming the first missing one; otherwise it returns a holder whose fields
 * stay fixed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bun.miitmdid.R;

public final class LayoutMessageTimerHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView alert;

  @NonNull
  public final AppCompatTextView btn;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  private LayoutMessageTimerHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView alert, @NonNull AppCompatTextView btn,
      @NonNull AppCompatImageView close, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.alert = alert;
    this.btn = btn;
    this.close = close;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageTimerHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created standalone and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageTimerHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from the imported R class. Passing false keeps the parent from receiving
    // the view here; only the explicit addView below attaches it, and that call needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_message_timer_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageTimerHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go alert, btn, close, image, title. A null result exits the labeled block with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.alert;
      AppCompatTextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.btn;
      AppCompatTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The title id is read from androidx.emoji.R instead of the imported R class, so this lookup
      // depends on that resource set.
      id = androidx.emoji.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new LayoutMessageTimerHolderBinding((ConstraintLayout) rootView, alert, btn, close,
          image, title);
    }
    // The message names the missing view via its resource name, for example the resource name of
    // alert if the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
