/*
 * Prepares ads for an activity: init starts the AdsManager singleton with it, then starts the
 * Mobile Ads SDK and applies a default request configuration.
 */
package com.velrabex.happylucky.webwhatspro;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

/**
 * Sets up the ad services for a screen that shows ads.
 */
public class AdHelper {

    public static void init(Activity activity) {
        AdsManager.getInstance().initialize(activity);
        initAds(activity);
    }

    public static void initAds(Activity activity) {
        // The completion callback is empty, so nothing waits on or reacts to the initialization
        // status.
        MobileAds.initialize(activity, status -> {
        });
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }
}
