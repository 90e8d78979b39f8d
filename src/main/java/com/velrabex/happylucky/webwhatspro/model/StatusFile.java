package com.velrabex.happylucky.webwhatspro.model;

/**
 * A video status: its file name and path (as StatusInfo keeps them) and its modification time.
 */
public class StatusFile extends StatusInfo {
    private long lastModified;

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
