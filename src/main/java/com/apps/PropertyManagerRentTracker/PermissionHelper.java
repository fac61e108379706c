package com.apps.PropertyManagerRentTracker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks one runtime permission and asks for it when it is missing. The answer arrives in the
 * activity's onRequestPermissionsResult under the given request code.
 */
public class PermissionHelper {

    private static PermissionHelper mInstance;

    private PermissionHelper() {
    }

    public static synchronized PermissionHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionHelper();
        }
        return mInstance;
    }

    /**
     * Returns true when the permission is granted. Otherwise requests it with requestCode and
     * returns false. From API 33 the storage permissions can no longer be granted and are not
     * needed for the app's own files, so they count as granted there.
     */
    public boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
