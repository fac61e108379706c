// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served).
// Not the real SDK: it carries nothing, since no ad server is ever contacted.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    // Builds an empty request.
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
