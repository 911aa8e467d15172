/*
 * Wraps an inflated item_comment_list_switch layout whose root is a RelativeLayout, exposing a
 * MediumBoldTextView count and two plain text views. The inflate overloads build the tree and pass
 * it to bind. bind looks up the three ids in order and returns the wrapper, or throws naming the
 * first id that is absent.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.MediumBoldTextView;

public final class ItemCommentListSwitchBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match the cast in bind, so getRoot returns that class directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MediumBoldTextView commentCount;

  @NonNull
  public final TextView listSwitchHot;

  @NonNull
  public final TextView listSwitchNew;

  private ItemCommentListSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull MediumBoldTextView commentCount, @NonNull TextView listSwitchHot,
      @NonNull TextView listSwitchNew) {
    this.rootView = rootView;
    this.commentCount = commentCount;
    this.listSwitchHot = listSwitchHot;
    this.listSwitchNew = listSwitchNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentListSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentListSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, which needs parent to be
    // non-null. Otherwise the caller attaches it.
    View root = inflater.inflate(R.layout.item_comment_list_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentListSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If commentCount is present but listSwitchHot is missing, the break leaves id at
    // R.id.listSwitchHot and listSwitchNew is never searched.
    missingId: {
      id = R.id.commentCount;
      MediumBoldTextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.listSwitchHot;
      TextView listSwitchHot = ViewBindings.findChildViewById(rootView, id);
      if (listSwitchHot == null) {
        break missingId;
      }

      id = R.id.listSwitchNew;
      TextView listSwitchNew = ViewBindings.findChildViewById(rootView, id);
      if (listSwitchNew == null) {
        break missingId;
      }

      // Any root that is not a RelativeLayout throws ClassCastException here, even when all three
      // children exist.
      return new ItemCommentListSwitchBinding((RelativeLayout) rootView, commentCount,
          listSwitchHot, listSwitchNew);
    }
    // The message carries the package:type/entry name of the missing id rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
