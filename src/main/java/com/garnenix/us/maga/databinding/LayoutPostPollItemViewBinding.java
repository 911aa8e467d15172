/*
 * Holds typed references to the views of one poll option layout: a FrameLayout root with a bottom
 * view, a PostPollItemCore and two text views, info and num. Callers either inflate
 * layout_post_poll_item_view through an inflate method, which hands the new tree to bind, or call
 * bind on a tree they already have. bind looks up each child by id and builds the binding only
 * when all four are found, so every public field is non-null once an instance exists.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollItemCore;

public final class LayoutPostPollItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final PostPollItemCore core;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView num;

  private LayoutPostPollItemViewBinding(@NonNull FrameLayout rootView, @NonNull View bottom,
      @NonNull PostPollItemCore core, @NonNull AppCompatTextView info,
      @NonNull AppCompatTextView num) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.core = core;
    this.info = info;
    this.num = num;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostPollItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostPollItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in with attach set to false so the inflater can build layout params for the
    // parent's type without adding the view. Attaching, when asked, happens on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_poll_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostPollItemViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.core;
      PostPollItemCore core = ViewBindings.findChildViewById(rootView, id);
      if (core == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.num;
      AppCompatTextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree whose root is another type throws
      // ClassCastException rather than the missing-view exception.
      return new LayoutPostPollItemViewBinding((FrameLayout) rootView, bottom, core, info, num);
    }
    // Reached only through a break. id still holds the id that was not found, so if core were
    // missing the message would name the core resource, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
