// Stand-in for com.google.android.gms.drive.DriveContents (Google Drive Android API, not
// served). Not the real library: the bytes written are held in memory until
// DriveFolder.createFile writes them to the file.
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class DriveContents {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    DriveContents() {
    }

    public OutputStream getOutputStream() {
        return bytes;
    }

    byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
