/*
 * Shows the banner when an ad loads and collapses it when the load fails, so the layout reclaims
 * the slot.
 */
package com.apps.PropertyManagerRentTracker

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Ad Listener for Add Tenant Screen
 */
class AddTenantAdListener (private val mAdView: AdView) : AdListener() {
    override fun onAdLoaded() {
        mAdView!!.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The base AdListener handling runs before the banner is hidden.
        super.onAdFailedToLoad(loadAdError)
        mAdView!!.visibility = View.GONE

    }

}
