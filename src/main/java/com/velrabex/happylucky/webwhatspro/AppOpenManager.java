/*
 * Keeps at most one app open ad cached and shows it when the whole process comes to the
 * foreground. The constructor registers the object for per-activity callbacks, which track the
 * activity most recently started or resumed, and as a process lifecycle observer, whose ON_START
 * event calls showAdIfAvailable. That method shows the cached ad over the tracked activity when
 * the ad is fresh and none is on screen; otherwise it requests a new one. Dismissing a shown ad
 * clears the cache and loads the next ad. The cached ad, its load time and the showing flag are
 * the state these callbacks share.
 */
package com.velrabex.happylucky.webwhatspro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager
        implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares it. It is set only when the ad reports it is on screen and
     * cleared on dismissal, which keeps a second ad from being shown over the first.
     */
    private static boolean isShowingAd = false;

    /**
     * The one cached ad, or null when none has loaded or the last one was dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final LeadApplication application;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds at which appOpenAd was stored; it stays 0 until the first load
     * succeeds.
     */
    private long loadTime = 0;

    public AppOpenManager(LeadApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        // The activity callbacks keep currentActivity current, while the process observer gets
        // ON_START once each time the app as a whole enters the foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Builds an ad request.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Whether the cached ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Example: an ad loaded 3 hours ago gives a difference of 10,800,000 ms, which is below 4
        // × 3,600,000 = 14,400,000, so the ad still counts as fresh.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Recording on both start and resume makes the field name the activity most recently
        // brought forward, which showAdIfAvailable passes to show().
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The destruction of any activity clears the field, whether or not it was the recorded
        // one.
        currentActivity = null;
    }

    public void loadAd() {
        // Skip loading while a fresh ad is already cached.
        if (isAdAvailable()) {
            return;
        }
        // Each request gets a new callback. On success it stores the ad and stamps loadTime; on
        // failure it leaves the cache empty, so the next foreground event tries again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        // The load runs asynchronously on the application context, so an ad can load while no
        // activity is tracked.
        AppOpenAd.load(
                application, "ca-app-pub-0000000000000000/0000000000", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Whether a cached ad exists and is less than four hours old.
     */
    public boolean isAdAvailable() {
        // False when nothing is cached, and also when the cached ad is four hours old or older.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Show the ad if one isn't already showing, otherwise load one.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            // The callback is attached before show() so that the showing flag and the cleanup on
            // dismissal are in place when the ad appears.
            final FullScreenContentCallback fullScreenCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only here, once the ad is actually on screen, not when show() is
                            // called.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // While an ad is showing, isAdAvailable is still true and loadAd returns at once, so a
            // request is only made here when the cache is empty or stale.
            loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
