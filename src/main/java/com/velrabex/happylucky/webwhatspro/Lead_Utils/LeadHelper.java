/*
 * Stores remote config strings in the remote_config preferences file, under keys the caller
 * chooses.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the values fetched from the remote config across starts.
 */
public class LeadHelper {
    private final SharedPreferences prefs;

    public LeadHelper(Context context) {
        prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getRemoteValue(String key) {
        // Returns null, not an empty string, for a key that was never stored.
        return prefs.getString(key, null);
    }
}
