/*
 * Keeps direct, typed references to the widgets of the activity_view_building layout, so callers
 * can read and fill its text fields, image views and containers without repeating id lookups. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds each required child
 * by id in a fixed order, wraps the toolbar child in its own ToolBarBinding, and hands everything
 * to the private constructor. A binding therefore exists only after every lookup has succeeded, so
 * a layout that lacks any listed id makes bind throw rather than return a partial object.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ActivityViewBuildingBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and exposed through getRoot, and it is typed as
   * RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from a view that bind has already
   * found, so callers can use it without a null check.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialEditText etaddr;

  @NonNull
  public final MaterialEditText etcity;

  @NonNull
  public final MaterialEditText etnote;

  @NonNull
  public final MaterialEditText etnote1;

  @NonNull
  public final MaterialEditText etnote2;

  @NonNull
  public final MaterialEditText etnote3;

  @NonNull
  public final MaterialEditText etnote4;

  @NonNull
  public final MaterialEditText etnote5;

  @NonNull
  public final MaterialEditText etown;

  @NonNull
  public final MaterialEditText etstate;

  @NonNull
  public final MaterialEditText etunits;

  @NonNull
  public final MaterialEditText etzip;

  /**
   * The image fields match ids spelled with underscores, such as iv_Five, while the field names
   * drop them, so search the layout by the id and not by the field name.
   */
  @NonNull
  public final ImageView ivFive;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final LinearLayout lladdr;

  @NonNull
  public final LinearLayout llphoto;

  @NonNull
  public final LinearLayout lnr1;

  @NonNull
  public final LinearLayout lnr2;

  @NonNull
  public final LinearLayout lnr3;

  @NonNull
  public final LinearLayout lnr4;

  @NonNull
  public final LinearLayout lnr5;

  @NonNull
  public final LinearLayout lnrDetails;

  @NonNull
  public final ImageView photo;

  /**
   * This is the nested binding for the toolbar, not a View. bind builds it from the child found
   * under R.id.toolbar.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor stores the values without checking them again.
   */
  private ActivityViewBuildingBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull MaterialEditText etaddr, @NonNull MaterialEditText etcity,
      @NonNull MaterialEditText etnote, @NonNull MaterialEditText etnote1,
      @NonNull MaterialEditText etnote2, @NonNull MaterialEditText etnote3,
      @NonNull MaterialEditText etnote4, @NonNull MaterialEditText etnote5,
      @NonNull MaterialEditText etown, @NonNull MaterialEditText etstate,
      @NonNull MaterialEditText etunits, @NonNull MaterialEditText etzip, @NonNull ImageView ivFive,
      @NonNull ImageView ivFour, @NonNull ImageView ivOne, @NonNull ImageView ivThree,
      @NonNull ImageView ivTwo, @NonNull LinearLayout lladdr, @NonNull LinearLayout llphoto,
      @NonNull LinearLayout lnr1, @NonNull LinearLayout lnr2, @NonNull LinearLayout lnr3,
      @NonNull LinearLayout lnr4, @NonNull LinearLayout lnr5, @NonNull LinearLayout lnrDetails,
      @NonNull ImageView photo, @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.etaddr = etaddr;
    this.etcity = etcity;
    this.etnote = etnote;
    this.etnote1 = etnote1;
    this.etnote2 = etnote2;
    this.etnote3 = etnote3;
    this.etnote4 = etnote4;
    this.etnote5 = etnote5;
    this.etown = etown;
    this.etstate = etstate;
    this.etunits = etunits;
    this.etzip = etzip;
    this.ivFive = ivFive;
    this.ivFour = ivFour;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.lladdr = lladdr;
    this.llphoto = llphoto;
    this.lnr1 = lnr1;
    this.lnr2 = lnr2;
    this.lnr3 = lnr3;
    this.lnr4 = lnr4;
    this.lnr5 = lnr5;
    this.lnrDetails = lnrDetails;
    this.photo = photo;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view handed to bind, cast to RelativeLayout, so the whole inflated tree hangs
   * under it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and attachToParent false, so the
   * root's layout parameters are not resolved against any parent.
   */
  @NonNull
  public static ActivityViewBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters can come from it. Attaching is always
    // false here and is done by hand below, which keeps one path into bind whatever attachToParent
    // says.
    View root = inflater.inflate(R.layout.activity_view_building, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required child of rootView in declaration order and builds the binding, throwing
   * on the first id that is absent. The root must be a RelativeLayout, otherwise the cast at
   * construction throws ClassCastException, and it does so only after every lookup has passed.
   */
  @NonNull
  public static ActivityViewBuildingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup so that a break leaves id naming exactly the view that
      // was not found. For example, if etcity is absent, adView and etaddr are found first, id
      // holds R.id.etcity, and the error names that resource.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.etaddr;
      MaterialEditText etaddr = ViewBindings.findChildViewById(rootView, id);
      if (etaddr == null) {
        break missingId;
      }

      id = R.id.etcity;
      MaterialEditText etcity = ViewBindings.findChildViewById(rootView, id);
      if (etcity == null) {
        break missingId;
      }

      id = R.id.etnote;
      MaterialEditText etnote = ViewBindings.findChildViewById(rootView, id);
      if (etnote == null) {
        break missingId;
      }

      id = R.id.etnote1;
      MaterialEditText etnote1 = ViewBindings.findChildViewById(rootView, id);
      if (etnote1 == null) {
        break missingId;
      }

      id = R.id.etnote2;
      MaterialEditText etnote2 = ViewBindings.findChildViewById(rootView, id);
      if (etnote2 == null) {
        break missingId;
      }

      id = R.id.etnote3;
      MaterialEditText etnote3 = ViewBindings.findChildViewById(rootView, id);
      if (etnote3 == null) {
        break missingId;
      }

      id = R.id.etnote4;
      MaterialEditText etnote4 = ViewBindings.findChildViewById(rootView, id);
      if (etnote4 == null) {
        break missingId;
      }

      id = R.id.etnote5;
      MaterialEditText etnote5 = ViewBindings.findChildViewById(rootView, id);
      if (etnote5 == null) {
        break missingId;
      }

      id = R.id.etown;
      MaterialEditText etown = ViewBindings.findChildViewById(rootView, id);
      if (etown == null) {
        break missingId;
      }

      id = R.id.etstate;
      MaterialEditText etstate = ViewBindings.findChildViewById(rootView, id);
      if (etstate == null) {
        break missingId;
      }

      id = R.id.etunits;
      MaterialEditText etunits = ViewBindings.findChildViewById(rootView, id);
      if (etunits == null) {
        break missingId;
      }

      id = R.id.etzip;
      MaterialEditText etzip = ViewBindings.findChildViewById(rootView, id);
      if (etzip == null) {
        break missingId;
      }

      id = R.id.iv_Five;
      ImageView ivFive = ViewBindings.findChildViewById(rootView, id);
      if (ivFive == null) {
        break missingId;
      }

      id = R.id.iv_Four;
      ImageView ivFour = ViewBindings.findChildViewById(rootView, id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.iv_One;
      ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_Three;
      ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.iv_Two;
      ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.lladdr;
      LinearLayout lladdr = ViewBindings.findChildViewById(rootView, id);
      if (lladdr == null) {
        break missingId;
      }

      id = R.id.llphoto;
      LinearLayout llphoto = ViewBindings.findChildViewById(rootView, id);
      if (llphoto == null) {
        break missingId;
      }

      id = R.id.lnr1;
      LinearLayout lnr1 = ViewBindings.findChildViewById(rootView, id);
      if (lnr1 == null) {
        break missingId;
      }

      id = R.id.lnr2;
      LinearLayout lnr2 = ViewBindings.findChildViewById(rootView, id);
      if (lnr2 == null) {
        break missingId;
      }

      id = R.id.lnr3;
      LinearLayout lnr3 = ViewBindings.findChildViewById(rootView, id);
      if (lnr3 == null) {
        break missingId;
      }

      id = R.id.lnr4;
      LinearLayout lnr4 = ViewBindings.findChildViewById(rootView, id);
      if (lnr4 == null) {
        break missingId;
      }

      id = R.id.lnr5;
      LinearLayout lnr5 = ViewBindings.findChildViewById(rootView, id);
      if (lnr5 == null) {
        break missingId;
      }

      id = R.id.lnr_details;
      LinearLayout lnrDetails = ViewBindings.findChildViewById(rootView, id);
      if (lnrDetails == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the toolbar is stored through its own binding class, not
      // as a widget field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist. Any exception ToolBarBinding.bind
      // raises passes out of this bind unchanged.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // Reached only when all lookups have succeeded. The arguments must follow the constructor's
      // parameter order, and because many share a type, a swapped pair would still compile.
      return new ActivityViewBuildingBinding((RelativeLayout) rootView, adView, etaddr, etcity,
          etnote, etnote1, etnote2, etnote3, etnote4, etnote5, etown, etstate, etunits, etzip,
          ivFive, ivFour, ivOne, ivThree, ivTwo, lladdr, llphoto, lnr1, lnr2, lnr3, lnr4, lnr5,
          lnrDetails, photo, binding_toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, with its id named, not later when a field is first
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
