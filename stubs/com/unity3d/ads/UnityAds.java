// Stand-in for Unity Ads (ad service, not rebuilt): initialization fails and every show answers
// onUnityAdsShowFailure, so the caller's fallback runs; nothing is shown.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsShowError { NOT_INITIALIZED }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public static void addListener(IUnityAdsListener listener) {
    }

    /**
     * Always fails here, unlike Unity Ads, which initializes for the game ID and can call
     * onInitializationComplete.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "Unity Ads is not available"));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, "Unity Ads is not available"));
    }
}
