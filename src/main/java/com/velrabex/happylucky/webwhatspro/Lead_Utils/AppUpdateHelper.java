package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store whether a newer version exists; the answer is kept in updateInfo for the exit
 * dialog. Without a store the check fails and updateInfo stays null.
 */
public class AppUpdateHelper {
    public static AppUpdateInfo updateInfo;

    public static void startUpdateCheck(Activity activity) {
        AppUpdateManagerFactory.create(activity.getApplicationContext()).getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        updateInfo = info;
                    }
                })
                .addOnFailureListener(e -> updateInfo = null);
    }

    public static void release() {
        updateInfo = null;
    }
}
