/*
 * Gives typed, final references to the views of the add-expense screen, including three spinners
 * and a plain TextView. It follows the same path as the other bindings: an inflate overload builds
 * the layout, and bind resolves every required child in a fixed order. The toolbar child is
 * wrapped by ToolBarBinding.bind, and the private constructor is called only once all lookups have
 * succeeded. A null lookup ends binding with an exception that names the resource id that was not
 * found.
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

import fr.ganfra.materialspinner.MaterialSpinner;

/**
 * Created only through bind, so every public field of an instance is a non-null view found in the
 * bound tree.
 */
public final class ActivityAddExpenseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialSpinner categoryspinner;

  /**
   * Unlike the other text fields this is a plain TextView, so the lookup checks only that a view
   * with this id exists and can be cast to TextView.
   */
  @NonNull
  public final TextView curr1;

  @NonNull
  public final MaterialEditText etamount;

  @NonNull
  public final MaterialEditText etbuilding;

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

  @NonNull
  public final MaterialSpinner payeespinner;

  @NonNull
  public final LinearLayout repeatExpenseLayout;

  @NonNull
  public final MaterialSpinner repeatspinner;

  /**
   * A nested binding produced from the toolbar child, rather than the child view itself.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  /**
   * Assigns fields one to one with no validation; argument order must match the call in bind,
   * since many parameters share a type and a swap would still compile.
   */
  private ActivityAddExpenseBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull MaterialSpinner categoryspinner, @NonNull TextView curr1,
      @NonNull MaterialEditText etamount, @NonNull MaterialEditText etbuilding,
      @NonNull MaterialEditText etcheck, @NonNull MaterialEditText etdate,
      @NonNull MaterialEditText etdesc, @NonNull MaterialEditText etnote,
      @NonNull MaterialEditText etnote1, @NonNull MaterialEditText etnote2,
      @NonNull MaterialEditText etnote3, @NonNull ImageView ivOne, @NonNull ImageView ivThree,
      @NonNull ImageView ivTwo, @NonNull LinearLayout lnr1, @NonNull LinearLayout lnr2,
      @NonNull LinearLayout lnr3, @NonNull MaterialSpinner payeespinner,
      @NonNull LinearLayout repeatExpenseLayout, @NonNull MaterialSpinner repeatspinner,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.categoryspinner = categoryspinner;
    this.curr1 = curr1;
    this.etamount = etamount;
    this.etbuilding = etbuilding;
    this.etcheck = etcheck;
    this.etdate = etdate;
    this.etdesc = etdesc;
    this.etnote = etnote;
    this.etnote1 = etnote1;
    this.etnote2 = etnote2;
    this.etnote3 = etnote3;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.lnr1 = lnr1;
    this.lnr2 = lnr2;
    this.lnr3 = lnr3;
    this.payeespinner = payeespinner;
    this.repeatExpenseLayout = repeatExpenseLayout;
    this.repeatspinner = repeatspinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no parent layout parameters and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's root as the returned view. Attaching,
    // when requested, is done by hand below so that bind still receives that root.
    View root = inflater.inflate(R.layout.activity_add_expense, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attach, so a failed bind can leave the inflated root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddExpenseBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Each null result breaks out of this block to the throw after it, skipping the later lookups
    // and the constructor. For instance, if both payeespinner and repeatspinner are absent, only
    // payeespinner is reported, because it is checked first.
    missingId: {
      id = R.id.adView;
      // The result is cast to the declared variable type. A view with the right id but the wrong
      // class raises ClassCastException here rather than the missing-view exception.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.categoryspinner;
      MaterialSpinner categoryspinner = ViewBindings.findChildViewById(rootView, id);
      if (categoryspinner == null) {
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

      id = R.id.payeespinner;
      MaterialSpinner payeespinner = ViewBindings.findChildViewById(rootView, id);
      if (payeespinner == null) {
        break missingId;
      }

      id = R.id.repeatExpenseLayout;
      LinearLayout repeatExpenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatExpenseLayout == null) {
        break missingId;
      }

      id = R.id.repeatspinner;
      MaterialSpinner repeatspinner = ViewBindings.findChildViewById(rootView, id);
      if (repeatspinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a View because the nested binding, not this view, is what gets stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only with a non-null toolbar view. Failures inside the nested bind propagate
      // unchanged, without the missing-id message used in this method.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The RelativeLayout cast happens only after every child was found, so a root of another
      // type fails last, with ClassCastException.
      return new ActivityAddExpenseBinding((RelativeLayout) rootView, adView, categoryspinner, curr1,
          etamount, etbuilding, etcheck, etdate, etdesc, etnote, etnote1, etnote2, etnote3, ivOne,
          ivThree, ivTwo, lnr1, lnr2, lnr3, payeespinner, repeatExpenseLayout, repeatspinner,
          binding_toolbar);
    }
    // Only a break reaches this point, and id still holds the value set just before the failed
    // lookup; getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
