// Stand-in for com.google.android.gms.drive.DriveFolder (Google Drive Android API, not served).
// Not the real library: a local folder (see Drive). createFile writes the contents to a file
// named by the title; without a title it fails, as no file can be named.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DriveFolder {

    public interface DriveFileResult extends Result {
        DriveFile getDriveFile();
    }

    // CommonStatusCodes.INTERNAL_ERROR in the real library
    static final int INTERNAL_ERROR = 8;

    private final File dir;

    DriveFolder(File dir) {
        this.dir = dir;
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
                                                     DriveContents contents) {
        if (changeSet == null || changeSet.getTitle() == null || contents == null) {
            return fileResult(new Status(INTERNAL_ERROR), null);
        }
        File file = new File(dir, changeSet.getTitle());
        try {
            dir.mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(contents.toByteArray());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return fileResult(new Status(INTERNAL_ERROR), null);
        }
        return fileResult(Status.RESULT_SUCCESS, new DriveFile(file));
    }

    private static PendingResult<DriveFileResult> fileResult(final Status status, final DriveFile file) {
        return new PendingResult<DriveFileResult>(new DriveFileResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public DriveFile getDriveFile() {
                return file;
            }
        });
    }
}
