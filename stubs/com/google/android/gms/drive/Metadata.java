// Stand-in for com.google.android.gms.drive.Metadata (Google Drive Android API, not served).
// Not the real library: a created file's title, mime type and size.
package com.google.android.gms.drive;

public class Metadata {

    private final String title;
    private final String mimeType;
    private final long fileSize;

    Metadata(String title, String mimeType, long fileSize) {
        this.title = title;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getFileSize() {
        return fileSize;
    }
}
