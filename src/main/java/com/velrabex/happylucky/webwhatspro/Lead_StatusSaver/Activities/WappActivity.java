/*
 * Fills in BSActivity's hooks for WhatsApp: the layout, package and display name, the status
 * folder path, the pager adapter, and launching the app.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;

import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.media.adapter.TabPagerAlternateAdapter;

/**
 * Status browser for WhatsApp: BSActivity's screen for package com.whatsapp.
 */
public class WappActivity extends BSActivity {

    @Override
    protected int layoutId() {
        return R.layout.status_activity_wapp;
    }

    @Override
    protected String appPackage() {
        return "com.whatsapp";
    }

    @Override
    protected String appName() {
        return "Whatsapp";
    }

    @Override
    protected String statusFolder() {
        return "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new TabPagerAlternateAdapter(getSupportFragmentManager());
    }

    @Override
    protected void openApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // entry, and in that case the call does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
