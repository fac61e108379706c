/*
 * Binds the activity_add_payment layout in the same way: inflate builds the tree, and bind looks
 * up each child by id and fills typed fields. The fields cover an ad view, a button, a TextView,
 * five text fields, two spinners, two images and the included toolbar as a nested ToolBarBinding.
 * The binding is built only when every view is found; otherwise the first missing id is reported
 * in a thrown exception.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class ActivityAddPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button addPhoto;

  @NonNull
  public final TextView curr1;

  /**
   * Bound from the id et_payment_for_date.
   */
  @NonNull
  public final MaterialEditText etPaymentForDate;

  @NonNull
  public final MaterialEditText etamount;

  @NonNull
  public final MaterialEditText etdate;

  @NonNull
  public final MaterialEditText etnote;

  @NonNull
  public final MaterialEditText etyear;

  @NonNull
  public final MaterialSpinner monthspinner;

  @NonNull
  public final ImageView photo;

  /**
   * Bound from the id photo_, not photo1; photo above is a separate view with the id photo.
   */
  @NonNull
  public final ImageView photo1;

  /**
   * Bound from the id sp_payment_type.
   */
  @NonNull
  public final MaterialSpinner spPaymentType;

  /**
   * A nested binding for the included toolbar layout, not a View itself.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Private, so the only way in is bind, after each of the thirteen lookups has returned a
   * non-null view.
   */
  private ActivityAddPaymentBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull Button addPhoto, @NonNull TextView curr1,
      @NonNull MaterialEditText etPaymentForDate, @NonNull MaterialEditText etamount,
      @NonNull MaterialEditText etdate, @NonNull MaterialEditText etnote,
      @NonNull MaterialEditText etyear, @NonNull MaterialSpinner monthspinner,
      @NonNull ImageView photo, @NonNull ImageView photo1,
      @NonNull MaterialSpinner spPaymentType, @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.addPhoto = addPhoto;
    this.curr1 = curr1;
    this.etPaymentForDate = etPaymentForDate;
    this.etamount = etamount;
    this.etdate = etdate;
    this.etnote = etnote;
    this.etyear = etyear;
    this.monthspinner = monthspinner;
    this.photo = photo;
    this.photo1 = photo1;
    this.spPaymentType = spPaymentType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create LayoutParams for the root. Keeping attach false
    // makes the call return that root instead of the parent.
    View root = inflater.inflate(R.layout.activity_add_payment, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPaymentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookup order sets which id the error names when several views are missing: the
      // earliest in this sequence wins.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.addPhoto;
      Button addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.curr1;
      TextView curr1 = ViewBindings.findChildViewById(rootView, id);
      if (curr1 == null) {
        break missingId;
      }

      id = R.id.et_payment_for_date;
      MaterialEditText etPaymentForDate = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentForDate == null) {
        break missingId;
      }

      id = R.id.etamount;
      MaterialEditText etamount = ViewBindings.findChildViewById(rootView, id);
      if (etamount == null) {
        break missingId;
      }

      id = R.id.etdate;
      MaterialEditText etdate = ViewBindings.findChildViewById(rootView, id);
      if (etdate == null) {
        break missingId;
      }

      id = R.id.etnote;
      MaterialEditText etnote = ViewBindings.findChildViewById(rootView, id);
      if (etnote == null) {
        break missingId;
      }

      id = R.id.etyear;
      MaterialEditText etyear = ViewBindings.findChildViewById(rootView, id);
      if (etyear == null) {
        break missingId;
      }

      id = R.id.monthspinner;
      MaterialSpinner monthspinner = ViewBindings.findChildViewById(rootView, id);
      if (monthspinner == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_;
      ImageView photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.sp_payment_type;
      MaterialSpinner spPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (spPaymentType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is found as a plain View and handed to ToolBarBinding.bind, which
      // checks the views inside it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // If rootView is not a RelativeLayout, this cast throws ClassCastException even though every
      // lookup succeeded.
      return new ActivityAddPaymentBinding((RelativeLayout) rootView, adView, addPhoto, curr1,
          etPaymentForDate, etamount, etdate, etnote, etyear, monthspinner, photo, photo1,
          spPaymentType, binding_toolbar);
    }
    // This runs only after a break, with id left at the failing lookup, so the resource name
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
