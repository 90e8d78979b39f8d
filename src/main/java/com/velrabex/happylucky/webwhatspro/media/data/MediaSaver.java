package com.velrabex.happylucky.webwhatspro.media.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a status into a saved-status folder and lets the media scanner index the copy.
 */
public class MediaSaver {
    private final Context context;

    public MediaSaver(Context context) {
        this.context = context;
    }

    public File save(MediaItem item, File folder) {
        folder.mkdirs();
        File target = new File(folder, item.getName());
        try (InputStream in = new FileInputStream(item.getFile()); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target;
    }
}
