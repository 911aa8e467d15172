/*
 * Binds the layout_bottom_sheet_anim layout, a LinearLayout root containing a GridLayout, a
 * FrameLayout and two TextViews. inflate builds the tree and passes it to bind. bind looks up the
 * required views in order and throws a NullPointerException naming the first missing id; otherwise
 * it builds the binding. The root doubles as optionLayout, so getRoot and that field return the
 * same LinearLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutBottomSheetAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout firstOptionLayout;

  @NonNull
  public final TextView optionCancel;

  /**
   * The root itself rather than a separate child, so any change made through this field changes
   * the view returned by getRoot.
   */
  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final FrameLayout topContainer;

  private LayoutBottomSheetAnimBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout firstOptionLayout, @NonNull TextView optionCancel,
      @NonNull LinearLayout optionLayout, @NonNull TextView sheetTitle,
      @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.firstOptionLayout = firstOptionLayout;
    this.optionCancel = optionCancel;
    this.optionLayout = optionLayout;
    this.sheetTitle = sheetTitle;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes are not turned into layout parameters,
    // since the inflater has no container to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_sheet_anim, parent, false);
    // Requires a non-null parent. The one-argument inflate passes false, so it never reaches this
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetAnimBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.first_option_layout;
      GridLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }

      id = R.id.option_cancel;
      TextView optionCancel = ViewBindings.findChildViewById(rootView, id);
      if (optionCancel == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById does not match the root. The cast runs
      // before sheet_title and top_container are checked, so a root of another type throws
      // ClassCastException even if those views are also absent.
      LinearLayout optionLayout = (LinearLayout) rootView;

      id = R.id.sheet_title;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new LayoutBottomSheetAnimBinding((LinearLayout) rootView, firstOptionLayout,
          optionCancel, optionLayout, sheetTitle, topContainer);
    }
    // Example: a tree lacking option_cancel and top_container reports option_cancel, which is the
    // earlier of the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
