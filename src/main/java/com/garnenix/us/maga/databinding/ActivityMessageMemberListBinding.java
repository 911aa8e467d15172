/*
 * Exposes the activity_message_member_list layout as a LinearLayoutCompat root plus four typed
 * child views. inflate creates the layout and delegates to bind, which is also callable on an
 * already inflated root. bind resolves back, messageList, title and topBar in that order and
 * constructs the object only when all four exist. Otherwise it throws a NullPointerException
 * naming the first id that had no matching view.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivityMessageMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Private, so bind's lookups are the only way in and every field is guaranteed non-null.
   */
  private ActivityMessageMemberListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView back, @NonNull RecyclerView messageList, @NonNull TextView title,
      @NonNull FrameLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.messageList = messageList;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent by calling the three-argument form with null and false.
   */
  @NonNull
  public static ActivityMessageMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called; with
   * false the root is returned unattached.
   */
  @NonNull
  public static ActivityMessageMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the root of this layout rather than parent.
    View root = inflater.inflate(R.layout.activity_message_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageMemberListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // title is checked third, so a layout missing both title and top_bar reports title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat runs only after all four views are found.
      return new ActivityMessageMemberListBinding((LinearLayoutCompat) rootView, back, messageList,
          title, topBar);
    }
    // Reports the resource name of the id left in place when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
