/*
 * Binds ten required views of the fragment_tab_home layout, rooted at a LinearLayoutCompat, to
 * typed final fields, several of them app-specific widgets. inflate builds the tree from the
 * layout resource and delegates to bind, which can also be used on a tree inflated elsewhere. bind
 * resolves the ids one after another and constructs the holder only if all ten are present;
 * otherwise it throws a NullPointerException that names the first absent id. The holder keeps no
 * state beyond these references.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.push.widget.HomePushGuideView;
import com.garnenix.us.maga.ui.setting.view.MuteSettingTipsView;
import com.garnenix.us.maga.ui.widget.HomeDragView;
import com.garnenix.us.maga.ui.widget.PagerScrollListenerView;
import com.garnenix.us.maga.ui.widget.indicator.MagicIndicator;
import com.garnenix.us.maga.ui.widget.login.LoginGuideView;

public final class FragmentTabHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HomeDragView dragView;

  /**
   * Holds the ViewStub placeholder itself; the layout it inflates later is not reachable through
   * this field, which is final and set once in bind.
   */
  @NonNull
  public final ViewStub homeTopEntry;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LoginGuideView loginGuideView;

  @NonNull
  public final PagerScrollListenerView pagerListener;

  @NonNull
  public final MuteSettingTipsView playerMuteSetting;

  @NonNull
  public final HomePushGuideView pushGuideView;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller, and it passes only references it has already null-checked.
   */
  private FragmentTabHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HomeDragView dragView, @NonNull ViewStub homeTopEntry,
      @NonNull MagicIndicator indicator, @NonNull LoginGuideView loginGuideView,
      @NonNull PagerScrollListenerView pagerListener,
      @NonNull MuteSettingTipsView playerMuteSetting, @NonNull HomePushGuideView pushGuideView,
      @NonNull ImageView titleImage, @NonNull FrameLayout topBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dragView = dragView;
    this.homeTopEntry = homeTopEntry;
    this.indicator = indicator;
    this.loginGuideView = loginGuideView;
    this.pagerListener = pagerListener;
    this.playerMuteSetting = playerMuteSetting;
    this.pushGuideView = pushGuideView;
    this.titleImage = titleImage;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attaching off, so the inflater never adds the view; the
    // addView below does that instead, and bind sees the same root either way. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // The labeled block lets each lookup exit early with id still set; for example, if drag_view
    // is found but home_top_entry is not, id equals R.id.home_top_entry at the throw.
    missingId: {
      id = R.id.drag_view;
      HomeDragView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.home_top_entry;
      // ViewStub.inflate removes the stub from its parent, so this lookup only succeeds on a tree
      // in which the stub has not yet been inflated.
      ViewStub homeTopEntry = ViewBindings.findChildViewById(rootView, id);
      if (homeTopEntry == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loginGuideView;
      LoginGuideView loginGuideView = ViewBindings.findChildViewById(rootView, id);
      if (loginGuideView == null) {
        break missingId;
      }

      id = R.id.pager_listener;
      PagerScrollListenerView pagerListener = ViewBindings.findChildViewById(rootView, id);
      if (pagerListener == null) {
        break missingId;
      }

      id = R.id.player_mute_setting;
      MuteSettingTipsView playerMuteSetting = ViewBindings.findChildViewById(rootView, id);
      if (playerMuteSetting == null) {
        break missingId;
      }

      id = R.id.push_guide_view;
      HomePushGuideView pushGuideView = ViewBindings.findChildViewById(rootView, id);
      if (pushGuideView == null) {
        break missingId;
      }

      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast ties bind to this layout's root type; a different root throws
      // ClassCastException.
      return new FragmentTabHomeBinding((LinearLayoutCompat) rootView, dragView, homeTopEntry,
          indicator, loginGuideView, pagerListener, playerMuteSetting, pushGuideView, titleImage,
          topBar, viewPager);
    }
    // Resolves the failing id to its name, so the exception message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
