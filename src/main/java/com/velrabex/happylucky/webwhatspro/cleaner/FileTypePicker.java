package com.velrabex.happylucky.webwhatspro.cleaner;

import android.app.Activity;
import android.os.Environment;

import com.velrabex.happylucky.webwhatspro.cleaner.listener.FileSelectionListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the files of one kind in WhatsApp's folders off the main thread and hands them to the
 * listener on the main thread, newest first. Each request code names a kind and, for the kinds
 * with Sent and Received files, a side: the Sent side reads the kind's "Sent" folder, the Received
 * side the files of the kind's folder itself.
 */
public class FileTypePicker {
    // request code, folder under WhatsApp's root, kind
    private static final Object[][] KINDS = {
            {4, "Media/WhatsApp Voice Notes", "Voice"},
            {6, "Databases", "Database"},
            {8, "Media/WhatsApp Profile Photos", "ProfilePic"},
            {9, "Media/WallPaper", "WallPaper"},
            {10, "Media/WhatsApp Images/Sent", "Image"},
            {11, "Media/WhatsApp Images", "Image"},
            {12, "Media/WhatsApp Video/Sent", "Video"},
            {13, "Media/WhatsApp Video", "Video"},
            {14, "Media/WhatsApp Audio/Sent", "Audio"},
            {15, "Media/WhatsApp Audio", "Audio"},
            {16, "Media/WhatsApp Documents/Sent", "Doc"},
            {17, "Media/WhatsApp Documents", "Doc"},
            {18, "Media/WhatsApp Animated Gifs/Sent", "Gif"},
            {19, "Media/WhatsApp Animated Gifs", "Gif"},
    };

    private final Activity activity;
    private final boolean recursive;
    private final FileSelectionListener listener;

    public FileTypePicker(Activity activity, boolean recursive) {
        this(activity, recursive, (FileSelectionListener) activity);
    }

    public FileTypePicker(Activity activity, boolean recursive, FileSelectionListener listener) {
        this.activity = activity;
        this.recursive = recursive;
        this.listener = listener;
    }

    /** The request code of a kind's Sent (or else Received) files. */
    public static int requestCode(String kind, boolean sent) {
        for (Object[] row : KINDS) {
            if (row[2].equals(kind) && ((String) row[1]).endsWith("/Sent") == sent) {
                return (int) row[0];
            }
        }
        return -1;
    }

    /** WhatsApp's folder: under Android/media on newer devices, else at the storage root. */
    public static File whatsAppRoot() {
        File root = Environment.getExternalStorageDirectory();
        File scoped = new File(root, "Android/media/com.whatsapp/WhatsApp");
        return scoped.exists() ? scoped : new File(root, "WhatsApp");
    }

    public void loadFiles(int requestCode) {
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            String kind = "";
            for (Object[] row : KINDS) {
                if ((int) row[0] == requestCode) {
                    kind = (String) row[2];
                    collect(new File(whatsAppRoot(), (String) row[1]), files);
                }
            }
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            String name = kind;
            activity.runOnUiThread(() -> listener.onFilesSelected(files, requestCode, name));
        }).start();
    }

    // A kind's folder holds its Sent and Private folders; only its own files count as received.
    private void collect(File dir, ArrayList<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                if (recursive && !f.getName().equals("Sent") && !f.getName().equals("Private")) {
                    collect(f, out);
                }
            } else if (!f.getName().startsWith(".")) {
                out.add(f);
            }
        }
    }
}
