/*
 * Gives typed access to the views of the activity_alerts layout: an ad view, three buttons and a
 * nested toolbar binding. Both inflate overloads inflate without attaching, optionally add the
 * result to parent, and hand it to bind. bind resolves each child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;
import com.google.android.gms.ads.AdView;

public final class ActivityAlertsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnExpLeases;

  @NonNull
  public final Button btnLateTen;

  @NonNull
  public final Button btnVacantBuilding;

  /**
   * Held as the nested binding produced by ToolBarBinding.bind, not as the raw toolbar view.
   */
  @NonNull
  public final ToolBarBinding toolbar;

  private ActivityAlertsBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull Button btnExpLeases, @NonNull Button btnLateTen, @NonNull Button btnVacantBuilding,
      @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnExpLeases = btnExpLeases;
    this.btnLateTen = btnLateTen;
    this.btnVacantBuilding = btnVacantBuilding;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called without a
   * check.
   */
  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, the object bind expects.
    View root = inflater.inflate(R.layout.activity_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The order of checks decides which id is reported: with both btnLateTen and toolbar absent,
    // the message names btnLateTen.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnExpLeases;
      Button btnExpLeases = ViewBindings.findChildViewById(rootView, id);
      if (btnExpLeases == null) {
        break missingId;
      }

      id = R.id.btnLateTen;
      Button btnLateTen = ViewBindings.findChildViewById(rootView, id);
      if (btnLateTen == null) {
        break missingId;
      }

      id = R.id.btnVacantBuilding;
      Button btnVacantBuilding = ViewBindings.findChildViewById(rootView, id);
      if (btnVacantBuilding == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The cast to RelativeLayout happens only after all lookups pass, so a wrong root type shows
      // up as a ClassCastException, not a missing-view error.
      return new ActivityAlertsBinding((RelativeLayout) rootView, adView, btnExpLeases, btnLateTen,
          btnVacantBuilding, binding_toolbar);
    }
    // id still holds the id whose lookup failed, because every break follows its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
