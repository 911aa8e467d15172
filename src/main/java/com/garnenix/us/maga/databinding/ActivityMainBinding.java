/*
 * Binds the main layout, whose root is a LinearLayoutCompat, to an object holding direct
 * references to its bottom tab bar, pager, container and the icon, badge and dot views of each
 * tab. inflate builds R.layout.activity_main and passes the root to bind. bind resolves all 18
 * child views by id in a fixed order and only then constructs the binding, so callers get either a
 * complete set of non-null references or an exception. The references never change after
 * construction, and the binding keeps no other state.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.melbezo.frodo.widget.lottie.TabImageView;
import cn.melbezo.frodo.widget.lottie.TabItemView;

import com.garnenix.us.maga.R;

/**
 * Unlike the login binding, no public field aliases the root; every one is a descendant found by
 * id.
 */
public final class ActivityMainBinding implements ViewBinding {

  /**
   * Reachable only through getRoot; it is the View given to bind, cast to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomTab;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabItemView tabHome;

  /**
   * Each tab has a TabItemView and a separate TabImageView icon. The two are looked up
   * independently, so the layout must carry both ids for every tab.
   */
  @NonNull
  public final TabImageView tabHomeIcon;

  @NonNull
  public final TabItemView tabMessage;

  @NonNull
  public final AppCompatTextView tabMessageBadge;

  @NonNull
  public final TabImageView tabMessageIcon;

  @NonNull
  public final ImageView tabMessageRedot;

  @NonNull
  public final ImageView tabPost;

  @NonNull
  public final TabItemView tabProfile;

  @NonNull
  public final TabImageView tabProfileIcon;

  /**
   * The profile tab has two icon and dot sets: tabProfileIcon with tabProfileRedot, and
   * tabProfileIconNoLogin inside tabProfileIconNoLoginContainer with tabProfileRedotNoLogin. bind
   * requires all five views.
   */
  @NonNull
  public final ImageView tabProfileIconNoLogin;

  @NonNull
  public final FrameLayout tabProfileIconNoLoginContainer;

  @NonNull
  public final ImageView tabProfileRedot;

  @NonNull
  public final ImageView tabProfileRedotNoLogin;

  @NonNull
  public final TabItemView tabTopic;

  @NonNull
  public final TabImageView tabTopicIcon;

  /**
   * Private, and bind is its only caller, so the parameter order here must match bind's
   * constructor call exactly. Five parameters are plain ImageView, so swapping two of them would
   * still compile.
   */
  private ActivityMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomTab, @NonNull FrameLayout container,
      @NonNull ViewPager2 pager, @NonNull TabItemView tabHome, @NonNull TabImageView tabHomeIcon,
      @NonNull TabItemView tabMessage, @NonNull AppCompatTextView tabMessageBadge,
      @NonNull TabImageView tabMessageIcon, @NonNull ImageView tabMessageRedot,
      @NonNull ImageView tabPost, @NonNull TabItemView tabProfile,
      @NonNull TabImageView tabProfileIcon, @NonNull ImageView tabProfileIconNoLogin,
      @NonNull FrameLayout tabProfileIconNoLoginContainer, @NonNull ImageView tabProfileRedot,
      @NonNull ImageView tabProfileRedotNoLogin, @NonNull TabItemView tabTopic,
      @NonNull TabImageView tabTopicIcon) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.container = container;
    this.pager = pager;
    this.tabHome = tabHome;
    this.tabHomeIcon = tabHomeIcon;
    this.tabMessage = tabMessage;
    this.tabMessageBadge = tabMessageBadge;
    this.tabMessageIcon = tabMessageIcon;
    this.tabMessageRedot = tabMessageRedot;
    this.tabPost = tabPost;
    this.tabProfile = tabProfile;
    this.tabProfileIcon = tabProfileIcon;
    this.tabProfileIconNoLogin = tabProfileIconNoLogin;
    this.tabProfileIconNoLoginContainer = tabProfileIconNoLoginContainer;
    this.tabProfileRedot = tabProfileRedot;
    this.tabProfileRedotNoLogin = tabProfileRedotNoLogin;
    this.tabTopic = tabTopic;
    this.tabTopicIcon = tabTopicIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the root's layout params. This keeps the
    // returned View equal to the layout root that bind later casts.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.bottomTab;
      // bottomTab has the same type as the root, but the child search starts at rootView's
      // children, so it can never return the root in its place.
      LinearLayoutCompat bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_home;
      TabItemView tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_home_icon;
      TabImageView tabHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabHomeIcon == null) {
        break missingId;
      }

      id = R.id.tab_message;
      TabItemView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.tab_message_badge;
      // Typed as AppCompatTextView; a plain TextView under this id would fail the cast at
      // assignment.
      AppCompatTextView tabMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabMessageBadge == null) {
        break missingId;
      }

      id = R.id.tab_message_icon;
      TabImageView tabMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabMessageIcon == null) {
        break missingId;
      }

      id = R.id.tab_message_redot;
      ImageView tabMessageRedot = ViewBindings.findChildViewById(rootView, id);
      if (tabMessageRedot == null) {
        break missingId;
      }

      id = R.id.tab_post;
      // tabPost is a bare ImageView rather than a TabItemView like the other tabs, so it is bound
      // on its own with no separate icon.
      ImageView tabPost = ViewBindings.findChildViewById(rootView, id);
      if (tabPost == null) {
        break missingId;
      }

      id = R.id.tab_profile;
      TabItemView tabProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabProfile == null) {
        break missingId;
      }

      id = R.id.tab_profile_icon;
      TabImageView tabProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileIcon == null) {
        break missingId;
      }

      id = R.id.tab_profile_icon_no_login;
      ImageView tabProfileIconNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileIconNoLogin == null) {
        break missingId;
      }

      id = R.id.tab_profile_icon_no_login_container;
      FrameLayout tabProfileIconNoLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileIconNoLoginContainer == null) {
        break missingId;
      }

      id = R.id.tab_profile_redot;
      ImageView tabProfileRedot = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileRedot == null) {
        break missingId;
      }

      id = R.id.tab_profile_redot_no_login;
      ImageView tabProfileRedotNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabProfileRedotNoLogin == null) {
        break missingId;
      }

      id = R.id.tab_topic;
      TabItemView tabTopic = ViewBindings.findChildViewById(rootView, id);
      if (tabTopic == null) {
        break missingId;
      }

      id = R.id.tab_topic_icon;
      TabImageView tabTopicIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabTopicIcon == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type is detected, by ClassCastException,
      // only after all 18 children were found.
      return new ActivityMainBinding((LinearLayoutCompat) rootView, bottomTab, container, pager,
          tabHome, tabHomeIcon, tabMessage, tabMessageBadge, tabMessageIcon, tabMessageRedot,
          tabPost, tabProfile, tabProfileIcon, tabProfileIconNoLogin,
          tabProfileIconNoLoginContainer, tabProfileRedot, tabProfileRedotNoLogin, tabTopic,
          tabTopicIcon);
    }
    // Turns the first absent id, in the order above, into its resource name. For example, a layout
    // without tab_message_badge throws with a name ending in id/tab_message_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
