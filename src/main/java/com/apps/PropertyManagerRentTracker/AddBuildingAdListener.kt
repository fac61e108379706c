/*
 * Toggles an AdView's visibility from ad load events: the banner is shown when an ad arrives and
 * hidden after a failed load.
 */
package com.apps.PropertyManagerRentTracker

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AddBuildingAdListener (private val mAdView: AdView) : AdListener() {
    override fun onAdLoaded() {
        mAdView!!.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // GONE, not INVISIBLE, so the failed banner gives up its layout space.
        mAdView!!.visibility = View.GONE
    }
}
