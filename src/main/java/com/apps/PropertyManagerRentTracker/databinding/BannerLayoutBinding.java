/*
 * Binds the banner_layout layout, whose root is an AppBarLayout that holds an AdView and a
 * Toolbar. The root fills two roles: getRoot returns it, and the public appBarLayout field refers
 * to the same object, because bind takes that field from the root instead of looking it up by ID.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

public final class BannerLayoutBinding implements ViewBinding {
@NonNull
private final AppBarLayout rootView;

@NonNull
public final AdView adView;

@NonNull
public final AppBarLayout appBarLayout;

@NonNull
public final Toolbar toolbar;

private BannerLayoutBinding(@NonNull AppBarLayout rootView, @NonNull AdView adView,
                            @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
}

@Override
@NonNull
public AppBarLayout getRoot() {
    return rootView;
}

@NonNull
public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_layout, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static BannerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId:
    {
        id = R.id.adView;
        AdView adView = ViewBindings.findChildViewById(rootView, id);
        if (adView == null) {
            break missingId;
        }

        // No lookup here: the root itself is the app bar. This cast throws ClassCastException if
        // the layout's root is another type, and it happens before the toolbar is searched.
        AppBarLayout appBarLayout = (AppBarLayout) rootView;

        // The field is the androidx.appcompat Toolbar, so a view of an unrelated type under this
        // ID fails the assignment with ClassCastException.
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        // rootView and appBarLayout are passed as the same object, so getRoot() == appBarLayout
        // holds for every instance.
        return new BannerLayoutBinding((AppBarLayout) rootView, adView, appBarLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
