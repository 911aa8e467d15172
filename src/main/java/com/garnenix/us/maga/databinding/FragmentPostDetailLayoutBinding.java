/*
 * Binds the post detail layout: a ConstraintLayout root with a top bar, an avatar and name, follow
 * and more buttons, a player container, a refreshable RecyclerView, a loading layout and several
 * input-related views. inflate builds the tree, and bind resolves fourteen children by id in
 * alphabetical order; container is taken as the root itself rather than looked up. The first
 * absent child stops the lookup and is named in a thrown NullPointerException, so every field of a
 * returned binding is set.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.CommonProgressLayout;
import com.garnenix.us.maga.ui.widget.FollowButton;
import com.garnenix.us.maga.ui.widget.awatar.AvatarView;
import com.garnenix.us.maga.ui.widget.awatar.NickView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPostDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView back;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView ct;

  @NonNull
  public final ConstraintLayout defaultInput;

  @NonNull
  public final ImageView emojiPicker;

  @NonNull
  public final FollowButton follow;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CommonProgressLayout loading;

  @NonNull
  public final ImageView more;

  @NonNull
  public final NickView name;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Parameters follow the field order, with rootView first and container third. Several
   * ImageViews, TextViews and ConstraintLayouts share types, so a swapped pair would compile and
   * silently bind views to the wrong fields.
   */
  private FragmentPostDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull ImageView back, @NonNull ConstraintLayout container,
      @NonNull TextView ct, @NonNull ConstraintLayout defaultInput,
      @NonNull ImageView emojiPicker, @NonNull FollowButton follow, @NonNull TextView hintText,
      @NonNull CommonProgressLayout loading, @NonNull ImageView more, @NonNull NickView name,
      @NonNull FrameLayout playerContainer, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.container = container;
    this.ct = ct;
    this.defaultInput = defaultInput;
    this.emojiPicker = emojiPicker;
    this.follow = follow;
    this.hintText = hintText;
    this.loading = loading;
    this.more = more;
    this.name = name;
    this.playerContainer = playerContainer;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the views detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The manual addView keeps the return value as the
    // inflated root, and it needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.fragment_post_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostDetailLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point, after avatar and back were already found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ct;
      TextView ct = ViewBindings.findChildViewById(rootView, id);
      if (ct == null) {
        break missingId;
      }

      id = R.id.default_input;
      ConstraintLayout defaultInput = ViewBindings.findChildViewById(rootView, id);
      if (defaultInput == null) {
        break missingId;
      }

      id = R.id.emoji_picker;
      ImageView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.follow;
      FollowButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to the declared CommonProgressLayout at
      // assignment. A view of another class under this id therefore throws ClassCastException
      // rather than the missing-view error.
      id = R.id.loading;
      CommonProgressLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      NickView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The last of the fourteen lookups; passing it means every required view exists.
      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentPostDetailLayoutBinding((ConstraintLayout) rootView, avatar, back,
          container, ct, defaultInput, emojiPicker, follow, hintText, loading, more, name,
          playerContainer, recycler, refreshLayout, topBar);
    }
    // For example, if hintText is absent, the chain stops at R.id.hintText, and loading, more,
    // name and the rest are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
