/*
 * Drives the store's flexible in-app update. register listens for install-state changes and, when
 * an update is available and flexible updates are allowed, launches the update flow. When the
 * download finishes, the listener calls completeUpdate, which shows a toast and asks the manager
 * to install. resumeUpdate checks again on resume, so a finished download is installed even if the
 * listener missed it. onUpdateCancelled removes the listener.
 */
package com.velrabex.happylucky.webwhatspro;

import android.app.Activity;
import android.content.IntentSender;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Flexible in-app updates through the store: offers an available update, installs it once
 * downloaded, and picks up an update already running when the screen resumes.
 */
public class InAppUpdateManager {
    private static final int REQUEST_UPDATE = 530;
    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    /**
     * This one instance is used both to register and to unregister, since unregistering needs the
     * same object.
     */
    private final InstallStateUpdatedListener listener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            completeUpdate();
        }
    };

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity.getApplicationContext());
    }

    /**
     * The flow is launched on the activity passed here, not on the constructor's field, and its
     * result comes back under REQUEST_UPDATE.
     */
    public void register(Activity activity) {
        appUpdateManager.registerListener(listener);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for the current state instead of waiting for a listener event, which catches a download
     * that completed while the screen was away.
     */
    public void resumeUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                completeUpdate();
            }
        });
    }

    public void onUpdateCancelled() {
        appUpdateManager.unregisterListener(listener);
    }

    private void completeUpdate() {
        Toast.makeText(activity, "Update downloaded, restarting to install", Toast.LENGTH_SHORT).show();
        appUpdateManager.completeUpdate();
    }
}
