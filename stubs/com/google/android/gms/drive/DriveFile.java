// Stand-in for com.google.android.gms.drive.DriveFile (Google Drive Android API, not served).
// Not the real library: a file in the local folder (see Drive); metadata is had only while the
// file is there.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;

public class DriveFile implements DriveResource {

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    @Override
    public DriveId getDriveId() {
        return new DriveId(file.getName());
    }

    @Override
    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        final boolean there = file.isFile();
        final Status resultStatus = there ? Status.RESULT_SUCCESS : new Status(DriveFolder.INTERNAL_ERROR);
        final Metadata resultMetadata = there ? new Metadata() : null;
        return new PendingResult<MetadataResult>(new MetadataResult() {
            @Override
            public Status getStatus() {
                return resultStatus;
            }

            @Override
            public Metadata getMetadata() {
                return resultMetadata;
            }
        });
    }
}
