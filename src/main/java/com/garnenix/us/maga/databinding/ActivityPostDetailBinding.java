/*
 * Gives typed access to the views of the post detail layout, whose root is a ConstraintLayout.
 * inflate builds the tree and optionally attaches it to a parent, then hands it to bind. bind
 * finds fourteen child views by id, takes the root itself as the container field, and builds the
 * binding only if every lookup succeeds. If a view is missing it throws a NullPointerException
 * that names the first missing id. The fields are final and set once, so a binding stays tied to
 * the tree it was built from.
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

public final class ActivityPostDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout, so a different root
   * type throws ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView back;

  /**
   * The same object as rootView, because bind takes it from the root and does not look it up;
   * changes to container and to getRoot() affect one view.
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

  private ActivityPostDetailBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; adding to it happens below,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, so the exception names the first absent view; with ct and
    // recycler both missing, for example, it reports ct.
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

      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // so the root is taken directly here and needs no null check.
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

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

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

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Several parameters share a type: back, emojiPicker and more are ImageView; container,
      // defaultInput and topBar are ConstraintLayout; ct and hintText are TextView. Swapping two
      // of them would still compile but would bind the wrong views, so this order must match the
      // constructor's.
      return new ActivityPostDetailBinding((ConstraintLayout) rootView, avatar, back, container, ct,
          defaultInput, emojiPicker, follow, hintText, loading, more, name, playerContainer,
          recycler, refreshLayout, topBar);
    }
    // The id still holds the failed lookup, and getResourceName turns it into a name such as
    // package:id/loading for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
