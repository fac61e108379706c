/*
 * Makes the banner visible only after an ad loads, and hides it entirely when a load fails.
 */
package com.apps.PropertyManagerRentTracker

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Ad Listener for Add Expense Screen
 */
class AddExpenseAdListener (private val mAdView: AdView) : AdListener() {
    override fun onAdLoaded() {
        mAdView!!.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // GONE drops the banner from layout, leaving no blank area after a failed load.
        mAdView!!.visibility = View.GONE

    }

}
