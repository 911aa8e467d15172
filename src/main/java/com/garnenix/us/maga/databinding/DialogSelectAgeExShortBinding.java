/*
 * Binds the dialog_select_age_ex_short layout, a RelativeLayout holding six age buttons in two
 * panels, a gender panel with two buttons and their images, and a title, description, skip text
 * and image. The inflate overloads create the tree and pass it to bind, which callers with an
 * existing tree may also use directly. bind performs nineteen child lookups in a fixed order,
 * takes the container from the root itself, and passes all twenty views to the private
 * constructor. A missing child stops bind at that point with an exception naming it, so any
 * returned binding has every field non-null.
 */
package com.garnenix.us.maga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnenix.us.maga.R;

public final class DialogSelectAgeExShortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of six age buttons; age18 through age60More are found by separate ids and share no state
   * here, so any mutual exclusion between them is left to the caller.
   */
  @NonNull
  public final Button age18;

  @NonNull
  public final Button age24;

  @NonNull
  public final Button age2534;

  @NonNull
  public final Button age3544;

  @NonNull
  public final Button age4560;

  @NonNull
  public final Button age60More;

  /**
   * Looked up by id, unlike container, so it is a RelativeLayout nested below the root and a
   * different object from getRoot.
   */
  @NonNull
  public final RelativeLayout ageContainer;

  /**
   * agePannel1 and agePannel2 are the two LinearLayout rows found under the root; bind requires
   * both even if one row is hidden later.
   */
  @NonNull
  public final LinearLayout agePannel1;

  @NonNull
  public final LinearLayout agePannel2;

  /**
   * Same object as getRoot; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView des;

  /**
   * Holds the gender panel; genderMan and genderWomen are each paired with their own ImageView,
   * genderManImg and genderWomenImg.
   */
  @NonNull
  public final LinearLayout genderContainer;

  @NonNull
  public final Button genderMan;

  @NonNull
  public final ImageView genderManImg;

  @NonNull
  public final LinearLayout genderPannel1;

  @NonNull
  public final Button genderWomen;

  @NonNull
  public final ImageView genderWomenImg;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found.
   */
  private DialogSelectAgeExShortBinding(@NonNull RelativeLayout rootView, @NonNull Button age18,
      @NonNull Button age24, @NonNull Button age2534, @NonNull Button age3544,
      @NonNull Button age4560, @NonNull Button age60More, @NonNull RelativeLayout ageContainer,
      @NonNull LinearLayout agePannel1, @NonNull LinearLayout agePannel2,
      @NonNull RelativeLayout container, @NonNull TextView des,
      @NonNull LinearLayout genderContainer, @NonNull Button genderMan,
      @NonNull ImageView genderManImg, @NonNull LinearLayout genderPannel1,
      @NonNull Button genderWomen, @NonNull ImageView genderWomenImg, @NonNull ImageView img,
      @NonNull TextView skip, @NonNull TextView title) {
    this.rootView = rootView;
    this.age18 = age18;
    this.age24 = age24;
    this.age2534 = age2534;
    this.age3544 = age3544;
    this.age4560 = age4560;
    this.age60More = age60More;
    this.ageContainer = ageContainer;
    this.agePannel1 = agePannel1;
    this.agePannel2 = agePannel2;
    this.container = container;
    this.des = des;
    this.genderContainer = genderContainer;
    this.genderMan = genderMan;
    this.genderManImg = genderManImg;
    this.genderPannel1 = genderPannel1;
    this.genderWomen = genderWomen;
    this.genderWomenImg = genderWomenImg;
    this.img = img;
    this.skip = skip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAgeExShortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must put getRoot into a dialog or container before it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAgeExShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below handles that, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_age_ex_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAgeExShortBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then looks it up, so on break id points at the child that
    // was not found.
    missingId: {
      id = R.id.age18;
      Button age18 = ViewBindings.findChildViewById(rootView, id);
      if (age18 == null) {
        break missingId;
      }

      id = R.id.age24;
      Button age24 = ViewBindings.findChildViewById(rootView, id);
      if (age24 == null) {
        break missingId;
      }

      id = R.id.age2534;
      Button age2534 = ViewBindings.findChildViewById(rootView, id);
      if (age2534 == null) {
        break missingId;
      }

      id = R.id.age3544;
      Button age3544 = ViewBindings.findChildViewById(rootView, id);
      if (age3544 == null) {
        break missingId;
      }

      id = R.id.age4560;
      Button age4560 = ViewBindings.findChildViewById(rootView, id);
      if (age4560 == null) {
        break missingId;
      }

      // The resource id is age_60_more while the field is age60More; the mapping is by this id,
      // not by the field name.
      id = R.id.age_60_more;
      Button age60More = ViewBindings.findChildViewById(rootView, id);
      if (age60More == null) {
        break missingId;
      }

      id = R.id.ageContainer;
      RelativeLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.agePannel1;
      LinearLayout agePannel1 = ViewBindings.findChildViewById(rootView, id);
      if (agePannel1 == null) {
        break missingId;
      }

      id = R.id.agePannel2;
      LinearLayout agePannel2 = ViewBindings.findChildViewById(rootView, id);
      if (agePannel2 == null) {
        break missingId;
      }

      // The container is the root and needs no lookup, so it cannot trigger the missing-view
      // error; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.genderContainer;
      LinearLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.genderMan;
      Button genderMan = ViewBindings.findChildViewById(rootView, id);
      if (genderMan == null) {
        break missingId;
      }

      id = R.id.genderManImg;
      ImageView genderManImg = ViewBindings.findChildViewById(rootView, id);
      if (genderManImg == null) {
        break missingId;
      }

      id = R.id.genderPannel1;
      LinearLayout genderPannel1 = ViewBindings.findChildViewById(rootView, id);
      if (genderPannel1 == null) {
        break missingId;
      }

      id = R.id.genderWomen;
      Button genderWomen = ViewBindings.findChildViewById(rootView, id);
      if (genderWomen == null) {
        break missingId;
      }

      id = R.id.genderWomenImg;
      ImageView genderWomenImg = ViewBindings.findChildViewById(rootView, id);
      if (genderWomenImg == null) {
        break missingId;
      }

      // img is a plain ImageView lookup, separate from the two gender images, and is required like
      // the rest.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly: container and ageContainer share a
      // type, so swapping them would compile but bind the wrong views.
      return new DialogSelectAgeExShortBinding((RelativeLayout) rootView, age18, age24, age2534,
          age3544, age4560, age60More, ageContainer, agePannel1, agePannel2, container, des,
          genderContainer, genderMan, genderManImg, genderPannel1, genderWomen, genderWomenImg, img,
          skip, title);
    }
    // Only the first gap is reported: if genderMan and skip are both absent, the lookups stop at
    // genderMan and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
