/*
 * Exit prompt shown when an update is available. Update starts the store's immediate update flow
 * with the given info, and Exit runs the caller's onExit.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.app.Dialog;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;

/**
 * Asked on leaving while a newer version is available: update now, or exit.
 */
public class ExitDialogFragment extends DialogFragment {
    private Runnable onExit;
    private AppUpdateInfo updateInfo;

    /**
     * Both values are held in fields rather than the arguments bundle. They exist only on this
     * instance and are not restored if the system recreates the fragment.
     */
    public static ExitDialogFragment newInstance(Runnable onExit, AppUpdateInfo updateInfo) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.onExit = onExit;
        fragment.updateInfo = updateInfo;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Exit")
                .setMessage("A new version of the app is available.")
                .setPositiveButton("Update", (d, w) -> {
                    try {
                        // A new manager is created for this call. 531 is the request code the
                        // activity's result will carry, separate from the flexible flow's 530.
                        AppUpdateManagerFactory.create(requireContext()).startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, requireActivity(), 531);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("Exit", (d, w) -> onExit.run())
                .create();
    }
}
