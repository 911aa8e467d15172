/*
 * Binds the fragment_search_prefecture layout, a FrameLayout root holding a RecyclerView and a
 * TextView. inflate builds the layout, optionally adds it to a parent, and passes the root to
 * bind. bind finds recycler, then tv_no_result, and throws a NullPointerException with the first
 * missing id's resource name if either is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class FragmentSearchPrefectureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvNoResult;

  private FragmentSearchPrefectureBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recycler, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPrefectureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPrefectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent. Attaching is
    // done separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_prefecture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPrefectureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Storing the id before each lookup lets the code after the block name whichever view was
    // missing first, recycler being checked before tv_no_result.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The resource id is tv_no_result, while the field is tvNoResult, so an error message shows
      // the snake_case name.
      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new FragmentSearchPrefectureBinding((FrameLayout) rootView, recycler, tvNoResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
