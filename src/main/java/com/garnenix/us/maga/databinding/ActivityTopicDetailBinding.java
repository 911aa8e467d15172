/*
 * Gives typed access to the views of the activity_topic_detail layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and hands it to bind, and bind can also be called
 * on a tree built elsewhere. bind resolves each child id in a fixed order and passes the results
 * with the root to the private constructor, so every public field is non-null once an instance
 * exists and a single absent id stops construction entirely. The container field and getRoot
 * return the same ConstraintLayout.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView;
import com.garnenix.us.maga.ui.widget.indicator.MagicIndicator;
import com.garnenix.us.maga.ui.widget.viewpager2.TouchSafeViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTopicDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Not a separate child: bind stores the cast root here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView gotoTopicEdit;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView join;

  /**
   * Typed as plain View, so whatever view class the layout declares for this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView post;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppBarLayout topicCard;

  @NonNull
  public final ExpandableTextView topicContent;

  @NonNull
  public final ImageView topicCover;

  @NonNull
  public final ImageView topicCreateAvatar;

  @NonNull
  public final TextView topicMaker;

  @NonNull
  public final TextView topicMemberCount;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView topicTitle;

  @NonNull
  public final TouchSafeViewPager viewPager;

  private ActivityTopicDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout container, @NonNull TextView gotoTopicEdit,
      @NonNull MagicIndicator indicator, @NonNull TextView join, @NonNull View line,
      @NonNull ImageView more, @NonNull ImageView post, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppBarLayout topicCard, @NonNull ExpandableTextView topicContent,
      @NonNull ImageView topicCover, @NonNull ImageView topicCreateAvatar,
      @NonNull TextView topicMaker, @NonNull TextView topicMemberCount, @NonNull TextView topicName,
      @NonNull TextView topicTitle, @NonNull TouchSafeViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.container = container;
    this.gotoTopicEdit = gotoTopicEdit;
    this.indicator = indicator;
    this.join = join;
    this.line = line;
    this.more = more;
    this.post = post;
    this.refreshLayout = refreshLayout;
    this.topicCard = topicCard;
    this.topicContent = topicContent;
    this.topicCover = topicCover;
    this.topicCreateAvatar = topicCreateAvatar;
    this.topicMaker = topicMaker;
    this.topicMemberCount = topicMemberCount;
    this.topicName = topicName;
    this.topicTitle = topicTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller then places getRoot
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that parent, when given, only supplies layout
    // parameters for the root; the addView below does the attaching, and it requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed, and views checked later are never searched; for example, if back and gotoTopicEdit
    // exist but indicator does not, the break comes with id equal to R.id.indicator.
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // with ClassCastException at this assignment rather than returning null.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks among
      // descendants; a root that is not a ConstraintLayout throws ClassCastException here, after
      // back has already been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gotoTopicEdit;
      TextView gotoTopicEdit = ViewBindings.findChildViewById(rootView, id);
      if (gotoTopicEdit == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.join;
      TextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.post;
      ImageView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Ids written with underscores in the layout, such as topic_card and view_pager, still map
      // to camelCase fields.
      id = R.id.topic_card;
      AppBarLayout topicCard = ViewBindings.findChildViewById(rootView, id);
      if (topicCard == null) {
        break missingId;
      }

      id = R.id.topicContent;
      ExpandableTextView topicContent = ViewBindings.findChildViewById(rootView, id);
      if (topicContent == null) {
        break missingId;
      }

      id = R.id.topicCover;
      ImageView topicCover = ViewBindings.findChildViewById(rootView, id);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.topicCreateAvatar;
      ImageView topicCreateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topicCreateAvatar == null) {
        break missingId;
      }

      id = R.id.topicMaker;
      TextView topicMaker = ViewBindings.findChildViewById(rootView, id);
      if (topicMaker == null) {
        break missingId;
      }

      id = R.id.topicMemberCount;
      TextView topicMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (topicMemberCount == null) {
        break missingId;
      }

      id = R.id.topicName;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      TouchSafeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTopicDetailBinding((ConstraintLayout) rootView, back, container,
          gotoTopicEdit, indicator, join, line, more, post, refreshLayout, topicCard, topicContent,
          topicCover, topicCreateAvatar, topicMaker, topicMemberCount, topicName, topicTitle,
          viewPager);
    }
    // getResourceName turns the saved int id into its full resource name, giving a message such as
    // "Missing required view with ID: <package>:id/indicator"; the type is NullPointerException
    // whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
