/*
 * Binds the views of the fragment_profile layout to typed final fields so callers can use them
 * without their own lookups. An instance comes either from inflate, which builds the layout and
 * hands its root to bind, or from calling bind directly on a root the caller already holds. bind
 * looks up all forty child ids in a fixed order and calls the private constructor only once every
 * lookup has returned a view. The first absent id stops the lookups and is reported by resource
 * name in a NullPointerException. getRoot then returns the FrameLayout under which the fields were
 * found.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.ProfileStarHumorViewGroup;
import com.garnenix.us.maga.ui.widget.EmptyView;
import com.garnenix.us.maga.ui.widget.FollowButton;
import com.garnenix.us.maga.ui.widget.ForBidRemindView;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.indicator.MagicIndicator;
import com.garnenix.us.maga.ui.widget.viewpager2.TouchSafeViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one reference per bound view plus the root. The constructor is private, so bind is the
 * only way to create an instance, and it only does so after every view was found.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to FrameLayout. It stays private and is exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView attName;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backAlpha;

  @NonNull
  public final ImageView bgImage;

  /**
   * Declared as a plain View, so bind accepts a view of any type under this id, and callers get
   * only View methods unless they cast it themselves.
   */
  @NonNull
  public final View bgImageClick;

  @NonNull
  public final AppCompatTextView btnChat;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final RelativeLayout editProfile;

  @NonNull
  public final ImageView emptyBack;

  @NonNull
  public final ImageView emptyMore;

  @NonNull
  public final FrameLayout emptyTopBar;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout fansBox;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final LinearLayout followAndChat;

  @NonNull
  public final LinearLayout followBox;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final FollowButton followMember;

  @NonNull
  public final TextView followerName;

  @NonNull
  public final ForBidRemindView forbidView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LinearLayout likeBox;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView likeName;

  @NonNull
  public final AppBarLayout memberCard;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView moreAlpha;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameTop;

  @NonNull
  public final TextView profile;

  /**
   * Found under the snake_case id profile_incomplete. The field uses the camel-case form of that
   * name.
   */
  @NonNull
  public final ImageView profileIncomplete;

  @NonNull
  public final TextView profileTxt;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Like bgImageClick, this is a plain View, so any view type under the reportCover id is
   * accepted.
   */
  @NonNull
  public final View reportCover;

  @NonNull
  public final ProfileStarHumorViewGroup starHumor;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ConstraintLayout topBarAlpha;

  @NonNull
  public final AppCompatTextView unblock;

  @NonNull
  public final TouchSafeViewPager viewPager;

  /**
   * Parameter order must match the argument order in bind's return statement one to one. There are
   * ten TextView and eight ImageView parameters, so two same-typed arguments swapped there would
   * still compile but leave fields pointing at the wrong views.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull TextView attName,
      @NonNull AvatarView avatar, @NonNull ImageView back, @NonNull ImageView backAlpha,
      @NonNull ImageView bgImage, @NonNull View bgImageClick, @NonNull AppCompatTextView btnChat,
      @NonNull LinearLayout dataContainer, @NonNull RelativeLayout editProfile,
      @NonNull ImageView emptyBack, @NonNull ImageView emptyMore, @NonNull FrameLayout emptyTopBar,
      @NonNull EmptyView emptyView, @NonNull LinearLayout fansBox, @NonNull TextView fansCount,
      @NonNull LinearLayout followAndChat, @NonNull LinearLayout followBox,
      @NonNull TextView followCount, @NonNull FollowButton followMember,
      @NonNull TextView followerName, @NonNull ForBidRemindView forbidView,
      @NonNull MagicIndicator indicator, @NonNull LinearLayout likeBox, @NonNull TextView likeCount,
      @NonNull TextView likeName, @NonNull AppBarLayout memberCard, @NonNull ImageView more,
      @NonNull ImageView moreAlpha, @NonNull TextView name, @NonNull TextView nameTop,
      @NonNull TextView profile, @NonNull ImageView profileIncomplete,
      @NonNull TextView profileTxt, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View reportCover, @NonNull ProfileStarHumorViewGroup starHumor,
      @NonNull ConstraintLayout topBar, @NonNull ConstraintLayout topBarAlpha,
      @NonNull AppCompatTextView unblock, @NonNull TouchSafeViewPager viewPager) {
    this.rootView = rootView;
    this.attName = attName;
    this.avatar = avatar;
    this.back = back;
    this.backAlpha = backAlpha;
    this.bgImage = bgImage;
    this.bgImageClick = bgImageClick;
    this.btnChat = btnChat;
    this.dataContainer = dataContainer;
    this.editProfile = editProfile;
    this.emptyBack = emptyBack;
    this.emptyMore = emptyMore;
    this.emptyTopBar = emptyTopBar;
    this.emptyView = emptyView;
    this.fansBox = fansBox;
    this.fansCount = fansCount;
    this.followAndChat = followAndChat;
    this.followBox = followBox;
    this.followCount = followCount;
    this.followMember = followMember;
    this.followerName = followerName;
    this.forbidView = forbidView;
    this.indicator = indicator;
    this.likeBox = likeBox;
    this.likeCount = likeCount;
    this.likeName = likeName;
    this.memberCard = memberCard;
    this.more = more;
    this.moreAlpha = moreAlpha;
    this.name = name;
    this.nameTop = nameTop;
    this.profile = profile;
    this.profileIncomplete = profileIncomplete;
    this.profileTxt = profileTxt;
    this.refreshLayout = refreshLayout;
    this.reportCover = reportCover;
    this.starHumor = starHumor;
    this.topBar = topBar;
    this.topBarAlpha = topBarAlpha;
    this.unblock = unblock;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was given to bind, never the parent passed to inflate,
    // even when the binding was attached to that parent.
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes from the XML are not resolved against
   * any container and the view stays detached. The caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the inflated root. With true it would return parent instead,
    // and bind would search the wrong view and cast it.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching happens here, after inflation, so the binding still wraps the layout root rather
    // than the container it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw NullPointerException if the inflated layout lacks any required id. In that case
    // the view has already been added to parent when attachToParent is true.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all forty ids. rootView must itself be a FrameLayout, or
   * the cast in the final constructor call throws ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null, the break leaves
    // id naming exactly that view. For example, if avatar is absent, id still holds R.id.avatar,
    // and nothing from back onward is searched.
    missingId: {
      id = R.id.attName;
      // findChildViewById is generic, so a view found under this id but of another type fails here
      // with ClassCastException at the assignment, not with the missing-view exception below.
      TextView attName = ViewBindings.findChildViewById(rootView, id);
      if (attName == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backAlpha;
      ImageView backAlpha = ViewBindings.findChildViewById(rootView, id);
      if (backAlpha == null) {
        break missingId;
      }

      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bgImageClick;
      // Only the null check applies here, since the target type is View and any view under
      // bgImageClick passes.
      View bgImageClick = ViewBindings.findChildViewById(rootView, id);
      if (bgImageClick == null) {
        break missingId;
      }

      id = R.id.btnChat;
      AppCompatTextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.editProfile;
      RelativeLayout editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.emptyBack;
      ImageView emptyBack = ViewBindings.findChildViewById(rootView, id);
      if (emptyBack == null) {
        break missingId;
      }

      id = R.id.emptyMore;
      ImageView emptyMore = ViewBindings.findChildViewById(rootView, id);
      if (emptyMore == null) {
        break missingId;
      }

      id = R.id.emptyTopBar;
      FrameLayout emptyTopBar = ViewBindings.findChildViewById(rootView, id);
      if (emptyTopBar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fansBox;
      LinearLayout fansBox = ViewBindings.findChildViewById(rootView, id);
      if (fansBox == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.followAndChat;
      LinearLayout followAndChat = ViewBindings.findChildViewById(rootView, id);
      if (followAndChat == null) {
        break missingId;
      }

      id = R.id.followBox;
      LinearLayout followBox = ViewBindings.findChildViewById(rootView, id);
      if (followBox == null) {
        break missingId;
      }

      id = R.id.followCount;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.followMember;
      FollowButton followMember = ViewBindings.findChildViewById(rootView, id);
      if (followMember == null) {
        break missingId;
      }

      id = R.id.followerName;
      TextView followerName = ViewBindings.findChildViewById(rootView, id);
      if (followerName == null) {
        break missingId;
      }

      id = R.id.forbidView;
      ForBidRemindView forbidView = ViewBindings.findChildViewById(rootView, id);
      if (forbidView == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.likeBox;
      LinearLayout likeBox = ViewBindings.findChildViewById(rootView, id);
      if (likeBox == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeName;
      TextView likeName = ViewBindings.findChildViewById(rootView, id);
      if (likeName == null) {
        break missingId;
      }

      id = R.id.memberCard;
      // memberCard must be an AppBarLayout from the Material library. Any other type under this id
      // throws ClassCastException at this assignment.
      AppBarLayout memberCard = ViewBindings.findChildViewById(rootView, id);
      if (memberCard == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.moreAlpha;
      ImageView moreAlpha = ViewBindings.findChildViewById(rootView, id);
      if (moreAlpha == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameTop;
      TextView nameTop = ViewBindings.findChildViewById(rootView, id);
      if (nameTop == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      // The id lookup uses the snake_case resource name, so a missing view here is reported as
      // profile_incomplete, not by the field name.
      id = R.id.profile_incomplete;
      ImageView profileIncomplete = ViewBindings.findChildViewById(rootView, id);
      if (profileIncomplete == null) {
        break missingId;
      }

      id = R.id.profileTxt;
      TextView profileTxt = ViewBindings.findChildViewById(rootView, id);
      if (profileTxt == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // refreshLayout must be the SmartRefreshLayout class imported above for this assignment to
      // succeed.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.reportCover;
      View reportCover = ViewBindings.findChildViewById(rootView, id);
      if (reportCover == null) {
        break missingId;
      }

      id = R.id.starHumor;
      ProfileStarHumorViewGroup starHumor = ViewBindings.findChildViewById(rootView, id);
      if (starHumor == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarAlpha;
      ConstraintLayout topBarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (topBarAlpha == null) {
        break missingId;
      }

      id = R.id.unblock;
      AppCompatTextView unblock = ViewBindings.findChildViewById(rootView, id);
      if (unblock == null) {
        break missingId;
      }

      id = R.id.viewPager;
      TouchSafeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeeded. Arguments follow the constructor's
      // parameter order exactly, and this is the point where rootView is cast to FrameLayout.
      return new FragmentProfileBinding((FrameLayout) rootView, attName, avatar, back, backAlpha,
          bgImage, bgImageClick, btnChat, dataContainer, editProfile, emptyBack, emptyMore,
          emptyTopBar, emptyView, fansBox, fansCount, followAndChat, followBox, followCount,
          followMember, followerName, forbidView, indicator, likeBox, likeCount, likeName,
          memberCard, more, moreAlpha, name, nameTop, profile, profileIncomplete, profileTxt,
          refreshLayout, reportCover, starHumor, topBar, topBarAlpha, unblock, viewPager);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing avatar
    // produces a message ending in id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind, and of both inflate
    // overloads that call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
