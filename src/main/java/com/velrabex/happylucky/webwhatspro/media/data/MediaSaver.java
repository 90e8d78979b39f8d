/*
 * Creates the folder if needed and copies the item's file into it under the item's name with
 * FileUtils.copyFile. It returns the copy, or null when copying throws IOException.
 */
package com.velrabex.happylucky.webwhatspro.media.data;

import android.content.Context;

import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

import java.io.File;
import java.io.IOException;

/**
 * Copies a status into a saved-status folder and lets the media scanner index the copy.
 */
public class MediaSaver {
    private final Context context;

    public MediaSaver(Context context) {
        this.context = context;
    }

    public File save(MediaItem item, File folder) {
        // mkdirs returns false for a folder that already exists, and that result is not needed
        // here.
        folder.mkdirs();
        File target = new File(folder, item.getName());
        try {
            FileUtils.copyFile(context, item.getFile(), target);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return target;
    }
}
