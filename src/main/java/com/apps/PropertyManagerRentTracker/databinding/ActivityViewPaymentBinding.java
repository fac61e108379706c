/*
 * Holds typed references to the widgets of the activity_view_payment layout: the text fields, a
 * currency TextView, an image, a Button and the toolbar binding. inflate creates the tree and
 * passes it to bind, which checks each required id in order before calling the private
 * constructor. Every public field is therefore non-null, and a missing id makes bind throw instead
 * of returning.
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

public final class ActivityViewPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView curr1;

  @NonNull
  public final MaterialEditText etPayType;

  @NonNull
  public final MaterialEditText etamount;

  @NonNull
  public final MaterialEditText etdate;

  @NonNull
  public final MaterialEditText etmonth;

  @NonNull
  public final MaterialEditText etnote;

  @NonNull
  public final MaterialEditText etyear;

  @NonNull
  public final ImageView photo;

  /**
   * The only Button field. A view of another class under R.id.send fails the Button assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final Button send;

  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Callable only from bind, after every view has been found, so the values are stored without
   * checks.
   */
  private ActivityViewPaymentBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull TextView curr1, @NonNull MaterialEditText etPayType,
      @NonNull MaterialEditText etamount, @NonNull MaterialEditText etdate,
      @NonNull MaterialEditText etmonth, @NonNull MaterialEditText etnote,
      @NonNull MaterialEditText etyear, @NonNull ImageView photo, @NonNull Button send,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.curr1 = curr1;
    this.etPayType = etPayType;
    this.etamount = etamount;
    this.etdate = etdate;
    this.etmonth = etmonth;
    this.etnote = etnote;
    this.etyear = etyear;
    this.photo = photo;
    this.send = send;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The parent only supplies layout parameters,
    // and attaching is done below.
    View root = inflater.inflate(R.layout.activity_view_payment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in order, throws on the first one missing, and casts the root to
   * RelativeLayout only once every view is found.
   */
  @NonNull
  public static ActivityViewPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets the throw name the failing view. For example, if
      // etmonth is absent, id stays at R.id.etmonth.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.curr1;
      TextView curr1 = ViewBindings.findChildViewById(rootView, id);
      if (curr1 == null) {
        break missingId;
      }

      id = R.id.etPayType;
      MaterialEditText etPayType = ViewBindings.findChildViewById(rootView, id);
      if (etPayType == null) {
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

      id = R.id.etmonth;
      MaterialEditText etmonth = ViewBindings.findChildViewById(rootView, id);
      if (etmonth == null) {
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

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolBarBinding.bind leaves this method unchanged.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The argument order must match the constructor's, because the MaterialEditText arguments
      // would compile in any order.
      return new ActivityViewPaymentBinding((RelativeLayout) rootView, adView, curr1, etPayType,
          etamount, etdate, etmonth, etnote, etyear, photo, send, binding_toolbar);
    }
    // Turns the leftover id into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
