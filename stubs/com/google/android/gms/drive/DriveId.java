// Stand-in for com.google.android.gms.drive.DriveId (Google Drive Android API, not served).
// Not the real library: names the local file.
package com.google.android.gms.drive;

public final class DriveId {

    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "DriveId:" + resourceId;
    }
}
