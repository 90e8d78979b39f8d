/*
 * Static helpers. One maps a file to a content Uri through the provider authority, one sends a
 * list of such Uris to a chooser with read access, and one checks whether a package is present by
 * asking PackageManager for it.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Sharing the status saver's files with other apps.
 */
public class ShareUtils {

    public static Uri getShareUri(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, "com.velrabex.happylucky.webwhatspro.provider", file);
    }

    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(AppConstants.SHARE_MIME_TYPE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Without this flag the receiving app could not open the content Uris in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, AppConstants.SHARE_CHOOSER_TITLE));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
