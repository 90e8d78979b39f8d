package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import com.velrabex.happylucky.webwhatspro.model.StatusDetails;
import com.velrabex.happylucky.webwhatspro.model.StatusFile;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import java.util.ArrayList;

/**
 * Keys and addresses shared by the screens.
 */
public class AppConstants {
    /**
     * Base address of the remote config; LeadApplication sets it from the config_base_url setting.
     */
    public static String CONFIG_BASE_URL = "";

    // The splash stores the remote config under these keys, and the home screen reads the
    // newest version and the update link back.
    public static final String KEY_LATEST_VERSION = "remote_primary_value";
    public static final String KEY_UPDATE_LINK = "remote_secondary_value";

    // Status saver: which app's folder a tab shows. MainActivity puts the folder as "whichoneopen"
    // and the tabs compare it with WHATSAPP_FOLDER.
    public static final String WHATSAPP_FOLDER = "WhatsApp";
    public static final String WHATSAPP_BUSINESS_FOLDER = "WhatsApp Business";
    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String BUSINESS_PACKAGE = "com.whatsapp.w4b";

    // The image and video files of a status folder.
    public static final String IMAGE_EXTENSION = ".jpg";
    public static final String IMAGE_EXTENSION_ALT = ".jpeg";
    public static final String IMAGE_EXTENSION_EXTRA = ".png";
    public static final String VIDEO_EXTENSION = ".mp4";
    public static final String VIDEO_EXTENSION_ALT = ".3gp";
    // Every saved copy's name carries one of these, which the Saved tab looks for.
    public static final String IMAGE_MARKER = "IMG";
    public static final String VIDEO_MARKER = "VID";

    // The one folder (under external storage) that every save writes to and the Saved tab lists.
    public static final String SAVE_FOLDER_NAME = "MultipleStatusSaver";
    public static final String SAVED_IMAGE_TYPE = "image";
    public static final String SAVED_VIDEO_TYPE = "video";

    // Intent extras, each read under the key its writer uses.
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_FROM_SAVED = "from_saved";
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_FILE_NAME = "file_name";

    // The lists the status tabs fill and their viewers read: images, videos, saved copies.
    public static ArrayList<StatusInfo> statusFiles = new ArrayList<>();
    public static ArrayList<StatusFile> statusList = new ArrayList<>();
    public static ArrayList<StatusDetails> savedStatuses = new ArrayList<>();

    public static final int DEFAULT_TAB_VALUE = 0;
    public static final boolean DEFAULT_TAB_FLAG = false;

    public static final String SELECTED_SUFFIX = " Selected";
    public static final String SHARE_TEXT = "Save and share WhatsApp statuses with this app";
    public static final String SHARE_MIME_TYPE = "*/*";
    public static final String SHARE_CHOOSER_TITLE = "Share via";
    public static final String APP_NOT_INSTALLED_MESSAGE = "WhatsApp is not installed";
    public static final String SAVED_MESSAGE = "Status saved";

    public static final String IMAGE_CHANNEL_ID = "image_statuses";
    public static final String IMAGE_CHANNEL_NAME = "New image statuses";
    public static final int IMAGE_NOTIFICATION_ID = 101;
    public static final String VIDEO_CHANNEL_ID = "video_statuses";
    public static final String VIDEO_CHANNEL_NAME = "New video statuses";
    public static final int VIDEO_NOTIFICATION_ID = 102;
    public static final String SAVED_CHANNEL_ID = "saved_statuses";
    public static final String SAVED_CHANNEL_NAME = "Saved statuses";
    public static final int SAVED_NOTIFICATION_ID = 103;
    public static final String SAVED_NOTIFICATION_TEXT = "New statuses were saved";
    public static final String CHANNEL_DESCRIPTION = "Status notifications";
}
