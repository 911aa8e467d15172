/*
 * Binds the post content layout: a LinearLayout root holding an ExpandableTextView from the widget
 * package and a topic TextView. The inflate overloads create the tree and delegate to bind. bind
 * resolves post_content and then tv_topic, throwing a NullPointerException that names the first
 * missing id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;

public final class LayoutPostContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableTextView postContent;

  @NonNull
  public final TextView tvTopic;

  private LayoutPostContentBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextView postContent, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.postContent = postContent;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, and
    // addView then attaches it only on request.
    View root = inflater.inflate(R.layout.layout_post_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break here leaves id naming the missing view for the
    // error message.
    missingId: {
      id = R.id.post_content;
      ExpandableTextView postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutPostContentBinding((LinearLayout) rootView, postContent, tvTopic);
    }
    // The numeric id is resolved to its resource name, so the exception names the missing view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
