/*
 * Holds a relative status folder path and an absolute folder under external storage; StatusDirs
 * reads statusFolder when that class initializes.
 */
package com.velrabex.happylucky.webwhatspro;

import android.os.Environment;

import java.io.File;

public class SaverPaths {
    public static String statusFolder = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final String saverFolder = Environment.getExternalStorageDirectory() + File.separator + "MultipleStatusSaver";

}
