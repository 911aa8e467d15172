/*
 * Wraps an inflated item_discovery_banner_card layout, holding its ConstraintLayout root, a Banner
 * view from the com.youth.banner library and a BannerIndicator. inflate creates the tree,
 * optionally attaches it, and delegates to bind. bind requires both children and throws naming the
 * first one it cannot find.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.BannerIndicator;
import com.youth.banner.Banner;

public final class ItemDiscoveryBannerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final BannerIndicator indicator;

  /**
   * Private; only bind creates instances, after confirming both views exist.
   */
  private ItemDiscoveryBannerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull BannerIndicator indicator) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the view through addView, so parent
    // must not be null then.
    View root = inflater.inflate(R.layout.item_discovery_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryBannerCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With two lookups, the message names banner if that view is absent, and indicator only when
    // banner is found but indicator is not.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicator;
      BannerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root must be a ConstraintLayout for this
      // cast.
      return new ItemDiscoveryBannerCardBinding((ConstraintLayout) rootView, banner, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
