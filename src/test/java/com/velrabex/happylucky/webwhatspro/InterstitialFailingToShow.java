/*
 * Replaces InterstitialAd.load for tests that name this class in their config. Code under test
 * that loads an interstitial then gets, on a later main-looper pass, an ad whose show reports
 * failure to the full-screen callback instead of displaying. This lets tests reach the ad-failed
 * branch.
 */
package com.velrabex.happylucky.webwhatspro;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: every interstitial load answers with an ad that then fails to show, as one does
 * when the screen can't take it.
 */
@Implements(InterstitialAd.class)
public class InterstitialFailingToShow {
    @Implementation
    protected static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Posted instead of called directly, so onAdLoaded arrives only when the test idles the
        // looper, as an asynchronous real load would.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd() {
            private FullScreenContentCallback contentCallback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                contentCallback = callback;
            }

            @Override
            public void show(Activity activity) {
                // Only the failure callback is ever sent; the showed and dismissed callbacks never
                // fire.
                contentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "Ad can't show."));
            }
        }));
    }
}
