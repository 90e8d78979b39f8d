/*
 * Gives subclass screens a storage-permission gate and a loading dialog. runWithPermission either
 * runs the callback at once or keeps it and requests read and write storage.
 * onRequestPermissionsResult then runs the kept callback if the first result is a grant, and
 * clears it either way. showLoading and hideLoading share the one loadingDialog field.
 */
package com.velrabex.happylucky.webwhatspro;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;

/**
 * Base of the app's screens: runs an action once the storage permission is granted, asking for it
 * first when it is not, and shows a loading dialog while a screen waits for its data.
 */
public class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_STORAGE = 7001;
    private PermissionCallback pendingCallback;
    private LoadingDialog loadingDialog;

    public interface PermissionCallback {
        void onGranted();
    }

    public void runWithPermission(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            // Only one callback is held, so a second call before the result arrives replaces the
            // first, which then never runs.
            pendingCallback = callback;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the requested array, so index 0 is
        // READ_EXTERNAL_STORAGE. An empty array, as after an interrupted request, runs nothing.
        if (requestCode == REQUEST_STORAGE && pendingCallback != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pendingCallback.onGranted();
        }
        // The callback is cleared on any result for this request code, granted or not, so a
        // refusal can't let it run on a later result.
        if (requestCode == REQUEST_STORAGE) {
            pendingCallback = null;
        }
    }

    public void showLoading() {
        // Dismissing first keeps at most one dialog open. Without it, a second showLoading would
        // lose the reference to a dialog that is still showing.
        hideLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    public void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
        loadingDialog = null;
    }
}
