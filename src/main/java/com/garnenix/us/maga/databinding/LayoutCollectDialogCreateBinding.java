/*
 * Binds the layout_collect_dialog_create layout, a LinearLayout root with seven required views:
 * the back and loadingImage images, the create, number and title texts, an AppCompatEditText input
 * and a FrameLayout named loading. Both inflate methods end in bind, which looks up each id in a
 * fixed order. bind throws a NullPointerException naming the first id that is missing, so every
 * field of a built instance is non-null. The binding keeps no state beyond these references and
 * does nothing with the views itself.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutCollectDialogCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView create;

  @NonNull
  public final AppCompatEditText input;

  /**
   * Typed as FrameLayout here, while LayoutAuditModifyTopicViewBinding types its loading field as
   * CommonProgressLayout. Both use R.id.loading, but each binding casts to the view type in its
   * own layout.
   */
  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final AppCompatTextView title;

  private LayoutCollectDialogCreateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView create,
      @NonNull AppCompatEditText input, @NonNull FrameLayout loading,
      @NonNull AppCompatImageView loadingImage, @NonNull AppCompatTextView number,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.create = create;
    this.input = input;
    this.loading = loading;
    this.loadingImage = loadingImage;
    this.number = number;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectDialogCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectDialogCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the inflated root. With true, the inflater
    // would return parent, which bind would then search and cast as if it were this layout's root.
    View root = inflater.inflate(R.layout.layout_collect_dialog_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all seven ids somewhere below it; the root's own id is
   * never matched.
   */
  @NonNull
  public static LayoutCollectDialogCreateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.create;
      AppCompatTextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Looked up as a FrameLayout. If the view with this id is of an unrelated type, this
      // assignment throws ClassCastException rather than taking the missing-view path.
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_image;
      AppCompatImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCollectDialogCreateBinding((LinearLayout) rootView, back, create, input,
          loading, loadingImage, number, title);
    }
    // Example: a tree missing only number and title reports number, the sixth check, before title
    // is ever looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
