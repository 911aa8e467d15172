/*
 * Binds the activity_converse_message layout, whose views include a top bar with a back button and
 * a member name, a RecyclerView, a refresh layout and an empty-state view. inflate builds the
 * tree, and bind resolves the six required children by ID in field order, failing on the first one
 * missing. The fields then hold those views for as long as the binding lives. The root must be a
 * LinearLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityConverseMessageBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout topBar;

  private ActivityConverseMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull EmptyView emptyView, @NonNull TextView memberName, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.back = back;
    this.emptyView = emptyView;
    this.memberName = memberName;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConverseMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConverseMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent; bind
    // depends on receiving that root.
    View root = inflater.inflate(R.layout.activity_converse_message, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConverseMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id always names the lookup in progress. For example, if member_name is missing, back and
    // emptyView were already found, id equals R.id.member_name at the break, and recycler,
    // refreshLayout and topBar are never looked up.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      // topBar must be a RelativeLayout. A view with this ID of another class fails at this
      // assignment with ClassCastException rather than being reported as missing.
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityConverseMessageBinding((LinearLayout) rootView, back, emptyView,
          memberName, recycler, refreshLayout, topBar);
    }
    // getResourceName converts the ID left in id by the break into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
