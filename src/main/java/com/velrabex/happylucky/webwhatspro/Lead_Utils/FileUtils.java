package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The status saver's files. Every save writes a new file into the one save folder, named with
 * IMAGE_MARKER or VIDEO_MARKER and its extension, which is what the Saved tab lists.
 */
public class FileUtils {
    private static int counter;

    public static void initialize(Context context) {
        new File(getSaveFolderPath(context)).mkdirs();
    }

    public static String getSaveFolderPath(Context context) {
        return Environment.getExternalStorageDirectory() + File.separator + AppConstants.SAVE_FOLDER_NAME;
    }

    private static synchronized String unique() {
        return System.currentTimeMillis() + "_" + (++counter);
    }

    /** A new file in the save folder for an image (SAVED_IMAGE_TYPE) or a video. */
    public static File createTargetFile(Context context, String type) {
        boolean video = AppConstants.SAVED_VIDEO_TYPE.equals(type);
        String name = (video ? AppConstants.VIDEO_MARKER : AppConstants.IMAGE_MARKER) + "_" + unique()
                + (video ? AppConstants.VIDEO_EXTENSION : AppConstants.IMAGE_EXTENSION);
        return getOutputFile(context, AppConstants.SAVE_FOLDER_NAME, name);
    }

    public static File getOutputFile(Context context, String folder, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    /** A new name for the saved copy of a status file, keeping its name and extension. */
    public static String buildSavedName(String sourceName) {
        boolean video = sourceName.contains(AppConstants.VIDEO_EXTENSION) || sourceName.contains(AppConstants.VIDEO_EXTENSION_ALT);
        return (video ? AppConstants.VIDEO_MARKER : AppConstants.IMAGE_MARKER) + "_" + unique() + "_" + sourceName;
    }

    public static void copyFile(Context context, File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
