/*
 * A process-wide singleton that reads and writes int values in one private preferences file,
 * including a counter under a fixed key. Missing keys read as 0.
 */
package com.velrabex.happylucky.webwhatspro.shayri;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static SharedPrefs instance;
    private Context context;

    /**
     * The first call's context is kept for the singleton's whole life, and later calls ignore
     * their argument.
     */
    public static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefs();
            instance.context = context;
        }
        return instance;
    }

    public int getPreActionCount() {
        return getPrefInt("PRE_ACTION_COUNT");
    }

    public int getPrefInt(String key) {
        return context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void putPrefInt(String key, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        // commit writes synchronously, so the calling thread blocks until the value is on disk.
        edit.commit();
    }

    public void setPreActionCount(int count) {
        putPrefInt("PRE_ACTION_COUNT", count);
    }
}
