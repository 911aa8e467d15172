/*
 * Binds the feed poll layout: a LinearLayout root holding a title, four PostPollItemView options
 * and a confirm text view. The inflate methods build the tree from layout_post_poll_view and pass
 * it to bind. bind finds the six children by id in a fixed order and constructs the binding only
 * when all of them exist; otherwise it throws, naming the first id that was missing. The options
 * are four fixed fields, item1 to item4, so a layout with fewer cannot be bound, and any extra
 * option views are not exposed.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.maga.feed.view.PostPollItemView;

public final class LayoutPostPollViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final PostPollItemView item1;

  @NonNull
  public final PostPollItemView item2;

  @NonNull
  public final PostPollItemView item3;

  @NonNull
  public final PostPollItemView item4;

  @NonNull
  public final AppCompatTextView title;

  private LayoutPostPollViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView confirm, @NonNull PostPollItemView item1,
      @NonNull PostPollItemView item2, @NonNull PostPollItemView item3,
      @NonNull PostPollItemView item4, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostPollViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostPollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the manual addView below gives the same result. This way
    // bind still receives the inflated root, because inflating with attach true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.layout_post_poll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostPollViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The options are looked up in order from item1 to item4. If item2 is missing, item1 is
      // found and then discarded, and the exception names item2.
      id = R.id.item1;
      PostPollItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      PostPollItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      PostPollItemView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      PostPollItemView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new LayoutPostPollViewBinding((LinearLayout) rootView, confirm, item1, item2, item3,
          item4, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
