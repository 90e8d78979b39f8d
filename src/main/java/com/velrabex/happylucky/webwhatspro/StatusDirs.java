/*
 * Candidate status folders on external storage, built once when this class initializes. The File
 * constants each join the storage root with a fixed relative path; the String fields start null.
 */
package com.velrabex.happylucky.webwhatspro;

import android.os.Environment;

import java.io.File;

public class StatusDirs {
    public static String statusPathAlt;
    public static String statusPath;
    public static String statusPathBusiness;
    public static String statusPathGb;
    public static String statusPathExtra;

    public static final File whatsAppStatuses = new File((Environment.getExternalStorageDirectory() + File.separator + "/WhatsApp/Media/.Statuses"));

    /**
     * Built from SaverPaths.statusFolder at class load, so a later change to that field does not
     * alter this File.
     */
    public static final File whatsAppStatusesAlt = new File((Environment.getExternalStorageDirectory() + File.separator + SaverPaths.statusFolder));

    public static final File gbWhatsAppStatuses = new File((Environment.getExternalStorageDirectory() + File.separator + "GBWhatsApp/Media/.Statuses"));

    public static final File waBusinessStatuses = new File((Environment.getExternalStorageDirectory() + File.separator + "WhatsApp Business/Media/.Statuses"));

}
