/*
 * Binds the views of the fragment_me_tab layout, whose root is a SmartRefreshLayout, to typed
 * public fields. Both inflate methods build the view tree and pass it to bind. bind looks up each
 * required child by id in a fixed order, casts it to its declared type and passes all of them to
 * the private constructor. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so a returned binding always has every field set. Callers keep
 * the binding and reach views through its fields, or the root through getRoot.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.BannerIndicator;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.awatar.NickView;
import com.garnenix.us.maga.ui.widget.item.SettingItem;
import com.garnenix.us.maga.ui.widget.login.MeLoginHorzontalView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * same views; binding a new layout tree needs a new bind call.
 */
public final class FragmentMeTabBinding implements ViewBinding {
  /**
   * The top of the inflated tree, exposed only through getRoot; the refresh field holds the same
   * object.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Each public view field is filled by bind from a lookup that must succeed, so none is null on a
   * built binding.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout bannerContainer;

  /**
   * Declared as plain View and stored without a cast, so any view class with the bg_container id
   * satisfies bind; line and spaceLogin follow the same rule.
   */
  @NonNull
  public final View bgContainer;

  @NonNull
  public final TextView bindBtn;

  @NonNull
  public final ImageView bindClose;

  @NonNull
  public final ConstraintLayout bindContainer;

  @NonNull
  public final TextView bindDesc;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView comment;

  @NonNull
  public final SettingItem communityGuidelines;

  @NonNull
  public final LinearLayout dynamic;

  @NonNull
  public final LinearLayout fans;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final SettingItem feedback;

  @NonNull
  public final LinearLayout follow;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final LinearLayout guest;

  @NonNull
  public final RelativeLayout guestContainer;

  @NonNull
  public final MeLoginHorzontalView guestNew;

  @NonNull
  public final SettingItem history;

  @NonNull
  public final BannerIndicator indicator;

  @NonNull
  public final TextView licence;

  @NonNull
  public final TextView like;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPageContentContainer;

  @NonNull
  public final TextView loginByEmail;

  @NonNull
  public final TextView loginByFacebook;

  @NonNull
  public final TextView loginByGoogle;

  @NonNull
  public final TextView loginByPhone;

  @NonNull
  public final NickView nick;

  @NonNull
  public final TextView post;

  @NonNull
  public final SettingItem postRecommentdation;

  @NonNull
  public final ImageView profileIncomplete;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than by a child
   * lookup; refresh and getRoot() can be used interchangeably.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView registerLoginTitle;

  @NonNull
  public final SettingItem security;

  @NonNull
  public final SettingItem setting;

  @NonNull
  public final View spaceLogin;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final SettingItem ugcAudit;

  @NonNull
  public final SettingItem updates;

  @NonNull
  public final LinearLayout user;

  /**
   * Private, so bind is the only way to build a binding, and bind calls it only after every lookup
   * has succeeded; the argument order here must match the order of the call in bind, or views land
   * in the wrong fields.
   */
  private FragmentMeTabBinding(@NonNull SmartRefreshLayout rootView, @NonNull AvatarView avatar,
      @NonNull Banner banner, @NonNull ConstraintLayout bannerContainer, @NonNull View bgContainer,
      @NonNull TextView bindBtn, @NonNull ImageView bindClose,
      @NonNull ConstraintLayout bindContainer, @NonNull TextView bindDesc,
      @NonNull TextView collect, @NonNull TextView comment,
      @NonNull SettingItem communityGuidelines, @NonNull LinearLayout dynamic,
      @NonNull LinearLayout fans, @NonNull TextView fansCount, @NonNull SettingItem feedback,
      @NonNull LinearLayout follow, @NonNull TextView followCount, @NonNull LinearLayout guest,
      @NonNull RelativeLayout guestContainer, @NonNull MeLoginHorzontalView guestNew,
      @NonNull SettingItem history, @NonNull BannerIndicator indicator, @NonNull TextView licence,
      @NonNull TextView like, @NonNull View line, @NonNull LinearLayout llPageContentContainer,
      @NonNull TextView loginByEmail, @NonNull TextView loginByFacebook,
      @NonNull TextView loginByGoogle, @NonNull TextView loginByPhone, @NonNull NickView nick,
      @NonNull TextView post, @NonNull SettingItem postRecommentdation,
      @NonNull ImageView profileIncomplete, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView registerLoginTitle, @NonNull SettingItem security,
      @NonNull SettingItem setting, @NonNull View spaceLogin, @NonNull TextView subTitle,
      @NonNull LinearLayout tabs, @NonNull SettingItem ugcAudit, @NonNull SettingItem updates,
      @NonNull LinearLayout user) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.bgContainer = bgContainer;
    this.bindBtn = bindBtn;
    this.bindClose = bindClose;
    this.bindContainer = bindContainer;
    this.bindDesc = bindDesc;
    this.collect = collect;
    this.comment = comment;
    this.communityGuidelines = communityGuidelines;
    this.dynamic = dynamic;
    this.fans = fans;
    this.fansCount = fansCount;
    this.feedback = feedback;
    this.follow = follow;
    this.followCount = followCount;
    this.guest = guest;
    this.guestContainer = guestContainer;
    this.guestNew = guestNew;
    this.history = history;
    this.indicator = indicator;
    this.licence = licence;
    this.like = like;
    this.line = line;
    this.llPageContentContainer = llPageContentContainer;
    this.loginByEmail = loginByEmail;
    this.loginByFacebook = loginByFacebook;
    this.loginByGoogle = loginByGoogle;
    this.loginByPhone = loginByPhone;
    this.nick = nick;
    this.post = post;
    this.postRecommentdation = postRecommentdation;
    this.profileIncomplete = profileIncomplete;
    this.refresh = refresh;
    this.registerLoginTitle = registerLoginTitle;
    this.security = security;
    this.setting = setting;
    this.spaceLogin = spaceLogin;
    this.subTitle = subTitle;
    this.tabs = tabs;
    this.ugcAudit = ugcAudit;
    this.updates = updates;
    this.user = user;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true, because the inflater would
    // otherwise return the parent rather than the inflated view that bind needs. The parent is
    // still passed so the inflater can create layout params for the root.
    View root = inflater.inflate(R.layout.fragment_me_tab, parent, false);
    // Attaching is done by hand here. parent is marked nullable, but attachToParent true with a
    // null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeTabBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception below.
    int id;
    // Labelled block: a full pass reaches the return at its end, and each break jumps past it to
    // the error code with id still holding the id that was not found. For example, if avatar and
    // banner resolve but banner_container is absent, id holds the banner_container id when the
    // break runs, and that name goes into the message.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // If the view it finds has a different class, the cast throws ClassCastException rather than
      // the missing-view error.
      AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      ConstraintLayout bannerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bg_container;
      // No cast, matching the plain View type of the field.
      View bgContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgContainer == null) {
        break missingId;
      }

      id = R.id.bind_btn;
      TextView bindBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindBtn == null) {
        break missingId;
      }

      id = R.id.bind_close;
      ImageView bindClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bindClose == null) {
        break missingId;
      }

      id = R.id.bind_container;
      ConstraintLayout bindContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bindContainer == null) {
        break missingId;
      }

      id = R.id.bind_desc;
      TextView bindDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bindDesc == null) {
        break missingId;
      }

      id = R.id.collect;
      TextView collect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.community_guidelines;
      SettingItem communityGuidelines = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelines == null) {
        break missingId;
      }

      id = R.id.dynamic;
      LinearLayout dynamic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamic == null) {
        break missingId;
      }

      id = R.id.fans;
      LinearLayout fans = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.feedback;
      SettingItem feedback = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.follow;
      LinearLayout follow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.followCount;
      TextView followCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.guest;
      LinearLayout guest = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guest == null) {
        break missingId;
      }

      id = R.id.guest_container;
      RelativeLayout guestContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (guestContainer == null) {
        break missingId;
      }

      id = R.id.guest_new;
      MeLoginHorzontalView guestNew = (MeLoginHorzontalView) ViewBindings.findChildViewById(rootView, id);
      if (guestNew == null) {
        break missingId;
      }

      id = R.id.history;
      SettingItem history = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.indicator;
      BannerIndicator indicator = (BannerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.licence;
      TextView licence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (licence == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_page_content_container;
      LinearLayout llPageContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPageContentContainer == null) {
        break missingId;
      }

      id = R.id.login_by_email;
      TextView loginByEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginByEmail == null) {
        break missingId;
      }

      id = R.id.login_by_facebook;
      TextView loginByFacebook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginByFacebook == null) {
        break missingId;
      }

      id = R.id.login_by_google;
      TextView loginByGoogle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginByGoogle == null) {
        break missingId;
      }

      id = R.id.login_by_phone;
      TextView loginByPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginByPhone == null) {
        break missingId;
      }

      id = R.id.nick;
      NickView nick = (NickView) ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.post_recommentdation;
      SettingItem postRecommentdation = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (postRecommentdation == null) {
        break missingId;
      }

      id = R.id.profile_incomplete;
      ImageView profileIncomplete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileIncomplete == null) {
        break missingId;
      }

      // Not looked up, since refresh is the root itself. This cast is where a root of the wrong
      // class fails with ClassCastException, and only after every lookup above has passed.
      SmartRefreshLayout refresh = (SmartRefreshLayout) rootView;

      // Lookups resume after the root cast. Missing views are reported in the order of these
      // blocks, so the first absent id in this sequence is the one named.
      id = R.id.register_login_title;
      TextView registerLoginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerLoginTitle == null) {
        break missingId;
      }

      id = R.id.security;
      SettingItem security = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.setting;
      SettingItem setting = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.space_login;
      View spaceLogin = ViewBindings.findChildViewById(rootView, id);
      if (spaceLogin == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.ugc_audit;
      SettingItem ugcAudit = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (ugcAudit == null) {
        break missingId;
      }

      id = R.id.updates;
      SettingItem updates = (SettingItem) ViewBindings.findChildViewById(rootView, id);
      if (updates == null) {
        break missingId;
      }

      id = R.id.user;
      // Last required view; reaching the return below means every lookup succeeded.
      LinearLayout user = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // rootView is cast again for the root field; this cannot fail once the cast for refresh has
      // succeeded.
      return new FragmentMeTabBinding((SmartRefreshLayout) rootView, avatar, banner,
          bannerContainer, bgContainer, bindBtn, bindClose, bindContainer, bindDesc, collect,
          comment, communityGuidelines, dynamic, fans, fansCount, feedback, follow, followCount,
          guest, guestContainer, guestNew, history, indicator, licence, like, line,
          llPageContentContainer, loginByEmail, loginByFacebook, loginByGoogle, loginByPhone, nick,
          post, postRecommentdation, profileIncomplete, refresh, registerLoginTitle, security,
          setting, spaceLogin, subTitle, tabs, ugcAudit, updates, user);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, and throws Resources.NotFoundException instead if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The required view is absent from the tree, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
