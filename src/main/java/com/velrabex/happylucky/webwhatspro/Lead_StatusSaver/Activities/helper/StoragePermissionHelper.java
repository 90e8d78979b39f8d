package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, across starts, that the user granted the status folder.
 */
public class StoragePermissionHelper {
    private final SharedPreferences prefs;

    public StoragePermissionHelper(Context context) {
        prefs = context.getSharedPreferences("status_folder_permission", Context.MODE_PRIVATE);
    }

    public boolean isPermissionGranted() {
        return prefs.getBoolean("granted", false);
    }

    public void setPermissionGranted(boolean granted) {
        prefs.edit().putBoolean("granted", granted).apply();
    }
}
