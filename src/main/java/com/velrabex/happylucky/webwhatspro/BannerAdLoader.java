/*
 * Loads an AdMob banner into an AdView passed in by the caller, unless the "removeads1" flag in
 * the "myPref" shared preferences is true. The flag is read once in the constructor, so a change
 * made later only counts for a new loader.
 */
package com.velrabex.happylucky.webwhatspro;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdLoader {
    AdView  adView;
    private boolean adsRemoved;
    Context context;

    public BannerAdLoader(Context c, AdView a) {
        adView = a;
        context = c;
        SharedPreferences pref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // A missing key defaults to false, which means ads are loaded.
        adsRemoved = pref.getBoolean("removeads1", false);
    }

    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached even when the load below is skipped; its only visible effect is
        // a toast when the ad closes.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                Toast.makeText(context, "Ad is closed!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdOpened() {

                super.onAdOpened();

            }
        });

        // No request is made when ads are removed, so the AdView stays empty.
        if (!adsRemoved) {
                       adView.loadAd(adRequest);

        }
    }
}
