/*
 * Binds the layout_test_holder_item layout, a ConstraintLayout with one text view named index. The
 * inflate overloads create the view and pass it to bind. bind finds that single child by id and
 * either returns the binding or throws when it is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutTestHolderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView index;

  private LayoutTestHolderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView index) {
    this.rootView = rootView;
    this.index = index;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTestHolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTestHolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation. Attaching is done explicitly when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_test_holder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTestHolderItemBinding bind(@NonNull View rootView) {
    // With only one lookup, id at the break is always R.id.index.
    int id;
    missingId: {
      id = R.id.index;
      AppCompatTextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException at this
      // cast.
      return new LayoutTestHolderItemBinding((ConstraintLayout) rootView, index);
    }
    // Reports the missing index view by its resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
