/*
 * Holds typed references to the widgets of the activity_view_expense layout: a currency TextView,
 * the text fields, three image views, their containers and a repeat-options container. inflate
 * builds the tree and delegates to bind, which resolves each id in turn, wraps the toolbar in
 * ToolBarBinding, and only then calls the private constructor. Every public field is therefore
 * non-null, and a layout missing any listed id makes bind throw instead of returning.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityViewExpenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * The only TextView field. bind assigns the lookup result to a TextView, so a view of another
   * class under R.id.curr1 fails that assignment with ClassCastException.
   */
  @NonNull
  public final TextView curr1;

  @NonNull
  public final MaterialEditText etamount;

  @NonNull
  public final MaterialEditText etbuilding;

  @NonNull
  public final MaterialEditText etcategory;

  @NonNull
  public final MaterialEditText etcheck;

  @NonNull
  public final MaterialEditText etdate;

  @NonNull
  public final MaterialEditText etdesc;

  @NonNull
  public final MaterialEditText etnote;

  @NonNull
  public final MaterialEditText etnote1;

  @NonNull
  public final MaterialEditText etnote2;

  @NonNull
  public final MaterialEditText etnote3;

  @NonNull
  public final MaterialEditText etpayee;

  @NonNull
  public final MaterialEditText etrepeat;

  @NonNull
  public final ImageView ivOne;

  @NonNull
  public final ImageView ivThree;

  @NonNull
  public final ImageView ivTwo;

  @NonNull
  public final LinearLayout lnr1;

  @NonNull
  public final LinearLayout lnr2;

  @NonNull
  public final LinearLayout lnr3;

  /**
   * This id is camelCase in the layout itself, so the field name matches it unchanged, unlike the
   * underscored iv_ ids.
   */
  @NonNull
  public final LinearLayout repeatExpenseLayout;

  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Reachable only from bind, so every argument has already been confirmed present. The
   * constructor stores the values without checks.
   */
  private ActivityViewExpenseBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull TextView curr1, @NonNull MaterialEditText etamount,
      @NonNull MaterialEditText etbuilding, @NonNull MaterialEditText etcategory,
      @NonNull MaterialEditText etcheck, @NonNull MaterialEditText etdate,
      @NonNull MaterialEditText etdesc, @NonNull MaterialEditText etnote,
      @NonNull MaterialEditText etnote1, @NonNull MaterialEditText etnote2,
      @NonNull MaterialEditText etnote3, @NonNull MaterialEditText etpayee,
      @NonNull MaterialEditText etrepeat, @NonNull ImageView ivOne, @NonNull ImageView ivThree,
      @NonNull ImageView ivTwo, @NonNull LinearLayout lnr1, @NonNull LinearLayout lnr2,
      @NonNull LinearLayout lnr3, @NonNull LinearLayout repeatExpenseLayout,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.curr1 = curr1;
    this.etamount = etamount;
    this.etbuilding = etbuilding;
    this.etcategory = etcategory;
    this.etcheck = etcheck;
    this.etdate = etdate;
    this.etdesc = etdesc;
    this.etnote = etnote;
    this.etnote1 = etnote1;
    this.etnote2 = etnote2;
    this.etnote3 = etnote3;
    this.etpayee = etpayee;
    this.etrepeat = etrepeat;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.lnr1 = lnr1;
    this.lnr2 = lnr2;
    this.lnr3 = lnr3;
    this.repeatExpenseLayout = repeatExpenseLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the RelativeLayout that bind received and cast, which holds every referenced widget.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root's own layout parameters are not resolved
   * against any parent.
   */
  @NonNull
  public static ActivityViewExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent only supplies layout parameters, and attaching happens
    // separately below so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_view_expense, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is invoked on
    // it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required children one at a time and stops at the first absent one, then throws
   * with its resource name. A root that is not a RelativeLayout passes every lookup but fails the
   * cast when the binding is built.
   */
  @NonNull
  public static ActivityViewExpenseBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it names the failing view. For
      // example, a layout without etpayee leaves id at R.id.etpayee even though all earlier views
      // were found.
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

      id = R.id.etamount;
      MaterialEditText etamount = ViewBindings.findChildViewById(rootView, id);
      if (etamount == null) {
        break missingId;
      }

      id = R.id.etbuilding;
      MaterialEditText etbuilding = ViewBindings.findChildViewById(rootView, id);
      if (etbuilding == null) {
        break missingId;
      }

      id = R.id.etcategory;
      MaterialEditText etcategory = ViewBindings.findChildViewById(rootView, id);
      if (etcategory == null) {
        break missingId;
      }

      id = R.id.etcheck;
      MaterialEditText etcheck = ViewBindings.findChildViewById(rootView, id);
      if (etcheck == null) {
        break missingId;
      }

      id = R.id.etdate;
      MaterialEditText etdate = ViewBindings.findChildViewById(rootView, id);
      if (etdate == null) {
        break missingId;
      }

      id = R.id.etdesc;
      MaterialEditText etdesc = ViewBindings.findChildViewById(rootView, id);
      if (etdesc == null) {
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

      id = R.id.etpayee;
      MaterialEditText etpayee = ViewBindings.findChildViewById(rootView, id);
      if (etpayee == null) {
        break missingId;
      }

      id = R.id.etrepeat;
      MaterialEditText etrepeat = ViewBindings.findChildViewById(rootView, id);
      if (etrepeat == null) {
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

      id = R.id.repeatExpenseLayout;
      LinearLayout repeatExpenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatExpenseLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because only its nested ToolBarBinding is stored, not the view
      // itself.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only when the toolbar view exists. Exceptions from ToolBarBinding.bind propagate out
      // of this method unchanged.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // Reached only after all lookups pass. Several arguments share the MaterialEditText type, so
      // the order must match the constructor's parameters exactly or fields would silently swap.
      return new ActivityViewExpenseBinding((RelativeLayout) rootView, adView, curr1, etamount,
          etbuilding, etcategory, etcheck, etdate, etdesc, etnote, etnote1, etnote2, etnote3,
          etpayee, etrepeat, ivOne, ivThree, ivTwo, lnr1, lnr2, lnr3, repeatExpenseLayout,
          binding_toolbar);
    }
    // Converts the id left by the break into its package:type/name string, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws at bind time so a broken layout fails at once, not on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
