/*
 * Keeps typed references to the views of the add-tenant layout so screen code can reach them
 * without casts or repeated lookups. A caller either calls inflate, which turns the layout
 * resource into views and passes the root to bind, or calls bind directly on a root it already
 * has. bind looks up each id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Only when every lookup succeeds does it build the object through the private
 * constructor. The nested toolbar is wrapped in its own ToolBarBinding, and getRoot returns the
 * outer RelativeLayout.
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

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Every field is final and set once in the constructor, so a binding describes one inflated view
 * tree for its whole life; a new tree needs a new binding from inflate or bind.
 */
public final class ActivityAddTenantBinding implements ViewBinding {
  /**
   * The outer view of the layout, held as a RelativeLayout because bind casts the root to that
   * type before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The NonNull marks on this and the public fields below hold because bind returns before
   * construction whenever any lookup comes back null.
   */
  @NonNull
  public final AdView adView;

  /**
   * The four MaterialSpinner fields (buildspinner, leasespinner, paymenttypespinner,
   * rentdayspinner) are only found and stored here; no items or listeners are attached in this
   * class.
   */
  @NonNull
  public final MaterialSpinner buildspinner;

  @NonNull
  public final TextView curr1;

  @NonNull
  public final TextView curr2;

  /**
   * Field names follow the layout ids with underscores dropped and the next letter capitalised, so
   * et_emergency_contact becomes etEmergencyContact; look up the id in bind when matching a field
   * to the layout.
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
  public final MaterialEditText etrent;

  @NonNull
  public final MaterialEditText etstate;

  @NonNull
  public final MaterialEditText etwphone;

  @NonNull
  public final MaterialEditText etzip;

  /**
   * The five image fields come from ids iv_One to iv_Five; the suffix casing in the id is carried
   * over into the field name.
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
  public final MaterialSpinner leasespinner;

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

  /**
   * Held as a CheckBox, so the layout must declare a CheckBox or a subclass for this id, or the
   * assignment in bind fails at run time.
   */
  @NonNull
  public final CheckBox moveout;

  @NonNull
  public final LinearLayout paymentDayLayout;

  @NonNull
  public final MaterialSpinner paymenttypespinner;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final MaterialSpinner rentdayspinner;

  /**
   * Holds a ToolBarBinding, not a View, so the toolbar's own children are reached through this
   * field's members rather than through this class.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Private, so the only way to get an instance is bind, which proves each argument non-null
   * first. Parameters are positional and in the same order as the fields, so adding a view means
   * changing the field, this list and the call in bind together.
   */
  private ActivityAddTenantBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull MaterialSpinner buildspinner, @NonNull TextView curr1, @NonNull TextView curr2,
      @NonNull MaterialEditText etEmergencyContact, @NonNull MaterialEditText etEmergencyContact2,
      @NonNull MaterialEditText etEmergencyContactNumber,
      @NonNull MaterialEditText etEmergencyContactNumber2, @NonNull MaterialEditText etaddr,
      @NonNull MaterialEditText etcity, @NonNull MaterialEditText etdep,
      @NonNull MaterialEditText etdepdate, @NonNull MaterialEditText etemail,
      @NonNull MaterialEditText etfname, @NonNull MaterialEditText ethphone,
      @NonNull MaterialEditText etleasedate, @NonNull MaterialEditText etleaseperiod,
      @NonNull MaterialEditText etlname, @NonNull MaterialEditText etmobile,
      @NonNull MaterialEditText etmovedate, @NonNull MaterialEditText etnote,
      @NonNull MaterialEditText etnote1, @NonNull MaterialEditText etnote2,
      @NonNull MaterialEditText etnote3, @NonNull MaterialEditText etnote4,
      @NonNull MaterialEditText etnote5, @NonNull MaterialEditText etrent,
      @NonNull MaterialEditText etstate, @NonNull MaterialEditText etwphone,
      @NonNull MaterialEditText etzip, @NonNull ImageView ivFive, @NonNull ImageView ivFour,
      @NonNull ImageView ivOne, @NonNull ImageView ivThree, @NonNull ImageView ivTwo,
      @NonNull MaterialSpinner leasespinner, @NonNull LinearLayout lladdr,
      @NonNull LinearLayout llname, @NonNull LinearLayout llphoto, @NonNull LinearLayout lnr1,
      @NonNull LinearLayout lnr2, @NonNull LinearLayout lnr3, @NonNull LinearLayout lnr4,
      @NonNull LinearLayout lnr5, @NonNull LinearLayout lnrDetails, @NonNull CheckBox moveout,
      @NonNull LinearLayout paymentDayLayout, @NonNull MaterialSpinner paymenttypespinner,
      @NonNull ImageView photo, @NonNull MaterialSpinner rentdayspinner,
      @NonNull ToolBarBinding toolbar) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.adView = adView;
    this.buildspinner = buildspinner;
    this.curr1 = curr1;
    this.curr2 = curr2;
    this.etEmergencyContact = etEmergencyContact;
    this.etEmergencyContact2 = etEmergencyContact2;
    this.etEmergencyContactNumber = etEmergencyContactNumber;
    this.etEmergencyContactNumber2 = etEmergencyContactNumber2;
    this.etaddr = etaddr;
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
    this.etrent = etrent;
    this.etstate = etstate;
    this.etwphone = etwphone;
    this.etzip = etzip;
    this.ivFive = ivFive;
    this.ivFour = ivFour;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.leasespinner = leasespinner;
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
    this.paymentDayLayout = paymentDayLayout;
    this.paymenttypespinner = paymenttypespinner;
    this.photo = photo;
    this.rentdayspinner = rentdayspinner;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same RelativeLayout on every call; this is the view an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot apply the root's layout_ attributes from the XML, so they
   * only take effect once the root is added to a parent with suitable layout params.
   */
  @NonNull
  public static ActivityAddTenantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the view is added to it directly.
   */
  @NonNull
  public static ActivityAddTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than the parent; inflating with true would return parent and bind would then search
    // the wrong tree.
    View root = inflater.inflate(R.layout.activity_add_tenant, parent, false);
    // Attaching after inflation gives the same result as letting the inflater attach, while
    // keeping root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation does not check the ids; bind does, so a layout missing a view fails here with the
    // id in the message.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because the constructor call casts it; another root type
   * gives a ClassCastException after all lookups pass.
   */
  @NonNull
  public static ActivityAddTenantBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labelled block: each failed lookup breaks out to the code after it, skipping construction,
    // and the variable id still holds the id that failed.
    missingId: {
      // id is updated before each lookup, not after, so a break always reports the view just
      // looked up. For example, if adView is found but buildspinner is not, id is
      // R.id.buildspinner when control reaches the throw.
      id = R.id.adView;
      // findChildViewById searches the views below rootView, not rootView itself, and the result
      // is typed by the variable it is assigned to.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.buildspinner;
      MaterialSpinner buildspinner = ViewBindings.findChildViewById(rootView, id);
      if (buildspinner == null) {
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

      // From here ids with underscores map to camel-case fields; the id is what must match the
      // layout, the field name only what callers use.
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

      // These ids keep capital letters after the underscore, so the fields are ivFive, ivFour and
      // so on, not ivfive.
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

      id = R.id.leasespinner;
      MaterialSpinner leasespinner = ViewBindings.findChildViewById(rootView, id);
      if (leasespinner == null) {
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

      // Lookups run in alphabetical order of field name, not in layout order, so the reported id
      // is the first missing one in this sequence.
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

      id = R.id.payment_day_layout;
      LinearLayout paymentDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDayLayout == null) {
        break missingId;
      }

      id = R.id.paymenttypespinner;
      MaterialSpinner paymenttypespinner = ViewBindings.findChildViewById(rootView, id);
      if (paymenttypespinner == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rentdayspinner;
      MaterialSpinner rentdayspinner = ViewBindings.findChildViewById(rootView, id);
      if (rentdayspinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Taken as a plain View because the toolbar is handed to ToolBarBinding.bind, which does its
      // own lookups beneath it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolBarBinding.bind always receives a view that
      // exists.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // Reached only when all lookups succeeded; the arguments must stay in constructor parameter
      // order, and the toolbar argument is the wrapped binding, not the raw view.
      return new ActivityAddTenantBinding((RelativeLayout) rootView, adView, buildspinner, curr1,
          curr2, etEmergencyContact, etEmergencyContact2, etEmergencyContactNumber,
          etEmergencyContactNumber2, etaddr, etcity, etdep, etdepdate, etemail, etfname, ethphone,
          etleasedate, etleaseperiod, etlname, etmobile, etmovedate, etnote, etnote1, etnote2,
          etnote3, etnote4, etnote5, etrent, etstate, etwphone, etzip, ivFive, ivFour, ivOne,
          ivThree, ivTwo, leasespinner, lladdr, llname, llphoto, lnr1, lnr2, lnr3, lnr4, lnr5,
          lnrDetails, moveout, paymentDayLayout, paymenttypespinner, photo, rentdayspinner,
          binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a mismatch between layout
    // and binding shows up as soon as bind runs rather than later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
