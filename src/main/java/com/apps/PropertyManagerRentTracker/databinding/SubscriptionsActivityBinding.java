/*
 * Wraps the view tree of the subscriptions_activity layout in an object whose public final fields
 * give typed access to its views. These are an ad banner, the status texts, a nested toolbar, and
 * paired monthly and yearly plan cards with their texts and buttons. Both inflate overloads turn
 * the layout resource into views and hand the root to bind. bind looks up every required child by
 * id and either builds the binding or throws. The constructor is private, so bind is the only path
 * to an instance, and once built the fields never change.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;
import com.google.android.gms.ads.AdView;

public final class SubscriptionsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView internetCheck;

  @NonNull
  public final CardView monthlyCardview;

  @NonNull
  public final TextView monthlyDescriptionTv;

  @NonNull
  public final TextView monthlyPeriodTv;

  @NonNull
  public final TextView monthlyPriceTv;

  @NonNull
  public final TextView monthlyPurchaseStatus;

  @NonNull
  public final Button monthlySubscriptionBtn;

  @NonNull
  public final Button monthlySubscriptionDeeplinkBtn;

  @NonNull
  public final TextView monthlyTitleTv;

  @NonNull
  public final TextView subsDescription;

  /**
   * Nested binding for the included toolbar layout; the Toolbar widget itself is reached as
   * toolbar.toolbar or toolbar.getRoot(), which are the same object.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  @NonNull
  public final CardView yearlyCardview;

  @NonNull
  public final TextView yearlyDescriptionTv;

  @NonNull
  public final TextView yearlyPeriodTv;

  @NonNull
  public final TextView yearlyPriceTv;

  @NonNull
  public final TextView yearlyPurchaseStatus;

  @NonNull
  public final Button yearlySubscriptionBtn;

  @NonNull
  public final Button yearlySubscriptionDeeplinkBtn;

  @NonNull
  public final TextView yearlyTitleTv;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field of a
   * built instance is ever null.
   */
  private SubscriptionsActivityBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull TextView internetCheck, @NonNull CardView monthlyCardview,
      @NonNull TextView monthlyDescriptionTv, @NonNull TextView monthlyPeriodTv,
      @NonNull TextView monthlyPriceTv, @NonNull TextView monthlyPurchaseStatus,
      @NonNull Button monthlySubscriptionBtn, @NonNull Button monthlySubscriptionDeeplinkBtn,
      @NonNull TextView monthlyTitleTv, @NonNull TextView subsDescription,
      @NonNull ToolBarBinding toolbar, @NonNull CardView yearlyCardview,
      @NonNull TextView yearlyDescriptionTv, @NonNull TextView yearlyPeriodTv,
      @NonNull TextView yearlyPriceTv, @NonNull TextView yearlyPurchaseStatus,
      @NonNull Button yearlySubscriptionBtn, @NonNull Button yearlySubscriptionDeeplinkBtn,
      @NonNull TextView yearlyTitleTv) {
    this.rootView = rootView;
    this.adView = adView;
    this.internetCheck = internetCheck;
    this.monthlyCardview = monthlyCardview;
    this.monthlyDescriptionTv = monthlyDescriptionTv;
    this.monthlyPeriodTv = monthlyPeriodTv;
    this.monthlyPriceTv = monthlyPriceTv;
    this.monthlyPurchaseStatus = monthlyPurchaseStatus;
    this.monthlySubscriptionBtn = monthlySubscriptionBtn;
    this.monthlySubscriptionDeeplinkBtn = monthlySubscriptionDeeplinkBtn;
    this.monthlyTitleTv = monthlyTitleTv;
    this.subsDescription = subsDescription;
    this.toolbar = toolbar;
    this.yearlyCardview = yearlyCardview;
    this.yearlyDescriptionTv = yearlyDescriptionTv;
    this.yearlyPeriodTv = yearlyPeriodTv;
    this.yearlyPriceTv = yearlyPriceTv;
    this.yearlyPurchaseStatus = yearlyPurchaseStatus;
    this.yearlySubscriptionBtn = yearlySubscriptionBtn;
    this.yearlySubscriptionDeeplinkBtn = yearlySubscriptionDeeplinkBtn;
    this.yearlyTitleTv = yearlyTitleTv;
  }

  /**
   * Returns the RelativeLayout that bind received, the top of the whole layout, which is the view
   * a caller shows to display this screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes have nothing to be resolved
   * against and are not turned into layout params; use the three-argument form when they matter.
   */
  @NonNull
  public static SubscriptionsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params for the
    // root. Attaching is done by hand on the next lines, so a true attachToParent with a null
    // parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.subscriptions_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A missing view jumps past the return to the code after this block, with id still holding
    // that view's id. For example, if monthly_price_tv is absent, the five lookups before it
    // succeed, id becomes R.id.monthly_price_tv, and every later lookup is skipped.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.internet_check;
      TextView internetCheck = ViewBindings.findChildViewById(rootView, id);
      if (internetCheck == null) {
        break missingId;
      }

      id = R.id.monthly_cardview;
      CardView monthlyCardview = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCardview == null) {
        break missingId;
      }

      id = R.id.monthly_description_tv;
      TextView monthlyDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDescriptionTv == null) {
        break missingId;
      }

      id = R.id.monthly_period_tv;
      TextView monthlyPeriodTv = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPeriodTv == null) {
        break missingId;
      }

      id = R.id.monthly_price_tv;
      TextView monthlyPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceTv == null) {
        break missingId;
      }

      id = R.id.monthly_purchase_status;
      TextView monthlyPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.monthly_subscription_btn;
      Button monthlySubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.monthly_subscription_deeplink_btn;
      Button monthlySubscriptionDeeplinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscriptionDeeplinkBtn == null) {
        break missingId;
      }

      id = R.id.monthly_title_tv;
      TextView monthlyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTitleTv == null) {
        break missingId;
      }

      id = R.id.subs_description;
      TextView subsDescription = ViewBindings.findChildViewById(rootView, id);
      if (subsDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and wrapped by ToolBarBinding.bind, which casts it to
      // an androidx Toolbar, so the view with this id must be that class or a ClassCastException
      // follows.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before the yearly lookups; if one of those then fails, it is
      // discarded along with everything else found so far.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      id = R.id.yearly_cardview;
      CardView yearlyCardview = ViewBindings.findChildViewById(rootView, id);
      if (yearlyCardview == null) {
        break missingId;
      }

      id = R.id.yearly_description_tv;
      TextView yearlyDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (yearlyDescriptionTv == null) {
        break missingId;
      }

      id = R.id.yearly_period_tv;
      TextView yearlyPeriodTv = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPeriodTv == null) {
        break missingId;
      }

      id = R.id.yearly_price_tv;
      TextView yearlyPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceTv == null) {
        break missingId;
      }

      id = R.id.yearly_purchase_status;
      TextView yearlyPurchaseStatus = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPurchaseStatus == null) {
        break missingId;
      }

      id = R.id.yearly_subscription_btn;
      Button yearlySubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.yearly_subscription_deeplink_btn;
      Button yearlySubscriptionDeeplinkBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscriptionDeeplinkBtn == null) {
        break missingId;
      }

      id = R.id.yearly_title_tv;
      TextView yearlyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (yearlyTitleTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of any other type fails with a
      // ClassCastException after all children were already found.
      return new SubscriptionsActivityBinding((RelativeLayout) rootView, adView, internetCheck,
          monthlyCardview, monthlyDescriptionTv, monthlyPeriodTv, monthlyPriceTv,
          monthlyPurchaseStatus, monthlySubscriptionBtn, monthlySubscriptionDeeplinkBtn,
          monthlyTitleTv, subsDescription, binding_toolbar, yearlyCardview, yearlyDescriptionTv,
          yearlyPeriodTv, yearlyPriceTv, yearlyPurchaseStatus, yearlySubscriptionBtn,
          yearlySubscriptionDeeplinkBtn, yearlyTitleTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving a readable
    // message such as one ending in id/yearly_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
