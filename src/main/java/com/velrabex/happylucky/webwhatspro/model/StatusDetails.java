/*
 * A plain mutable holder for one status entry: a title, body text, a long timestamp and pinned and
 * hidden flags, all read and written through getters and setters that make no checks.
 */
package com.velrabex.happylucky.webwhatspro.model;

public class StatusDetails {

    String title, content;
    /**
     * No unit is enforced here; the getter returns whatever value was last set, and 0 before any
     * set.
     */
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

    public boolean isPinned() {
        return this.pinned;
    }

    public boolean isHidden() {
        return this.hidden;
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

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
