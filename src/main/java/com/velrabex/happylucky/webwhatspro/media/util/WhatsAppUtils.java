/*
 * Computes the status source folders and the per-app save folders once, at class load, from the
 * external storage root and the Android version. It also offers small helpers that check for an
 * installed package, launch WhatsApp Business, and copy a status item into one of three save
 * folders through MediaSaver.
 */
package com.velrabex.happylucky.webwhatspro.media.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.media.data.MediaSaver;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

import java.io.File;

/**
 * The status folders of WhatsApp, WhatsApp Business and GB WhatsApp, the folders their saved
 * statuses go to before Android 10, and the apps themselves.
 */
public class WhatsAppUtils {
    /**
     * Read once when the class loads; every path below is built from this value.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * True on API 29 (Android 10) and up, where WhatsApp and WhatsApp Business keep statuses under
     * Android/media/<package>; below that, their older top-level folders are used.
     */
    private static final boolean SCOPED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    public static final File whatsAppDir = new File(ROOT, SCOPED
            ? "Android/media/com.whatsapp/WhatsApp/Media/.Statuses" : "WhatsApp/Media/.Statuses");
    public static final File businessDir = new File(ROOT, SCOPED
            ? "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses" : "WhatsApp Business/Media/.Statuses");
    /**
     * The GB folder uses one path on every Android version.
     */
    public static final File gbDir = new File(ROOT, "GBWhatsApp/Media/.Statuses");

    /**
     * All three save folders sit under the shared Pictures directory, e.g.
     * <root>/Pictures/Whatsapp Status Saver.
     */
    public static final String WHATSAPP_PATH = ROOT + "/" + Environment.DIRECTORY_PICTURES + "/Whatsapp Status Saver";
    public static final String BUSINESS_PATH = ROOT + "/" + Environment.DIRECTORY_PICTURES + "/Business Status Saver";
    public static final String GB_PATH = ROOT + "/" + Environment.DIRECTORY_PICTURES + "/GB Status Saver";

    public static boolean isAppInstalled(String packageName, Context context) {
        return ShareUtils.isAppInstalled(context, packageName);
    }

    public static void openBusinessWhatsApp(Context context) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; then nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * A new MediaSaver is built from the given context on each call, and the target folder is
     * handed to it as a File.
     */
    public static void saveWhatsAppImage(MediaItem item, Context context, View view) {
        new MediaSaver(context).save(item, new File(WHATSAPP_PATH));
    }

    public static void saveBusinessImage(MediaItem item, Context context, View view) {
        new MediaSaver(context).save(item, new File(BUSINESS_PATH));
    }

    public static void saveGbImage(MediaItem item, Context context, View view) {
        new MediaSaver(context).save(item, new File(GB_PATH));
    }
}
