/*
 * Wraps Unity Ads behind one lazily created instance. initialize registers a shared listener and
 * starts the SDK with the ID from R.string.unity. showInterstitial then stores the caller's
 * AdCallback and shows the "Interstitial_Android" placement. The stored callback is state shared
 * by the show listener and the inner UnityAdsListener: when either one reports a show failure or a
 * finish, it calls onAdDismissed and clears the field, so a later report finds null and does
 * nothing. SplashActivity calls initialize before any ad is shown.
 */
package com.velrabex.happylucky.webwhatspro;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class AdsManager {

    private static AdsManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }

        return instance;
    }

    public void initialize(final Activity activity) {
        // This listener's onUnityAdsFinish is the path that releases the callback after an ad
        // plays; the show listener in showInterstitial only handles failures.
        UnityAds.addListener(new UnityAdsListener());
        // The initialization callbacks are empty, so success or failure is not recorded and
        // showInterstitial does not wait on it.
        UnityAds.initialize(activity, activity.getString(R.string.unity), false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {

            }
        });

    }

    /**
     * Set by showInterstitial and cleared by whichever listener reports first; a second
     * showInterstitial call before that replaces the pending callback.
     */
    AdCallback callback;

    public void showInterstitial(final Activity activity, AdCallback callback) {
        this.callback = callback;
        UnityAds.show(activity, "Interstitial_Android", new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {

                // A failed show is reported to the caller as a dismissal, so whatever waits on the
                // ad still moves on.
                if (AdsManager.this.callback != null) {
                    AdsManager.this.callback.onAdDismissed();

                    AdsManager.this.callback = null;
                }
            }

            @Override
            public void onUnityAdsShowStart(String s) {
            }

            @Override
            public void onUnityAdsShowClick(String s) {
            }

            // Completion is left empty here; the dismissal for a finished ad comes through
            // UnityAdsListener.onUnityAdsFinish.
            @Override
            public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {

            }
        });
    }

    /**
     * Non-static inner class, so it can read and clear AdsManager.this.callback.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // Errors are only logged under the tag "aderror"; the stored callback is left in
            // place.
            Log.d("aderror", message);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            if (AdsManager.this.callback != null) {
                AdsManager.this.callback.onAdDismissed();

                AdsManager.this.callback = null;
            }
        }

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }
    }

    /**
     * Single notification that the ad step is over, sent both when an ad finishes and when it
     * fails to show.
     */
    public interface AdCallback {

        void onAdDismissed();
    }
}
