// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, not served).
// Not the real SDK: there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // no ad server: nothing to do
    }
}
