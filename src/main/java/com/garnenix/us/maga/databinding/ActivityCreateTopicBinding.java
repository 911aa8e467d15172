/*
 * Gives typed access to the activity_create_topic layout: a LinearLayout root plus thirteen
 * descendant views found by id. Both inflate overloads end in bind, which looks each id up in a
 * fixed order. It calls the private constructor only when every lookup succeeded; otherwise it
 * throws with the name of the first absent id. All references are final and set once, so an
 * instance stays tied to the one hierarchy it was bound to.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivityCreateTopicBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, the one accessor the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is assigned once from a successful lookup in bind, so none is null on
   * a constructed instance.
   */
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView create;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final AppCompatImageView topicCoverCamera;

  @NonNull
  public final AppCompatImageView topicCoverImg;

  @NonNull
  public final AppCompatImageView topicCoverRefresh;

  @NonNull
  public final AppCompatEditText topicDescEdit;

  @NonNull
  public final AppCompatTextView topicDescNum;

  @NonNull
  public final AppCompatEditText topicFansEdit;

  @NonNull
  public final AppCompatTextView topicFansNum;

  @NonNull
  public final AppCompatEditText topicNameEdit;

  @NonNull
  public final AppCompatTextView topicNameNum;

  /**
   * Private so that instances come only from bind. Several parameters share a type, such as the
   * three AppCompatEditText ones, so swapping two of them in the call still compiles but binds the
   * wrong view.
   */
  private ActivityCreateTopicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatTextView create,
      @NonNull AppCompatImageView loading, @NonNull FrameLayout loadingLayout,
      @NonNull AppCompatImageView topicCoverCamera, @NonNull AppCompatImageView topicCoverImg,
      @NonNull AppCompatImageView topicCoverRefresh, @NonNull AppCompatEditText topicDescEdit,
      @NonNull AppCompatTextView topicDescNum, @NonNull AppCompatEditText topicFansEdit,
      @NonNull AppCompatTextView topicFansNum, @NonNull AppCompatEditText topicNameEdit,
      @NonNull AppCompatTextView topicNameNum) {
    this.rootView = rootView;
    this.back = back;
    this.create = create;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.topicCoverCamera = topicCoverCamera;
    this.topicCoverImg = topicCoverImg;
    this.topicCoverRefresh = topicCoverRefresh;
    this.topicDescEdit = topicDescEdit;
    this.topicDescNum = topicDescNum;
    this.topicFansEdit = topicFansEdit;
    this.topicFansNum = topicFansNum;
    this.topicNameEdit = topicNameEdit;
    this.topicNameNum = topicNameNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.activity_create_topic, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any hierarchy inflated from this layout; the root must be a LinearLayout or the cast
   * at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityCreateTopicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches below the root, not the root itself, and its generic result is
      // cast on assignment. An id that exists on a view of a different type therefore throws
      // ClassCastException instead of breaking out.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.create;
      AppCompatTextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.loading;
      AppCompatImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.topic_cover_camera;
      AppCompatImageView topicCoverCamera = ViewBindings.findChildViewById(rootView, id);
      if (topicCoverCamera == null) {
        break missingId;
      }

      id = R.id.topic_cover_img;
      AppCompatImageView topicCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (topicCoverImg == null) {
        break missingId;
      }

      id = R.id.topic_cover_refresh;
      AppCompatImageView topicCoverRefresh = ViewBindings.findChildViewById(rootView, id);
      if (topicCoverRefresh == null) {
        break missingId;
      }

      id = R.id.topic_desc_edit;
      AppCompatEditText topicDescEdit = ViewBindings.findChildViewById(rootView, id);
      if (topicDescEdit == null) {
        break missingId;
      }

      id = R.id.topic_desc_num;
      AppCompatTextView topicDescNum = ViewBindings.findChildViewById(rootView, id);
      if (topicDescNum == null) {
        break missingId;
      }

      id = R.id.topic_fans_edit;
      AppCompatEditText topicFansEdit = ViewBindings.findChildViewById(rootView, id);
      if (topicFansEdit == null) {
        break missingId;
      }

      id = R.id.topic_fans_num;
      AppCompatTextView topicFansNum = ViewBindings.findChildViewById(rootView, id);
      if (topicFansNum == null) {
        break missingId;
      }

      id = R.id.topic_name_edit;
      AppCompatEditText topicNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (topicNameEdit == null) {
        break missingId;
      }

      id = R.id.topic_name_num;
      AppCompatTextView topicNameNum = ViewBindings.findChildViewById(rootView, id);
      if (topicNameNum == null) {
        break missingId;
      }

      return new ActivityCreateTopicBinding((LinearLayout) rootView, back, create, loading,
          loadingLayout, topicCoverCamera, topicCoverImg, topicCoverRefresh, topicDescEdit,
          topicDescNum, topicFansEdit, topicFansNum, topicNameEdit, topicNameNum);
    }
    // For example, if back and create are found but loading is not, id still holds R.id.loading.
    // The message then ends in the entry name loading, in the package:type/entry form that
    // getResourceName returns. Later ids are never checked, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
