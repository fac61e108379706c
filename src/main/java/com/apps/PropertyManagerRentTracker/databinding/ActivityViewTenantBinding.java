/*
 * Gives typed, non-null references to every id-bearing view of the activity_view_tenant layout.
 * Callers either inflate the layout through one of the inflate overloads, which both lead into
 * bind, or pass an already inflated root straight to bind. bind resolves each view by id in a
 * fixed order and wraps the toolbar in its own ToolBarBinding. Only after that does it call the
 * private constructor, so an instance exists only when every view was found; the first id that
 * cannot be resolved aborts the binding with a NullPointerException naming that resource.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds no mutable state: every field is final and set once in the constructor, so an instance
 * stays tied to the single view tree it was built from, and inflating again yields a new,
 * independent instance.
 */
public final class ActivityViewTenantBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * AdView from the Google Mobile Ads library; this class only holds the reference, and loading
   * ads is left to the caller.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView curr1;

  @NonNull
  public final TextView curr2;

  /**
   * The MaterialEditText fields come from the rengwuxian library; each field name is the
   * camel-case form of its layout id, for instance et_emergency_contact becomes etEmergencyContact
   * and iv_Five becomes ivFive.
   */
  @NonNull
  public final MaterialEditText etEmergencyContact;

  @NonNull
  public final MaterialEditText etEmergencyContact2;

  @NonNull
  public final MaterialEditText etEmergencyContactNumber;

  @NonNull
  public final MaterialEditText etEmergencyContactNumber2;

  @NonNull
  public final MaterialEditText etaddr;

  @NonNull
  public final MaterialEditText etbuilding;

  @NonNull
  public final MaterialEditText etcity;

  @NonNull
  public final MaterialEditText etdep;

  @NonNull
  public final MaterialEditText etdepdate;

  @NonNull
  public final MaterialEditText etemail;

  @NonNull
  public final MaterialEditText etfname;

  @NonNull
  public final MaterialEditText ethphone;

  @NonNull
  public final MaterialEditText etleasedate;

  @NonNull
  public final MaterialEditText etleaseperiod;

  @NonNull
  public final MaterialEditText etlname;

  @NonNull
  public final MaterialEditText etmobile;

  @NonNull
  public final MaterialEditText etmovedate;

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
  public final MaterialEditText etpaymenttype;

  @NonNull
  public final MaterialEditText etrent;

  @NonNull
  public final MaterialEditText etstate;

  @NonNull
  public final MaterialEditText etwphone;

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
  public final LinearLayout llname;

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
  public final CheckBox moveout;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final MaterialEditText rentdueday;

  /**
   * Not a View but a nested binding over the toolbar, so the toolbar's child views are reached
   * through this object rather than directly.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Private so that bind is the only way to obtain an instance, which is what backs the NonNull
   * promise on every field, since bind checks each lookup for null first. The parameter order must
   * match the argument list in bind exactly: many parameters share the MaterialEditText type, so a
   * swap would still compile yet wire fields to the wrong views.
   */
  private ActivityViewTenantBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull TextView curr1, @NonNull TextView curr2, @NonNull MaterialEditText etEmergencyContact,
      @NonNull MaterialEditText etEmergencyContact2,
      @NonNull MaterialEditText etEmergencyContactNumber,
      @NonNull MaterialEditText etEmergencyContactNumber2, @NonNull MaterialEditText etaddr,
      @NonNull MaterialEditText etbuilding, @NonNull MaterialEditText etcity,
      @NonNull MaterialEditText etdep, @NonNull MaterialEditText etdepdate,
      @NonNull MaterialEditText etemail, @NonNull MaterialEditText etfname,
      @NonNull MaterialEditText ethphone, @NonNull MaterialEditText etleasedate,
      @NonNull MaterialEditText etleaseperiod, @NonNull MaterialEditText etlname,
      @NonNull MaterialEditText etmobile, @NonNull MaterialEditText etmovedate,
      @NonNull MaterialEditText etnote, @NonNull MaterialEditText etnote1,
      @NonNull MaterialEditText etnote2, @NonNull MaterialEditText etnote3,
      @NonNull MaterialEditText etnote4, @NonNull MaterialEditText etnote5,
      @NonNull MaterialEditText etpaymenttype, @NonNull MaterialEditText etrent,
      @NonNull MaterialEditText etstate, @NonNull MaterialEditText etwphone,
      @NonNull MaterialEditText etzip, @NonNull ImageView ivFive, @NonNull ImageView ivFour,
      @NonNull ImageView ivOne, @NonNull ImageView ivThree, @NonNull ImageView ivTwo,
      @NonNull LinearLayout lladdr, @NonNull LinearLayout llname, @NonNull LinearLayout llphoto,
      @NonNull LinearLayout lnr1, @NonNull LinearLayout lnr2, @NonNull LinearLayout lnr3,
      @NonNull LinearLayout lnr4, @NonNull LinearLayout lnr5, @NonNull LinearLayout lnrDetails,
      @NonNull CheckBox moveout, @NonNull ImageView photo, @NonNull MaterialEditText rentdueday,
      @NonNull ToolBarBinding toolbar) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.adView = adView;
    this.curr1 = curr1;
    this.curr2 = curr2;
    this.etEmergencyContact = etEmergencyContact;
    this.etEmergencyContact2 = etEmergencyContact2;
    this.etEmergencyContactNumber = etEmergencyContactNumber;
    this.etEmergencyContactNumber2 = etEmergencyContactNumber2;
    this.etaddr = etaddr;
    this.etbuilding = etbuilding;
    this.etcity = etcity;
    this.etdep = etdep;
    this.etdepdate = etdepdate;
    this.etemail = etemail;
    this.etfname = etfname;
    this.ethphone = ethphone;
    this.etleasedate = etleasedate;
    this.etleaseperiod = etleaseperiod;
    this.etlname = etlname;
    this.etmobile = etmobile;
    this.etmovedate = etmovedate;
    this.etnote = etnote;
    this.etnote1 = etnote1;
    this.etnote2 = etnote2;
    this.etnote3 = etnote3;
    this.etnote4 = etnote4;
    this.etnote5 = etnote5;
    this.etpaymenttype = etpaymenttype;
    this.etrent = etrent;
    this.etstate = etstate;
    this.etwphone = etwphone;
    this.etzip = etzip;
    this.ivFive = ivFive;
    this.ivFour = ivFour;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.lladdr = lladdr;
    this.llname = llname;
    this.llphoto = llphoto;
    this.lnr1 = lnr1;
    this.lnr2 = lnr2;
    this.lnr3 = lnr3;
    this.lnr4 = lnr4;
    this.lnr5 = lnr5;
    this.lnrDetails = lnrDetails;
    this.moveout = moveout;
    this.photo = photo;
    this.rentdueday = rentdueday;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies the ViewBinding contract; the returned root is the view a caller puts on screen, for
   * example through Activity.setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityViewTenantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot forced to false and adds the root by hand, so the inflater returns
   * the layout root itself rather than the parent, which is what bind needs to cast to
   * RelativeLayout. Passing a parent still lets the inflater build layout params for the root from
   * it. If attachToParent is true, parent must be non-null, otherwise addView is called on null
   * and throws a NullPointerException.
   */
  @NonNull
  public static ActivityViewTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_tenant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root was attached, so if a lookup fails the view stays added to
    // parent even though the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, and works in three phases: look up every
   * required id, bind the toolbar, then cast the root and construct. Lookups run alphabetically by
   * layout id, so when several views are missing only the first in that order is reported; for
   * example, if both etcity and etzip are absent the message names etcity.
   */
  @NonNull
  public static ActivityViewTenantBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The labeled block stands in for nested ifs: it always ends in a return, so the code after it
    // runs only when a break fired.
    missingId: {
      id = R.id.adView;
      // findChildViewById returns null when no view with this id sits below rootView; its generic
      // result is assigned to the declared widget type, so a view with the right id but a
      // different class fails here with ClassCastException rather than being reported as missing.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.curr1;
      TextView curr1 = ViewBindings.findChildViewById(rootView, id);
      if (curr1 == null) {
        break missingId;
      }

      id = R.id.curr2;
      TextView curr2 = ViewBindings.findChildViewById(rootView, id);
      if (curr2 == null) {
        break missingId;
      }

      id = R.id.et_emergency_contact;
      MaterialEditText etEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContact == null) {
        break missingId;
      }

      id = R.id.et_emergency_contact2;
      MaterialEditText etEmergencyContact2 = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContact2 == null) {
        break missingId;
      }

      id = R.id.et_emergency_contact_number;
      MaterialEditText etEmergencyContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContactNumber == null) {
        break missingId;
      }

      id = R.id.et_emergency_contact_number2;
      MaterialEditText etEmergencyContactNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (etEmergencyContactNumber2 == null) {
        break missingId;
      }

      id = R.id.etaddr;
      MaterialEditText etaddr = ViewBindings.findChildViewById(rootView, id);
      if (etaddr == null) {
        break missingId;
      }

      id = R.id.etbuilding;
      MaterialEditText etbuilding = ViewBindings.findChildViewById(rootView, id);
      if (etbuilding == null) {
        break missingId;
      }

      id = R.id.etcity;
      MaterialEditText etcity = ViewBindings.findChildViewById(rootView, id);
      if (etcity == null) {
        break missingId;
      }

      id = R.id.etdep;
      MaterialEditText etdep = ViewBindings.findChildViewById(rootView, id);
      if (etdep == null) {
        break missingId;
      }

      id = R.id.etdepdate;
      MaterialEditText etdepdate = ViewBindings.findChildViewById(rootView, id);
      if (etdepdate == null) {
        break missingId;
      }

      id = R.id.etemail;
      MaterialEditText etemail = ViewBindings.findChildViewById(rootView, id);
      if (etemail == null) {
        break missingId;
      }

      id = R.id.etfname;
      MaterialEditText etfname = ViewBindings.findChildViewById(rootView, id);
      if (etfname == null) {
        break missingId;
      }

      id = R.id.ethphone;
      MaterialEditText ethphone = ViewBindings.findChildViewById(rootView, id);
      if (ethphone == null) {
        break missingId;
      }

      id = R.id.etleasedate;
      MaterialEditText etleasedate = ViewBindings.findChildViewById(rootView, id);
      if (etleasedate == null) {
        break missingId;
      }

      id = R.id.etleaseperiod;
      MaterialEditText etleaseperiod = ViewBindings.findChildViewById(rootView, id);
      if (etleaseperiod == null) {
        break missingId;
      }

      id = R.id.etlname;
      MaterialEditText etlname = ViewBindings.findChildViewById(rootView, id);
      if (etlname == null) {
        break missingId;
      }

      id = R.id.etmobile;
      MaterialEditText etmobile = ViewBindings.findChildViewById(rootView, id);
      if (etmobile == null) {
        break missingId;
      }

      id = R.id.etmovedate;
      MaterialEditText etmovedate = ViewBindings.findChildViewById(rootView, id);
      if (etmovedate == null) {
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

      id = R.id.etpaymenttype;
      MaterialEditText etpaymenttype = ViewBindings.findChildViewById(rootView, id);
      if (etpaymenttype == null) {
        break missingId;
      }

      id = R.id.etrent;
      MaterialEditText etrent = ViewBindings.findChildViewById(rootView, id);
      if (etrent == null) {
        break missingId;
      }

      id = R.id.etstate;
      MaterialEditText etstate = ViewBindings.findChildViewById(rootView, id);
      if (etstate == null) {
        break missingId;
      }

      id = R.id.etwphone;
      MaterialEditText etwphone = ViewBindings.findChildViewById(rootView, id);
      if (etwphone == null) {
        break missingId;
      }

      id = R.id.etzip;
      MaterialEditText etzip = ViewBindings.findChildViewById(rootView, id);
      if (etzip == null) {
        break missingId;
      }

      // The five ImageViews are looked up in alphabetical order of their ids (Five, Four, One,
      // Three, Two), not numeric order, which decides which one a missing-view error names.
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

      id = R.id.llname;
      LinearLayout llname = ViewBindings.findChildViewById(rootView, id);
      if (llname == null) {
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

      id = R.id.moveout;
      CheckBox moveout = ViewBindings.findChildViewById(rootView, id);
      if (moveout == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rentdueday;
      MaterialEditText rentdueday = ViewBindings.findChildViewById(rootView, id);
      if (rentdueday == null) {
        break missingId;
      }

      // Fetched as a plain View because the type-specific work is delegated to ToolBarBinding.bind
      // in the next step.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nothing here catches exceptions from ToolBarBinding.bind, so any failure while binding the
      // toolbar's own views propagates to the caller unchanged.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The cast runs only after every lookup succeeded, so a root that is not a RelativeLayout
      // fails with ClassCastException instead of the missing-view error.
      return new ActivityViewTenantBinding((RelativeLayout) rootView, adView, curr1, curr2,
          etEmergencyContact, etEmergencyContact2, etEmergencyContactNumber,
          etEmergencyContactNumber2, etaddr, etbuilding, etcity, etdep, etdepdate, etemail, etfname,
          ethphone, etleasedate, etleaseperiod, etlname, etmobile, etmovedate, etnote, etnote1,
          etnote2, etnote3, etnote4, etnote5, etpaymenttype, etrent, etstate, etwphone, etzip,
          ivFive, ivFour, ivOne, ivThree, ivTwo, lladdr, llname, llphoto, lnr1, lnr2, lnr3, lnr4,
          lnr5, lnrDetails, moveout, photo, rentdueday, binding_toolbar);
    }
    // Reached only through a break, so id is the first unresolved one; getResourceName turns it
    // into the full package:type/entry form, for example a missing etzip yields a name ending in
    // id/etzip.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is the single failure signal for a missing view; a layout passed
    // to bind must contain every id looked up above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
