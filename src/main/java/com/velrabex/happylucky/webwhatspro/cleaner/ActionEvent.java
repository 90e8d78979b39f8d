package com.velrabex.happylucky.webwhatspro.cleaner;

/**
 * Posted on the EventBus by the cleaner's lists: 9999 enters selection mode, 8888 leaves it and
 * 9001 asks for a reload.
 */
public class ActionEvent {
    private long code;

    public ActionEvent(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }
}
