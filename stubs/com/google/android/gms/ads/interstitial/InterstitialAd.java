// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK,
// not served). Not the real SDK: only the type, which the app declares but never loads.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
