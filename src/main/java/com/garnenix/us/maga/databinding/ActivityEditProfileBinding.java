/*
 * Binds the activity_edit_profile layout. It inflates the layout or accepts a root that is already
 * inflated, looks up twenty child views by id, and passes them to a private constructor that
 * stores them in public final fields for direct use. Both inflate overloads end in bind, so every
 * path runs the same lookups in the same order. bind either returns a fully filled instance or
 * throws, so no field is left null. The root view is exposed through getRoot, as the ViewBinding
 * interface requires, and also through editProfileRoot.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView birth;

  @NonNull
  public final TextView done;

  @NonNull
  public final LinearLayout editBgChange;

  @NonNull
  public final ImageView editBgImage;

  @NonNull
  public final ImageView editProfileAvatar;

  @NonNull
  public final TextView editProfileFemale;

  @NonNull
  public final FrameLayout editProfileFemaleContainer;

  @NonNull
  public final TextView editProfileMale;

  @NonNull
  public final FrameLayout editProfileMaleContainer;

  /**
   * This view is not looked up among the children. bind fills it with the root view itself, so it
   * is the same instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout editProfileRoot;

  @NonNull
  public final RelativeLayout navBar;

  /**
   * This field is typed as AppCompatEditText, unlike sign. The element under R.id.nick must
   * therefore be that class or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatEditText nick;

  @NonNull
  public final TextView nickSize;

  @NonNull
  public final TextView save;

  @NonNull
  public final EditText sign;

  @NonNull
  public final TextView signSize;

  @NonNull
  public final TextView signTitle;

  @NonNull
  public final TextView titleBirth;

  @NonNull
  public final TextView titleGender;

  @NonNull
  public final TextView titleNick;

  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView birth, @NonNull TextView done, @NonNull LinearLayout editBgChange,
      @NonNull ImageView editBgImage, @NonNull ImageView editProfileAvatar,
      @NonNull TextView editProfileFemale, @NonNull FrameLayout editProfileFemaleContainer,
      @NonNull TextView editProfileMale, @NonNull FrameLayout editProfileMaleContainer,
      @NonNull LinearLayout editProfileRoot, @NonNull RelativeLayout navBar,
      @NonNull AppCompatEditText nick, @NonNull TextView nickSize, @NonNull TextView save,
      @NonNull EditText sign, @NonNull TextView signSize, @NonNull TextView signTitle,
      @NonNull TextView titleBirth, @NonNull TextView titleGender, @NonNull TextView titleNick) {
    this.rootView = rootView;
    this.back = back;
    this.birth = birth;
    this.done = done;
    this.editBgChange = editBgChange;
    this.editBgImage = editBgImage;
    this.editProfileAvatar = editProfileAvatar;
    this.editProfileFemale = editProfileFemale;
    this.editProfileFemaleContainer = editProfileFemaleContainer;
    this.editProfileMale = editProfileMale;
    this.editProfileMaleContainer = editProfileMaleContainer;
    this.editProfileRoot = editProfileRoot;
    this.navBar = navBar;
    this.nick = nick;
    this.nickSize = nickSize;
    this.save = save;
    this.sign = sign;
    this.signSize = signSize;
    this.signTitle = signTitle;
    this.titleBirth = titleBirth;
    this.titleGender = titleGender;
    this.titleNick = titleNick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a view is missing, the root has already been added to parent by
    // the time the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so on break it holds the id that failed. Only the
    // first missing view is reported. For example, if back is found but birth is not, id equals
    // R.id.birth when control reaches the throw.
    missingId: {
      id = R.id.back;
      // The generic lookup casts its result to the declared type. A view of another class under
      // this id throws ClassCastException here instead of reaching the null check.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birth;
      TextView birth = ViewBindings.findChildViewById(rootView, id);
      if (birth == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.edit_bg_change;
      LinearLayout editBgChange = ViewBindings.findChildViewById(rootView, id);
      if (editBgChange == null) {
        break missingId;
      }

      id = R.id.edit_bg_image;
      ImageView editBgImage = ViewBindings.findChildViewById(rootView, id);
      if (editBgImage == null) {
        break missingId;
      }

      id = R.id.edit_profile_avatar;
      ImageView editProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (editProfileAvatar == null) {
        break missingId;
      }

      id = R.id.edit_profile_female;
      TextView editProfileFemale = ViewBindings.findChildViewById(rootView, id);
      if (editProfileFemale == null) {
        break missingId;
      }

      id = R.id.edit_profile_female_container;
      FrameLayout editProfileFemaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (editProfileFemaleContainer == null) {
        break missingId;
      }

      id = R.id.edit_profile_male;
      TextView editProfileMale = ViewBindings.findChildViewById(rootView, id);
      if (editProfileMale == null) {
        break missingId;
      }

      id = R.id.edit_profile_male_container;
      FrameLayout editProfileMaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (editProfileMaleContainer == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // the root's children. A root that is not a LinearLayout throws ClassCastException here,
      // after the first ten lookups have succeeded.
      LinearLayout editProfileRoot = (LinearLayout) rootView;

      id = R.id.nav_bar;
      RelativeLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nick;
      AppCompatEditText nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.nick_size;
      TextView nickSize = ViewBindings.findChildViewById(rootView, id);
      if (nickSize == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sign;
      EditText sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.sign_size;
      TextView signSize = ViewBindings.findChildViewById(rootView, id);
      if (signSize == null) {
        break missingId;
      }

      id = R.id.sign_title;
      TextView signTitle = ViewBindings.findChildViewById(rootView, id);
      if (signTitle == null) {
        break missingId;
      }

      id = R.id.title_birth;
      TextView titleBirth = ViewBindings.findChildViewById(rootView, id);
      if (titleBirth == null) {
        break missingId;
      }

      id = R.id.title_gender;
      TextView titleGender = ViewBindings.findChildViewById(rootView, id);
      if (titleGender == null) {
        break missingId;
      }

      id = R.id.title_nick;
      TextView titleNick = ViewBindings.findChildViewById(rootView, id);
      if (titleNick == null) {
        break missingId;
      }

      // This line is reached only when all twenty lookups succeeded. The root is cast again and
      // stored as rootView, and it is stored a second time through editProfileRoot.
      return new ActivityEditProfileBinding((LinearLayout) rootView, back, birth, done,
          editBgChange, editBgImage, editProfileAvatar, editProfileFemale,
          editProfileFemaleContainer, editProfileMale, editProfileMaleContainer, editProfileRoot,
          navBar, nick, nickSize, save, sign, signSize, signTitle, titleBirth, titleGender,
          titleNick);
    }
    // getResourceName turns the numeric id into its resource name, in the form package:id/name, so
    // the message points to the failing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so callers
    // that handle bind failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
