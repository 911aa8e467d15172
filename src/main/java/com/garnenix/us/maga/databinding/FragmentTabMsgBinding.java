/*
 * Binds the fragment_tab_msg layout, whose root is a ConstraintLayout, to five typed fields.
 * inflate creates the tree and delegates to bind; bind looks up alertClose, alertOpen, indicator,
 * noticeLayout and pager in that order and returns a holder only if all of them exist. A missing
 * view produces a NullPointerException carrying the resource name of the first one not found.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.indicator.MagicIndicator;

public final class FragmentTabMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertClose;

  @NonNull
  public final AppCompatTextView alertOpen;

  @NonNull
  public final MagicIndicator indicator;

  /**
   * A ConstraintLayout found below the root, separate from the root ConstraintLayout that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout noticeLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Private; reached only through bind.
   */
  private FragmentTabMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertClose, @NonNull AppCompatTextView alertOpen,
      @NonNull MagicIndicator indicator, @NonNull ConstraintLayout noticeLayout,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.alertClose = alertClose;
    this.alertOpen = alertOpen;
    this.indicator = indicator;
    this.noticeLayout = noticeLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only supplies layout params, and when attachToParent is
    // true the root is attached by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_tab_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMsgBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Each null lookup breaks out here with id naming that view; for example, a missing indicator
    // stops the scan before noticeLayout and pager are checked.
    missingId: {
      id = R.id.alertClose;
      AppCompatImageView alertClose = ViewBindings.findChildViewById(rootView, id);
      if (alertClose == null) {
        break missingId;
      }

      id = R.id.alertOpen;
      AppCompatTextView alertOpen = ViewBindings.findChildViewById(rootView, id);
      if (alertOpen == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.noticeLayout;
      ConstraintLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException for any other root type.
      return new FragmentTabMsgBinding((ConstraintLayout) rootView, alertClose, alertOpen,
          indicator, noticeLayout, pager);
    }
    // The id is turned into its name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
