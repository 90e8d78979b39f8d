/*
 * Plain serializable holder for the app's saved preferences, filled and read back by
 * SettingsStore. Each field has a getter and setter and no other logic, so any checks or defaults
 * come from the caller or from SettingsStore's preference defaults.
 */
package com.velrabex.happylucky.webwhatspro;

import java.io.Serializable;

public class AppSettings implements Serializable {

    private boolean floating;
    private boolean premium;
    /**
     * Boxed so it can hold null as a third state beside true and false. SettingsStore stores null,
     * true and false as 0, 1 and 2.
     */
    private Boolean webRateRequest;
    /**
     * Only stored and returned here; nothing in this class changes these counters on its own.
     */
    private int count, shareCount;
    private boolean shared, autoSave, darkMode;
    private long sharedTime;

    public int getCount() {
        return count;
    }


    public Boolean getWebRateRequest() {
        return webRateRequest;
    }

    public int getShareCount() {
        return shareCount;
    }

    public long getSharedTime() {
        return sharedTime;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public boolean isFloating() {
        return floating;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isShared() {
        return shared;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setWebRateRequest(Boolean webRateRequest) {
        this.webRateRequest = webRateRequest;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setSharedTime(long sharedTime) {
        this.sharedTime = sharedTime;
    }


}
