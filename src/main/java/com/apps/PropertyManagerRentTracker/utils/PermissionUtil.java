package com.apps.PropertyManagerRentTracker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Storage permission check used before picking images on versions below API 33.
 */
public class PermissionUtil {

    /**
     * Requested together with requestPermissions when isStorageGranted is false.
     */
    public final String[] PERMISSION_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when every permission in PERMISSION_STORAGE is granted. Below API 23 they are granted
     * at install. From API 33 they are never granted any more (pickers and app files need none),
     * so there is nothing to ask for and this returns true.
     */
    public boolean isStorageGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        for (String permission : PERMISSION_STORAGE) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
