package com.velrabex.happylucky.webwhatspro.media.util;

import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

import java.util.ArrayList;

/**
 * State shared by the status saver's screens: whether its tabs have loaded, and the images listed
 * last.
 */
public class StatusFolderState {
    public static boolean imagesLoaded;
    public static boolean videosLoaded;
    public static ArrayList<MediaItem> items = new ArrayList<>();
}
