package com.velrabex.happylucky.webwhatspro.model;

/**
 * The pinned and hidden flags can be set but not read back. Only timestamp, title and content have
 * getters.
 */
public class StatusInfo {

    String title, content;
    long timestamp;
    boolean pinned, hidden;

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
