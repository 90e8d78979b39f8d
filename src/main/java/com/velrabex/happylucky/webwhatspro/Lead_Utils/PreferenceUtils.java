/*
 * Wraps one status_saver preferences file holding simple settings and four status lists. Strings,
 * the first-launch flag and the tab values are stored directly. The notified and auto-saved lists
 * are stored as Gson JSON under their own keys. They are read back through INFO_LIST for images,
 * as StatusInfo, or FILE_LIST for videos, as StatusFile. Each list setter replaces the whole
 * stored list.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrabex.happylucky.webwhatspro.model.StatusFile;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The status saver's settings and the status lists its receivers remember between runs.
 */
public class PreferenceUtils {
    /**
     * An anonymous TypeToken subclass keeps the generic element type. Gson needs it to rebuild
     * StatusInfo or StatusFile elements instead of generic maps.
     */
    private static final Type INFO_LIST = new TypeToken<ArrayList<StatusInfo>>() {
    }.getType();
    private static final Type FILE_LIST = new TypeToken<ArrayList<StatusFile>>() {
    }.getType();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("status_saver", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when none is stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isFirstLaunch(Context context) {
        // Reads true until setFirstLaunch stores a value.
        return prefs(context).getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(Context context, boolean first) {
        prefs(context).edit().putBoolean("first_launch", first).apply();
    }

    public static void setImagesTabValue(Context context, int value) {
        prefs(context).edit().putInt("images_tab_value", value).apply();
    }

    public static void setImagesTabFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean("images_tab_flag", flag).apply();
    }

    public static void setVideosTabValue(Context context, int value) {
        prefs(context).edit().putInt("videos_tab_value", value).apply();
    }

    public static void setVideosTabFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean("videos_tab_flag", flag).apply();
    }

    private static <T> ArrayList<T> getList(Context context, String key, Type type) {
        // A missing key reads as "[]", which gives an empty list. A stored JSON null makes
        // fromJson return null, which the next line turns into an empty list.
        ArrayList<T> list = new Gson().fromJson(prefs(context).getString(key, "[]"), type);
        return list == null ? new ArrayList<>() : list;
    }

    private static void setList(Context context, String key, ArrayList<?> list) {
        // The list is serialized when this is called, so later changes to the caller's list are
        // not stored until it is set again.
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static ArrayList<StatusInfo> getNotifiedImageStatuses(Context context) {
        // Images and videos use separate keys and element types, so the "notified" and
        // "auto-saved" records of each media type are tracked apart.
        return getList(context, "notified_images", INFO_LIST);
    }

    public static void setNotifiedImageStatuses(Context context, ArrayList<StatusInfo> list) {
        setList(context, "notified_images", list);
    }

    public static ArrayList<StatusFile> getNotifiedVideoStatuses(Context context) {
        return getList(context, "notified_videos", FILE_LIST);
    }

    public static void setNotifiedVideoStatuses(Context context, ArrayList<StatusFile> list) {
        setList(context, "notified_videos", list);
    }

    public static ArrayList<StatusInfo> getAutoSaveImageStatuses(Context context) {
        return getList(context, "auto_saved_images", INFO_LIST);
    }

    public static void setAutoSaveImageStatuses(Context context, ArrayList<StatusInfo> list) {
        setList(context, "auto_saved_images", list);
    }

    public static ArrayList<StatusFile> getAutoSaveVideoStatuses(Context context) {
        return getList(context, "auto_saved_videos", FILE_LIST);
    }

    public static void setAutoSaveVideoStatuses(Context context, ArrayList<StatusFile> list) {
        setList(context, "auto_saved_videos", list);
    }
}
