/*
 * Binds the fragment_tab_message layout, rooted at a LinearLayoutCompat, to five typed fields, two
 * of which are ViewStub placeholders. inflate inflates the layout and calls bind; bind checks each
 * id in turn and builds the holder only when all five are found, otherwise throwing with the name
 * of the first missing one.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentTabMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Both stub fields keep pointing to the placeholders, not to the layouts those stubs inflate.
   */
  @NonNull
  public final ViewStub loginLayoutStub;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final ViewStub noticeViewStub;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private; only bind constructs it, with null-checked arguments.
   */
  private FragmentTabMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewStub loginLayoutStub, @NonNull RecyclerView messageList,
      @NonNull ViewStub noticeViewStub, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.loginLayoutStub = loginLayoutStub;
    this.messageList = messageList;
    this.noticeViewStub = noticeViewStub;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent is honoured by the manual addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMessageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Lookup order decides the reported id: if message_list and top_bar are both missing, the
    // message names message_list.
    missingId: {
      id = R.id.loginLayoutStub;
      // This lookup, like the noticeViewStub one, only succeeds before the stub is inflated, since
      // ViewStub.inflate removes the stub from its parent.
      ViewStub loginLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutStub == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.noticeViewStub;
      ViewStub noticeViewStub = ViewBindings.findChildViewById(rootView, id);
      if (noticeViewStub == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayoutCompat; any other root throws ClassCastException.
      return new FragmentTabMessageBinding((LinearLayoutCompat) rootView, loginLayoutStub,
          messageList, noticeViewStub, refreshLayout, topBar);
    }
    // Turns the last attempted id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
