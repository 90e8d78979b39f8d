/*
 * Maps AppSettings to and from the private "conf_prefs" SharedPreferences file. getInstance must
 * run before loadSettings or saveSettings, since it is what sets the static prefs they read and
 * write. Every missing key reads back as false or 0, so a fresh install yields all-default
 * settings.
 */
package com.velrabex.happylucky.webwhatspro;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore  {


    private static SettingsStore instance;

    private static SharedPreferences prefs;

    private SettingsStore() {}

    public static SettingsStore getInstance(Context context) {
        // Reassigned from the given context on every call, so all callers share whichever
        // preferences object was fetched last.
        prefs = context.getSharedPreferences("conf_prefs", Context.MODE_PRIVATE);
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }


    public AppSettings loadSettings() {

        AppSettings appSettings = new AppSettings();
        boolean floating = prefs.getBoolean("FLOATING", false);
        boolean premium = prefs.getBoolean("PREMIUM", false);
        boolean shared = prefs.getBoolean("SHARED", false);
        boolean darkMode = prefs.getBoolean("DARK_MODE", false);
        boolean autoSave = prefs.getBoolean("AUTO_SAVE", false);
        // Read here but not copied into the returned settings.
        int watype = prefs.getInt("WATYPE", 0);
        int webrate = prefs.getInt("WEBRATEREQUEST", 0);
        int count = prefs.getInt("COUNT", 0);
        int shareCount = prefs.getInt("SHARE_COUNT", 0);
        long sharedTime = prefs.getLong("SHARED_TIME", 0);

        appSettings.setFloating(floating);
        appSettings.setPremium(premium);
        appSettings.setShared(shared);
        appSettings.setCount(count);
        appSettings.setShareCount(shareCount);
        appSettings.setAutoSave(autoSave);
        appSettings.setDarkMode(darkMode);
        appSettings.setSharedTime(sharedTime);

        // Example: a stored 1 gives true and 2 gives false. 0, or any other number, gives null.
        if(webrate == 1) {
            appSettings.setWebRateRequest(true);
        } else if (webrate == 2) {
            appSettings.setWebRateRequest(false);
        } else {
            appSettings.setWebRateRequest(null);
        }

        return appSettings;
    }


    public void saveSettings(AppSettings appSettings) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("FLOATING", appSettings.isFloating());
        editor.putBoolean("PREMIUM", appSettings.isPremium());
       editor.putBoolean("SHARED", appSettings.isShared());
        editor.putInt("COUNT", appSettings.getCount());
        editor.putInt("SHARE_COUNT", appSettings.getShareCount());
        editor.putLong("SHARED_TIME", appSettings.getSharedTime());
        editor.putBoolean("DARK_MODE", appSettings.isDarkMode());
        editor.putBoolean("AUTO_SAVE", appSettings.isAutoSave());

        // Null is checked first because unboxing a null Boolean in the next condition would throw.
        if (appSettings.getWebRateRequest() == null) {
            editor.putInt("WEBRATEREQUEST", 0);
        } else if(appSettings.getWebRateRequest()) {
            editor.putInt("WEBRATEREQUEST", 1);
        } else {
            editor.putInt("WEBRATEREQUEST", 2);
        }
        // apply writes to disk in the background, but the in-memory values are visible to the next
        // loadSettings at once.
        editor.apply();
    }

}
