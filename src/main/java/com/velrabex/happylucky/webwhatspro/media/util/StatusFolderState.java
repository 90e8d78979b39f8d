package com.velrabex.happylucky.webwhatspro.media.util;

import android.net.Uri;

import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

import java.util.ArrayList;

/**
 * State shared by the status saver's screens: the status folder the user granted (Android 10 and
 * later), whether its tabs have loaded, and the images listed last.
 */
public class StatusFolderState {
    public static Uri statusTreeUri;
    public static boolean imagesLoaded;
    public static boolean videosLoaded;
    public static ArrayList<MediaItem> items = new ArrayList<>();
}
