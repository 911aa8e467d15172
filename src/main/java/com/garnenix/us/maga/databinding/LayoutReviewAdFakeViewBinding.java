/*
 * Binds four views of the layout_review_ad_fake_view layout, two count texts and two icons, after
 * inflating the layout straight into a caller's parent. Because bind is given the parent, the
 * parent is the binding's root and getRoot returns it. The four children are searched for among
 * everything the parent holds.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

import java.util.Objects;

public final class LayoutReviewAdFakeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView countDown;

  @NonNull
  public final AppCompatTextView countUp;

  @NonNull
  public final AppCompatImageView iconDown;

  @NonNull
  public final AppCompatImageView iconUp;

  private LayoutReviewAdFakeViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView countDown, @NonNull AppCompatTextView countUp,
      @NonNull AppCompatImageView iconDown, @NonNull AppCompatImageView iconUp) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.countUp = countUp;
    this.iconDown = iconDown;
    this.iconUp = iconUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewAdFakeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a NullPointerException naming parent before any inflation, since the layout's
    // views have nowhere else to go and bind needs the parent as its root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_review_ad_fake_view, parent);
    // Because the whole parent is searched, a view already in it with one of these ids, such as
    // count_up, could be found before the newly inflated one.
    return LayoutReviewAdFakeViewBinding.bind(parent);
  }

  @NonNull
  public static LayoutReviewAdFakeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_down;
      AppCompatTextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.count_up;
      AppCompatTextView countUp = ViewBindings.findChildViewById(rootView, id);
      if (countUp == null) {
        break missingId;
      }

      id = R.id.icon_down;
      AppCompatImageView iconDown = ViewBindings.findChildViewById(rootView, id);
      if (iconDown == null) {
        break missingId;
      }

      id = R.id.icon_up;
      AppCompatImageView iconUp = ViewBindings.findChildViewById(rootView, id);
      if (iconUp == null) {
        break missingId;
      }

      return new LayoutReviewAdFakeViewBinding(rootView, countDown, countUp, iconDown, iconUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
