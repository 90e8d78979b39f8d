/*
 * Shows the rating layout without a title bar and wires its two buttons. Both buttons go through
 * answer(), which clears the web rate request flag in the stored settings and closes the dialog.
 * The rate button then also opens the app's store page through a market: Uri.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.velrabex.happylucky.webwhatspro.AppSettings;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;

/**
 * Asks the user to rate the app. Either answer is recorded, so the request is made only once.
 */
public class RatingDialog extends Dialog {
    /**
     * Starts the store page and gives the application context to the settings store.
     */
    private final Activity activity;

    public RatingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        // answer() runs before the store activity starts, so the flag is already saved and the
        // dialog already dismissed when the store page opens.
        findViewById(R.id.rate).setOnClickListener(v -> {
            answer();
            // The Uri is built from the running package name, so it follows the application id
            // without a fixed value.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        });
        findViewById(R.id.later).setOnClickListener(v -> answer());
    }

    private void answer() {
        // This is a read-modify-write of the whole settings object through the singleton store:
        // one flag changes and the object is saved back.
        AppSettings settings = SettingsStore.getInstance(activity.getApplicationContext()).loadSettings();
        settings.setWebRateRequest(false);
        SettingsStore.getInstance(activity.getApplicationContext()).saveSettings(settings);
        dismiss();
    }
}
