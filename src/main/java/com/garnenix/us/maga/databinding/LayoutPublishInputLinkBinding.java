/*
 * Binds the link-input screen: a LinearLayout root with a back image, a title, an edit text and a
 * create action. The inflate methods build layout_publish_input_link and call bind. bind resolves
 * back, create, input and title by id and exposes the root a second time as rootLayout. Any
 * missing child aborts binding with a NullPointerException naming its id.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPublishInputLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView create;

  @NonNull
  public final AppCompatEditText input;

  /**
   * Same object as the root returned by getRoot, because bind assigns the cast root to both
   * fields.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView title;

  private LayoutPublishInputLinkBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView create,
      @NonNull AppCompatEditText input, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.create = create;
    this.input = input;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishInputLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishInputLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the inflated root rather than the parent. The
    // addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_publish_input_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublishInputLinkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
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

      // The root is used directly as rootLayout rather than searched for by id. id still holds
      // input at this point, which does no harm because no break can happen before id is set to
      // title.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout twice, once here and once above for rootLayout. Both
      // casts are of the same view, so a root of another type fails at the first cast.
      return new LayoutPublishInputLinkBinding((LinearLayout) rootView, back, create, input,
          rootLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
