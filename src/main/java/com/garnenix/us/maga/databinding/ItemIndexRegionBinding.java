/*
 * Binds item_index_region, whose whole layout is one TextView: bind casts the root to TextView and
 * stores it both as the root and as the index field, with no child lookups.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.garnenix.us.maga.R;

public final class ItemIndexRegionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView index;

  private ItemIndexRegionBinding(@NonNull TextView rootView, @NonNull TextView index) {
    this.rootView = rootView;
    this.index = index;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexRegionBinding bind(@NonNull View rootView) {
    // With no children to find, there is no missing-id path. This null check and a
    // ClassCastException from a non-TextView root are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // index and rootView are the same TextView, so setting text on index changes the root.
    TextView index = (TextView) rootView;

    return new ItemIndexRegionBinding((TextView) rootView, index);
  }

  @NonNull
  public static ItemIndexRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the TextView root itself and the cast in
    // bind applies to it.
    View root = inflater.inflate(R.layout.item_index_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
