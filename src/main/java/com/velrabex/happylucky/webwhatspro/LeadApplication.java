package com.velrabex.happylucky.webwhatspro;

import android.app.Application;

import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;

/**
 * The application: reads the remote config address and asks for an app-open ad at every return
 * to the foreground.
 */
public class LeadApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstants.CONFIG_BASE_URL = getString(R.string.config_base_url);
        appOpenManager = new AppOpenManager(this);
    }
}
