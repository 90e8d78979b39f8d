package com.velrabex.happylucky.webwhatspro.media.item;

import java.io.File;

/**
 * One status or saved file: the file itself, its name and its path (a file path, or a content
 * Uri for a status read from the granted folder).
 */
public class MediaItem {
    private final File file;
    private final String name;
    private final String path;

    public MediaItem(File file, String name, String path) {
        this.file = file;
        this.name = name;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return file != null && file.isDirectory();
    }
}
