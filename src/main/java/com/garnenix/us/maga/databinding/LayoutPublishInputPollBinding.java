/*
 * Binds the poll-composer layout: a LinearLayout root with back and confirm actions, a title, a
 * question input, four ItemInputPoll option rows and an itemAppend container. The inflate methods
 * create the tree from layout_publish_input_poll and delegate to bind. bind looks up nine children
 * by id in order, reuses the root itself as rootLayout, and builds the binding only if every
 * lookup succeeds. The option rows are four fixed fields, item0 to item3, and the binding itself
 * keeps no list or count of options.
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
import com.garnenix.us.maga.ui.publish.widget.ItemInputPoll;

public final class LayoutPublishInputPollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final AppCompatEditText input;

  /**
   * Option rows are indexed from 0 here, item0 to item3 matching the ids item_0 to item_3. In the
   * feed poll binding the items start at 1 instead.
   */
  @NonNull
  public final ItemInputPoll item0;

  @NonNull
  public final ItemInputPoll item1;

  @NonNull
  public final ItemInputPoll item2;

  @NonNull
  public final ItemInputPoll item3;

  @NonNull
  public final LinearLayout itemAppend;

  /**
   * The cast root stored again, so this is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView title;

  private LayoutPublishInputPollBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView confirm,
      @NonNull AppCompatEditText input, @NonNull ItemInputPoll item0, @NonNull ItemInputPoll item1,
      @NonNull ItemInputPoll item2, @NonNull ItemInputPoll item3,
      @NonNull LinearLayout itemAppend, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.input = input;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.itemAppend = itemAppend;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPublishInputPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPublishInputPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the inflated root and not the parent. When attachToParent
    // is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_publish_input_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPublishInputPollBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Rows are resolved in index order. If item_1 and item_3 are both absent, item_1 is named in
      // the exception, and the already-found item0 is discarded.
      id = R.id.item_0;
      ItemInputPoll item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item_1;
      ItemInputPoll item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      ItemInputPoll item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_3;
      ItemInputPoll item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item_append;
      LinearLayout itemAppend = ViewBindings.findChildViewById(rootView, id);
      if (itemAppend == null) {
        break missingId;
      }

      // The root is taken as rootLayout without a lookup, and a root of another type throws
      // ClassCastException here. id is left at item_append until title is looked up next.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutPublishInputPollBinding((LinearLayout) rootView, back, confirm, input, item0,
          item1, item2, item3, itemAppend, rootLayout, title);
    }
    // The message reports only the first failed lookup, so any later missing views show up only
    // after this one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
