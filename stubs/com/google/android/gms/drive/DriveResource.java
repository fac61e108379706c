// Stand-in for com.google.android.gms.drive.DriveResource (Google Drive Android API, not served).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Declares only these two methods, unlike the real interface, which also lists parents and updates
 * metadata.
 */
public interface DriveResource {

    interface MetadataResult extends Result {
        Metadata getMetadata();
    }

    DriveId getDriveId();

    PendingResult<MetadataResult> getMetadata(GoogleApiClient client);
}
