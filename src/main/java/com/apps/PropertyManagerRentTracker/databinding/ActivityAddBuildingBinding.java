/*
 * Gives typed, final references to the views of the add-building screen, so callers read fields
 * instead of searching the view tree by id. Both inflate overloads build the layout and then hand
 * its root to bind, and a caller that already holds the inflated tree can call bind directly. bind
 * looks up each required child in a fixed order and wraps the toolbar child in its own
 * ToolBarBinding. Only when every lookup succeeds does it call the private constructor. The first
 * lookup that comes back null stops the sequence and raises an exception naming that view's id.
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

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Instances come only from bind, since the constructor is private, so a caller never holds a
 * binding with a null field.
 */
public final class ActivityAddBuildingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final MaterialEditText etstate;

  @NonNull
  public final MaterialEditText etunits;

  @NonNull
  public final MaterialEditText etzip;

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
  public final MaterialSpinner ownerspinner;

  @NonNull
  public final ImageView photo;

  /**
   * Holds the nested binding that ToolBarBinding.bind returned for the child with id toolbar, not
   * the raw view, so the toolbar's own views are reached through this object.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Stores each argument as given with no checks of its own; it relies on bind having already
   * confirmed that every reference is non-null.
   */
  private ActivityAddBuildingBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull MaterialEditText etaddr, @NonNull MaterialEditText etcity,
      @NonNull MaterialEditText etnote, @NonNull MaterialEditText etnote1,
      @NonNull MaterialEditText etnote2, @NonNull MaterialEditText etnote3,
      @NonNull MaterialEditText etnote4, @NonNull MaterialEditText etnote5,
      @NonNull MaterialEditText etstate, @NonNull MaterialEditText etunits,
      @NonNull MaterialEditText etzip, @NonNull ImageView ivFive, @NonNull ImageView ivFour,
      @NonNull ImageView ivOne, @NonNull ImageView ivThree, @NonNull ImageView ivTwo,
      @NonNull LinearLayout lladdr, @NonNull LinearLayout llphoto, @NonNull LinearLayout lnr1,
      @NonNull LinearLayout lnr2, @NonNull LinearLayout lnr3, @NonNull LinearLayout lnr4,
      @NonNull LinearLayout lnr5, @NonNull LinearLayout lnrDetails,
      @NonNull MaterialSpinner ownerspinner, @NonNull ImageView photo, @NonNull ToolBarBinding toolbar) {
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
    this.ownerspinner = ownerspinner;
    this.photo = photo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBuildingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must place
    // getRoot() into a window or view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBuildingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which bind needs. The parent is still passed so the root gets layout parameters that
    // suit it.
    View root = inflater.inflate(R.layout.activity_add_building, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the exception is thrown while root
    // is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddBuildingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared throw below. For
    // example, if etcity is absent, id still holds R.id.etcity at the break, and the message ends
    // with a resource name ending in id/etcity. Because lookups run in this order, when several
    // views are missing only the first one checked is reported.
    missingId: {
      id = R.id.adView;
      // findChildViewById returns null when no view beneath rootView has this id. Assigning the
      // result to AdView is an unchecked cast, so a view of another type carrying this id fails
      // with ClassCastException rather than being reported as missing.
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

      id = R.id.ownerspinner;
      MaterialSpinner ownerspinner = ViewBindings.findChildViewById(rootView, id);
      if (ownerspinner == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is only passed on to ToolBarBinding.bind, never stored
      // directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the toolbar view is confirmed non-null. Any exception from the nested
      // bind passes straight out of this method, without this method's missing-id message.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // Every lookup has succeeded by this point. The cast requires the layout root to be a
      // RelativeLayout, which is checked only now, after all children were found.
      return new ActivityAddBuildingBinding((RelativeLayout) rootView, adView, etaddr, etcity,
          etnote, etnote1, etnote2, etnote3, etnote4, etnote5, etstate, etunits, etzip, ivFive,
          ivFour, ivOne, ivThree, ivTwo, lladdr, llphoto, lnr1, lnr2, lnr3, lnr4, lnr5, lnrDetails,
          ownerspinner, photo, binding_toolbar);
    }
    // This line is reached only through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
