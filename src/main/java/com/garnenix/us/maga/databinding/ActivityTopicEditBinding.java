/*
 * Gives typed access to the views of the activity_topic_edit layout, whose root is a LinearLayout.
 * inflate builds the tree and passes it to bind, which resolves each child by id in field order
 * and only then calls the private constructor. Every field of an instance is therefore non-null,
 * and one missing id fails the whole bind.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.garnenix.us.maga.ui.widget.toolbar.CommonNavBar;

public final class ActivityTopicEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeCover;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextView save;

  @NonNull
  public final CommonNavBar title;

  @NonNull
  public final ImageView topicCover;

  @NonNull
  public final EditText topicDesc;

  @NonNull
  public final TextView topicDescLength;

  @NonNull
  public final EditText topicFollowerName;

  @NonNull
  public final TextView topicFollowerNameLength;

  private ActivityTopicEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView changeCover,
      @NonNull ScrollView container, @NonNull TextView save, @NonNull CommonNavBar title,
      @NonNull ImageView topicCover, @NonNull EditText topicDesc,
      @NonNull TextView topicDescLength, @NonNull EditText topicFollowerName,
      @NonNull TextView topicFollowerNameLength) {
    this.rootView = rootView;
    this.changeCover = changeCover;
    this.container = container;
    this.save = save;
    this.title = title;
    this.topicCover = topicCover;
    this.topicDesc = topicDesc;
    this.topicDescLength = topicDescLength;
    this.topicFollowerName = topicFollowerName;
    this.topicFollowerNameLength = topicFollowerNameLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element are not turned into layout
    // parameters; the container the caller later adds the root to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater does not attach; addView below does it, which makes
    // a null parent with attachToParent true fail there.
    View root = inflater.inflate(R.layout.activity_topic_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // On a break, id holds the constant assigned just before the failed lookup; for example, when
    // only topicDesc is absent, the lookups for changeCover through topicCover succeed and id ends
    // as R.id.topicDesc.
    missingId: {
      id = R.id.changeCover;
      ImageView changeCover = ViewBindings.findChildViewById(rootView, id);
      if (changeCover == null) {
        break missingId;
      }

      // Unlike the root, this ScrollView is a descendant found by id; getRoot still returns the
      // outer LinearLayout.
      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The title id constant is taken from the androidx.emoji library's R class, not the app's,
      // so the view must carry the id that class declares.
      id = androidx.emoji.R.id.title;
      CommonNavBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topicCover;
      ImageView topicCover = ViewBindings.findChildViewById(rootView, id);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.topicDesc;
      EditText topicDesc = ViewBindings.findChildViewById(rootView, id);
      if (topicDesc == null) {
        break missingId;
      }

      id = R.id.topicDescLength;
      TextView topicDescLength = ViewBindings.findChildViewById(rootView, id);
      if (topicDescLength == null) {
        break missingId;
      }

      id = R.id.topicFollowerName;
      EditText topicFollowerName = ViewBindings.findChildViewById(rootView, id);
      if (topicFollowerName == null) {
        break missingId;
      }

      id = R.id.topicFollowerNameLength;
      TextView topicFollowerNameLength = ViewBindings.findChildViewById(rootView, id);
      if (topicFollowerNameLength == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new ActivityTopicEditBinding((LinearLayout) rootView, changeCover, container, save,
          title, topicCover, topicDesc, topicDescLength, topicFollowerName,
          topicFollowerNameLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
