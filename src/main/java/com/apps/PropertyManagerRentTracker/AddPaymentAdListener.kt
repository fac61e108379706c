/*
 * Ties a banner's visibility to the outcome of its ad load: visible on success, removed from
 * layout on failure.
 */
package com.apps.PropertyManagerRentTracker

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AddPaymentAdListener  (private val mAdView: AdView) : AdListener() {
    override fun onAdLoaded() {
        mAdView!!.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // GONE frees the slot's layout space.
        mAdView!!.visibility = View.GONE

    }

}
