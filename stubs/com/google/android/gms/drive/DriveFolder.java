// Stand-in for com.google.android.gms.drive.DriveFolder (Google Drive Android API, not served).
// Not the real library: a local folder (see Drive). createFile writes the contents to a file
// named by the title and records the mime type; without a title it fails, as no file can be
// named.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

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
            return fileResult(new Status(INTERNAL_ERROR, "No title or contents for the new file"), null);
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
            Properties mimeTypes = readMimeTypes(dir);
            if (changeSet.getMimeType() != null) {
                mimeTypes.setProperty(file.getName(), changeSet.getMimeType());
            }
            OutputStream index = new FileOutputStream(mimeTypesFile(dir));
            try {
                mimeTypes.store(index, null);
            } finally {
                index.close();
            }
        } catch (IOException e) {
            return fileResult(new Status(INTERNAL_ERROR, e.getMessage()), null);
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

    static File mimeTypesFile(File dir) {
        return new File(dir.getParentFile(), dir.getName() + ".properties");
    }

    static Properties readMimeTypes(File dir) throws IOException {
        Properties mimeTypes = new Properties();
        File index = mimeTypesFile(dir);
        if (index.exists()) {
            InputStream in = new FileInputStream(index);
            try {
                mimeTypes.load(in);
            } finally {
                in.close();
            }
        }
        return mimeTypes;
    }
}
