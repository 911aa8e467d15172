/*
 * Binds the pop_not_like_item_tag layout, a LinearLayout root with a single TextView, text_show.
 * With only one child to find, bind checks it directly instead of through a labeled block, and
 * throws a NullPointerException naming text_show when it is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class PopNotLikeItemTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textShow;

  private PopNotLikeItemTagBinding(@NonNull LinearLayout rootView, @NonNull TextView textShow) {
    this.rootView = rootView;
    this.textShow = textShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNotLikeItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNotLikeItemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.pop_not_like_item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNotLikeItemTagBinding bind(@NonNull View rootView) {
    TextView textShow = ViewBindings.findChildViewById(rootView, R.id.text_show);
    if (textShow == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_show);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast after the lookup, so a root that is not a LinearLayout but has a text_show
    // child fails here with ClassCastException.
    return new PopNotLikeItemTagBinding((LinearLayout) rootView, textShow);
  }
}
