// Stand-in for com.google.android.gms.drive.Drive (Google Drive Android API, not served; it
// needs the Google Play services app). Not the real library: "My Drive" is a local folder of
// the app, files/drive/, where each created file is written under its title (a later file with
// the same title replaces it). Nothing is sent.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {

    public static final Api API = new Api();
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
    public static final DriveApi DriveApi = new DriveApi();

    private Drive() {
    }
}
