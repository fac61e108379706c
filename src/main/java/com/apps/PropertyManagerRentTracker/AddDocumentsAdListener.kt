/*
 * Shows the wrapped AdView once an ad has loaded and collapses it when loading fails.
 */
package com.apps.PropertyManagerRentTracker

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AddDocumentsAdListener (private val mAdView: AdView) : AdListener() {
    override fun onAdLoaded() {
        mAdView.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // GONE keeps an empty banner slot from taking up screen space.
        mAdView.visibility = View.GONE

    }

}
