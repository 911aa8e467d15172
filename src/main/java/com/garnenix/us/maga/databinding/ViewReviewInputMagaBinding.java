/*
 * Wraps the emoji-enabled review-input layout: an EmojiEditText, an emoji selector, image and
 * video pickers, a media list and a send button under a ConstraintLayout root. The inflate
 * overloads load the layout and pass its root to bind, which resolves each child in a fixed order
 * and throws on the first one it cannot find. The root view is held twice: in the private
 * rootView_, which getRoot returns, and in the public rootView field. bind fills both from the
 * same view. All fields are final and are set only by the private constructor.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;
import com.vanniktech.emoji.EmojiEditText;

public final class ViewReviewInputMagaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final EmojiEditText editText;

  @NonNull
  public final ImageView emogiSelector;

  @NonNull
  public final ImageView imagePicker;

  @NonNull
  public final RelativeLayout imagePickerLayout;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sendBtn;

  @NonNull
  public final ImageView videoPicker;

  private ViewReviewInputMagaBinding(@NonNull ConstraintLayout rootView_,
      @NonNull EmojiEditText editText, @NonNull ImageView emogiSelector,
      @NonNull ImageView imagePicker, @NonNull RelativeLayout imagePickerLayout,
      @NonNull ConstraintLayout inputContainer, @NonNull RecyclerView mediaList,
      @NonNull ConstraintLayout rootView, @NonNull ImageView sendBtn,
      @NonNull ImageView videoPicker) {
    this.rootView_ = rootView_;
    this.editText = editText;
    this.emogiSelector = emogiSelector;
    this.imagePicker = imagePicker;
    this.imagePickerLayout = imagePickerLayout;
    this.inputContainer = inputContainer;
    this.mediaList = mediaList;
    this.rootView = rootView;
    this.sendBtn = sendBtn;
    this.videoPicker = videoPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewReviewInputMagaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewInputMagaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root and not the
    // parent; that root is what bind expects to cast and search.
    View root = inflater.inflate(R.layout.view_review_input_maga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewInputMagaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves the failing
    // id in place for the error message.
    missingId: {
      id = R.id.edit_text;
      EmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.emogi_selector;
      ImageView emogiSelector = ViewBindings.findChildViewById(rootView, id);
      if (emogiSelector == null) {
        break missingId;
      }

      id = R.id.image_picker;
      ImageView imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
        break missingId;
      }

      id = R.id.image_picker_layout;
      RelativeLayout imagePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePickerLayout == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.media_list;
      RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
      if (mediaList == null) {
        break missingId;
      }

      // The root is cast here, before send_btn and video_picker are looked up, so a root that is
      // not a ConstraintLayout fails with ClassCastException even when the later children exist.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.send_btn;
      ImageView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.video_picker;
      ImageView videoPicker = ViewBindings.findChildViewById(rootView, id);
      if (videoPicker == null) {
        break missingId;
      }

      // The constructor's first parameter is the private root and its eighth is the public alias.
      // Both receive the same view, once through a fresh cast and once through rootView_.
      return new ViewReviewInputMagaBinding((ConstraintLayout) rootView, editText, emogiSelector,
          imagePicker, imagePickerLayout, inputContainer, mediaList, rootView_, sendBtn,
          videoPicker);
    }
    // Reached only by a break, so id names the first child that was not found, not every missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
