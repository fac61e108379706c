// Stand-in for com.google.android.gms.common.api.Api (Google Play services, not served).
// Not the real library: only names an API (such as Drive.API) for GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {
}
