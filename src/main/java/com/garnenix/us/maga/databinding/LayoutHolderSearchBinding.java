/*
 * Binds a search row layout made of a FrameLayout root, a history icon, an info text view and a
 * TopicTitleView. Construction goes from inflate to bind. bind looks up history, info and
 * title_view in that order and stops at the first that is absent, turning its id into a resource
 * name for the exception text.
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
import androidx.emoji.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.ui.discovery.view.TopicTitleView;

public final class LayoutHolderSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView history;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final TopicTitleView titleView;

  private LayoutHolderSearchBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView history, @NonNull AppCompatTextView info,
      @NonNull TopicTitleView titleView) {
    this.rootView = rootView;
    this.history = history;
    this.info = info;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHolderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHolderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new layout root rather than parent, which is
    // the view bind needs. Attachment is done explicitly afterwards, and only with a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_holder_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHolderSearchBinding bind(@NonNull View rootView) {
    int id;
    // For example, if history and info are found but title_view is not, id equals R.id.title_view
    // at the break, and the message names that entry.
    missingId: {
      id = R.id.history;
      AppCompatImageView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.title_view;
      TopicTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast to FrameLayout matches the getRoot() return type; any other root type throws
      // ClassCastException.
      return new LayoutHolderSearchBinding((FrameLayout) rootView, history, info, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
