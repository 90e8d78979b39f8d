package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Remembers, across starts, that the user granted one app's status folder, and which folder.
 */
public class StoragePermissionHelper {
    private final SharedPreferences prefs;
    private final String app;

    /** app: the package whose status folder this is, e.g. com.whatsapp. */
    public StoragePermissionHelper(Context context, String app) {
        prefs = context.getSharedPreferences("status_folder_permission", Context.MODE_PRIVATE);
        this.app = app;
    }

    public boolean isPermissionGranted() {
        return prefs.getBoolean(app, false);
    }

    public void setPermissionGranted(boolean granted) {
        prefs.edit().putBoolean(app, granted).apply();
    }

    /** The granted folder's tree Uri, or null before a grant. */
    public Uri getStatusTreeUri() {
        String uri = prefs.getString(app + ".tree", null);
        return uri == null ? null : Uri.parse(uri);
    }

    public void setStatusTreeUri(Uri treeUri) {
        prefs.edit().putString(app + ".tree", treeUri.toString()).apply();
    }
}
