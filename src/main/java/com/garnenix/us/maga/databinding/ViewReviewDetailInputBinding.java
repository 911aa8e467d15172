/*
 * Binds the review-detail input layout: a ConstraintLayout root holding an edit text, an image
 * picker with its layout, an input container, a media RecyclerView with its frame, and a send text
 * view. Callers get an instance from either inflate method, which inflates the layout detached,
 * optionally adds it to a parent and passes the root to bind. They can also call bind on a root
 * they already hold. bind resolves the seven children one by one in a fixed order and stops at the
 * first missing one. The binding is built only after all seven are found.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewReviewDetailInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imagePicker;

  @NonNull
  public final RelativeLayout imagePickerLayout;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final FrameLayout mediaListLayout;

  @NonNull
  public final TextView sendBtn;

  private ViewReviewDetailInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull ImageView imagePicker,
      @NonNull RelativeLayout imagePickerLayout, @NonNull RelativeLayout inputContainer,
      @NonNull RecyclerView mediaList, @NonNull FrameLayout mediaListLayout,
      @NonNull TextView sendBtn) {
    this.rootView = rootView;
    this.editText = editText;
    this.imagePicker = imagePicker;
    this.imagePickerLayout = imagePickerLayout;
    this.inputContainer = inputContainer;
    this.mediaList = mediaList;
    this.mediaListLayout = mediaListLayout;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewDetailInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewDetailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent is. Attaching happens in the addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_review_detail_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewDetailInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The order of lookups decides the error. Example: with both media_list and sendBtn missing,
    // the first four lookups succeed, id is set to media_list, the break fires, and the message
    // names media_list.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.media_list;
      RecyclerView mediaList = ViewBindings.findChildViewById(rootView, id);
      if (mediaList == null) {
        break missingId;
      }

      id = R.id.media_list_layout;
      FrameLayout mediaListLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaListLayout == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout is the last step, so a root of another type fails
      // with ClassCastException only after all seven lookups succeed.
      return new ViewReviewDetailInputBinding((ConstraintLayout) rootView, editText, imagePicker,
          imagePickerLayout, inputContainer, mediaList, mediaListLayout, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
