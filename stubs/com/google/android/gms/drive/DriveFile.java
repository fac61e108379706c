// Stand-in for com.google.android.gms.drive.DriveFile (Google Drive Android API, not served).
// Not the real library: a file in the local folder (see Drive); its metadata is read back from
// the folder.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;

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
        Status status = Status.RESULT_SUCCESS;
        Metadata metadata = null;
        try {
            if (!file.isFile()) {
                throw new IOException("No such file: " + file.getName());
            }
            String mimeType = DriveFolder.readMimeTypes(file.getParentFile()).getProperty(file.getName());
            metadata = new Metadata(file.getName(), mimeType, file.length());
        } catch (IOException e) {
            status = new Status(DriveFolder.INTERNAL_ERROR, e.getMessage());
        }
        final Status resultStatus = status;
        final Metadata resultMetadata = metadata;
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
