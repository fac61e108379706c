// Stand-in for com.google.android.gms.common.api.Scope (Google Play services, not served).
// Not the real library: an OAuth scope name, kept and never asked for.
package com.google.android.gms.common.api;

public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}
