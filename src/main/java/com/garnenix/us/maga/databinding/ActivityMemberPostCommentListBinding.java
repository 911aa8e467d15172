/*
 * Binds the activity_member_post_comment_list layout, whose FrameLayout root is exposed both
 * through getRoot and as rootContainer. Alongside it the binding holds a container FrameLayout
 * found below the root, a top bar, a title, back and delete-history images, and a
 * SmartRefreshLayout. Both inflate overloads hand the root to bind, which resolves every child by
 * ID and throws on the first one missing. A returned instance therefore always has all eight
 * fields set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMemberPostCommentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView deleteHistory;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private, so instances exist only after bind has found every view, and each argument is
   * non-null.
   */
  private ActivityMemberPostCommentListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull FrameLayout container, @NonNull ImageView deleteHistory,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout rootContainer,
      @NonNull TextView title, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.deleteHistory = deleteHistory;
    this.refreshLayout = refreshLayout;
    this.rootContainer = rootContainer;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberPostCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberPostCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and false keeps the returned view the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_member_post_comment_list, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberPostCommentListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and throws.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id at the missing view; for
    // example, if back and container resolve but delete_history does not, id is
    // R.id.delete_history.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.delete_history;
      ImageView deleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (deleteHistory == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rootContainer is the root itself, so no lookup or id update is needed; a root that is not
      // a FrameLayout fails with ClassCastException, not the missing-view exception.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // This ID comes from a library's R class, and the lookup matches by integer value, so it
      // must be the ID the layout assigns to its title.
      id = androidx.emoji.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityMemberPostCommentListBinding((FrameLayout) rootView, back, container,
          deleteHistory, refreshLayout, rootContainer, title, topBar);
    }
    // getResourceName turns the last attempted ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
