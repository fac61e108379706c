// Stand-in for com.google.android.gms.common.api.Scope (Google Play services, not served).
// Not the real library: an OAuth scope, never asked for.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope(String scopeUri) {
    }
}
