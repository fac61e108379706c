/*
 * Wraps the banner_ad layout, a LinearLayout root holding one AdView, so callers get the ad view
 * without a lookup of their own. Both inflate overloads inflate the layout and end in bind.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;
import com.google.android.gms.ads.AdView;

public final class BannerAdBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final AdView adview;

private BannerAdBinding(@NonNull LinearLayout rootView, @NonNull AdView adview) {
    this.rootView = rootView;
    this.adview = adview;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootView;
}

@NonNull
public static BannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static BannerAdBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_ad, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

/**
 * With only one required view there is no labeled block: the ID is used directly. A missing adview
 * throws NullPointerException naming R.id.adview, before the root is ever cast to LinearLayout.
 */
@NonNull
public static BannerAdBinding bind(@NonNull View rootView) {
    AdView adview = ViewBindings.findChildViewById(rootView, R.id.adview);
    if (adview == null) {
        String missingId = rootView.getResources().getResourceName(R.id.adview);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BannerAdBinding((LinearLayout) rootView, adview);
}
}
