package com.velrabex.happylucky.webwhatspro.Lead_Utils;

/**
 * Keys and addresses shared by the screens.
 */
public class AppConstants {
    /**
     * Base address of the remote config; LeadApplication sets it from the config_base_url setting.
     */
    public static String CONFIG_BASE_URL = "";

    // The splash stores the remote config under these keys, and the home screen reads the same
    // values back as U (newest version) and V (update link).
    public static final String KEY_PRIMARY_VALUE = "remote_primary_value";
    public static final String KEY_SECONDARY_VALUE = "remote_secondary_value";
    public static final String U = KEY_PRIMARY_VALUE;
    public static final String V = KEY_SECONDARY_VALUE;
}
