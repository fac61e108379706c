// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, not served).
// Not the real SDK: every callback the app overrides, each with an empty body.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    // Older callback, still overridden by some screens.
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
