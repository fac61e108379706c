// Stand-in for com.google.android.gms.drive.Metadata (Google Drive Android API, not served).
// Not the real library: handed back for a created file; the app reads none of its fields.
package com.google.android.gms.drive;

public class Metadata {

    Metadata() {
    }
}
