/*
 * Binds the views of layout_post_operate_view_t to typed final fields: four icon and text pairs
 * plus a LinearLayout around the first pair. The root must be a LinearLayout. The inflate
 * overloads build the tree, attach it to a parent only on request, and pass it to bind. bind finds
 * nine children by id in a fixed order, throws a NullPointerException naming the first one
 * missing, and casts the root only at the very end.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class LayoutPostOperateViewTBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns the layout directly; the cast happens once, when the
   * binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView opeTDownIcon;

  /**
   * A child container found by id like the others; it is distinct from the root, which is never
   * looked up.
   */
  @NonNull
  public final LinearLayout opeTDownLayout;

  @NonNull
  public final AppCompatTextView opeTDownText;

  @NonNull
  public final AppCompatImageView opeTReviewIcon;

  @NonNull
  public final AppCompatTextView opeTReviewText;

  @NonNull
  public final AppCompatImageView opeTShareIcon;

  @NonNull
  public final AppCompatTextView opeTShareText;

  @NonNull
  public final AppCompatImageView opeTUpIcon;

  @NonNull
  public final AppCompatTextView opeTUpText;

  private LayoutPostOperateViewTBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView opeTDownIcon, @NonNull LinearLayout opeTDownLayout,
      @NonNull AppCompatTextView opeTDownText, @NonNull AppCompatImageView opeTReviewIcon,
      @NonNull AppCompatTextView opeTReviewText, @NonNull AppCompatImageView opeTShareIcon,
      @NonNull AppCompatTextView opeTShareText, @NonNull AppCompatImageView opeTUpIcon,
      @NonNull AppCompatTextView opeTUpText) {
    this.rootView = rootView;
    this.opeTDownIcon = opeTDownIcon;
    this.opeTDownLayout = opeTDownLayout;
    this.opeTDownText = opeTDownText;
    this.opeTReviewIcon = opeTReviewIcon;
    this.opeTReviewText = opeTReviewText;
    this.opeTShareIcon = opeTShareIcon;
    this.opeTShareText = opeTShareText;
    this.opeTUpIcon = opeTUpIcon;
    this.opeTUpText = opeTUpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostOperateViewTBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostOperateViewTBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled apart from the inflater, so a null parent is only a problem when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_post_operate_view_t, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException; the root is
    // added before bind, so a bind failure leaves it already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostOperateViewTBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each id is assigned before its lookup and breaks at the first null. For example, with every
    // down and review view present but ope_t_share_icon missing, the message names
    // ope_t_share_icon and the share and up views are never looked up.
    missingId: {
      id = R.id.ope_t_down_icon;
      // The result is cast to the declared type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      AppCompatImageView opeTDownIcon = ViewBindings.findChildViewById(rootView, id);
      if (opeTDownIcon == null) {
        break missingId;
      }

      id = R.id.ope_t_down_layout;
      LinearLayout opeTDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (opeTDownLayout == null) {
        break missingId;
      }

      id = R.id.ope_t_down_text;
      AppCompatTextView opeTDownText = ViewBindings.findChildViewById(rootView, id);
      if (opeTDownText == null) {
        break missingId;
      }

      id = R.id.ope_t_review_icon;
      AppCompatImageView opeTReviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (opeTReviewIcon == null) {
        break missingId;
      }

      id = R.id.ope_t_review_text;
      AppCompatTextView opeTReviewText = ViewBindings.findChildViewById(rootView, id);
      if (opeTReviewText == null) {
        break missingId;
      }

      id = R.id.ope_t_share_icon;
      AppCompatImageView opeTShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (opeTShareIcon == null) {
        break missingId;
      }

      id = R.id.ope_t_share_text;
      AppCompatTextView opeTShareText = ViewBindings.findChildViewById(rootView, id);
      if (opeTShareText == null) {
        break missingId;
      }

      id = R.id.ope_t_up_icon;
      AppCompatImageView opeTUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (opeTUpIcon == null) {
        break missingId;
      }

      id = R.id.ope_t_up_text;
      AppCompatTextView opeTUpText = ViewBindings.findChildViewById(rootView, id);
      if (opeTUpText == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a LinearLayout throws ClassCastException
      // after all nine lookups succeed, and any missing child is reported first.
      return new LayoutPostOperateViewTBinding((LinearLayout) rootView, opeTDownIcon,
          opeTDownLayout, opeTDownText, opeTReviewIcon, opeTReviewText, opeTShareIcon, opeTShareText,
          opeTUpIcon, opeTUpText);
    }
    // Reached only through a break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
