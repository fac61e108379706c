// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served).
// Not the real SDK: only a code, as handed to AdListener.onAdFailedToLoad.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
