/*
 * Wraps an inflated review-input layout whose root is a ConstraintLayout and holds typed
 * references to its text field, image picker, media list and send button. Both inflate overloads
 * load the layout and pass its root to bind, which looks up each child by id and builds the
 * instance; bind can also be called on a view that was inflated elsewhere. The fields are final
 * and set once in the private constructor, so a binding never changes after it is created. A
 * missing child makes bind throw before any instance exists.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ViewReviewInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imagePicker;

  @NonNull
  public final RelativeLayout imagePickerLayout;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final FrameLayout mediaListLayout;

  @NonNull
  public final TextView sendBtn;

  private ViewReviewInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ImageView imagePicker, @NonNull RelativeLayout imagePickerLayout,
      @NonNull LinearLayout inputContainer, @NonNull RecyclerView mediaList,
      @NonNull FrameLayout mediaListLayout, @NonNull TextView sendBtn) {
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
  public static ViewReviewInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than the parent, so bind
    // always receives the layout root; attaching, when asked for, happens as a separate step
    // afterwards.
    View root = inflater.inflate(R.layout.view_review_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    // The labeled block lets every failed lookup jump to the error path while id still holds the
    // id that failed. For example, if edit_text is found but image_picker is not, the message
    // names image_picker and the later lookups are skipped.
    missingId: {
      id = R.id.edit_text;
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
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children have been found.
      return new ViewReviewInputBinding((ConstraintLayout) rootView, editText, imagePicker,
          imagePickerLayout, inputContainer, mediaList, mediaListLayout, sendBtn);
    }
    // getResourceName turns the int id into its full package:type/name form so the message can be
    // read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
