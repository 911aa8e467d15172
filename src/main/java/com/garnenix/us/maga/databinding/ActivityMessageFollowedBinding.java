/*
 * Gives typed, final references to the five child views of activity_message_followed together with
 * its LinearLayoutCompat root. inflate builds the layout and hands its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind finds back, emptyView, messageList,
 * refreshLayout and topBar in that order. It creates the object only after all five are present,
 * and otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMessageFollowedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private so that every instance has passed bind's checks, which is why all fields are non-null.
   */
  private ActivityMessageFollowedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView back, @NonNull EmptyView emptyView, @NonNull RecyclerView messageList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.emptyView = emptyView;
    this.messageList = messageList;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to the three-argument form.
   */
  @NonNull
  public static ActivityMessageFollowedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent after inflation, so parent must then
   * be non-null; when false, parent only shapes the root's layout parameters.
   */
  @NonNull
  public static ActivityMessageFollowedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root itself rather than parent.
    View root = inflater.inflate(R.layout.activity_message_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageFollowedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The checks run in a fixed order, so a layout lacking both message_list and top_bar is
      // reported as missing message_list.
      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat and runs only after all five lookups
      // have succeeded.
      return new ActivityMessageFollowedBinding((LinearLayoutCompat) rootView, back, emptyView,
          messageList, refreshLayout, topBar);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
