/*
 * Maps the option icon, selected-state image and label of the layout_option_item_view layout,
 * rooted at a LinearLayout, to typed fields. Inflation creates the row detached, optionally adds
 * it to a parent, then passes it to bind. bind finds the three ids in order and either builds the
 * holder or throws naming the first one it could not find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnenix.us.maga.R;

public final class LayoutOptionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final ImageView optionSelectedImageView;

  @NonNull
  public final TextView optionText;

  private LayoutOptionItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView optionIcon, @NonNull ImageView optionSelectedImageView,
      @NonNull TextView optionText) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionSelectedImageView = optionSelectedImageView;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a standalone row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row out of parent during inflation, while a non-null parent still
    // supplies layout params. Attachment is the explicit addView below, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_option_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The order is option_icon, option_selected_image_view, option_text. If the icon is present
    // but the selected image is absent, the break leaves id at option_selected_image_view.
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.option_selected_image_view;
      ImageView optionSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectedImageView == null) {
        break missingId;
      }

      id = R.id.option_text;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type raises
      // ClassCastException.
      return new LayoutOptionItemViewBinding((LinearLayout) rootView, optionIcon,
          optionSelectedImageView, optionText);
    }
    // Looks up the resource name of the failing id so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
