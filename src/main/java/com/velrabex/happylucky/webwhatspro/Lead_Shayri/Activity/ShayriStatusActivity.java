/*
 * Lists the statuses of one category, chosen by the CATEGORY_ID and CATEGORY_NAME extras, in a
 * vertical RecyclerView. Users whose loaded settings are not premium also get an adaptive banner
 * and an interstitial on exit. The premium flag is read from SettingsStore in onCreate to set up
 * ads, and again on every back or toolbar press. A non-premium exit goes through
 * showInterstitialAd, which finishes the activity once the ad is dismissed, fails to show or fails
 * to load; a premium exit finishes at once. The banner in bannerAd, when present, gets the pause,
 * resume and destroy calls.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.shayri.AdDialogHelper;
import com.velrabex.happylucky.webwhatspro.shayri.ShayriDataLoader;
import com.velrabex.happylucky.webwhatspro.shayri.adapter.ItemAdapter;

public class ShayriStatusActivity extends BaseShayriActivity {

    /**
     * Stays null for premium users, because only the non-premium branch of onCreate leads to
     * loadBannerAd; the lifecycle methods check for this.
     */
    public com.google.android.gms.ads.AdView bannerAd = null;
    int categoryId = 0;
    String categoryName;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Holds the interstitial only from its load until it shows; it is cleared when the ad shows,
     * fails to show or fails to load.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned only in the non-premium branch of onCreate, so buildAdSize and loadBannerAd may run
     * only after that branch.
     */
    private FrameLayout adContainer;

    /**
     * Returns an adaptive banner size for the current width in dp. Example: a 1080 px container at
     * density 2.75 gives 392 dp, truncated from 392.7.
     */
    private AdSize buildAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // A container not yet laid out reports width 0; the full display width is used then, since
        // 0 would give a 0 dp banner.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setupList() {
        // The intent must carry extras, since getExtras() is used without a check; a missing key
        // gives category 0 and an empty title.
        this.categoryId = getIntent().getExtras().getInt("CATEGORY_ID", 0);
        this.categoryName = getIntent().getExtras().getString("CATEGORY_NAME", "");

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the list ShayriDataLoader returns for categoryId, built once here.
        this.recyclerView.setAdapter(new ItemAdapter(this, ShayriDataLoader.getStatusesByCategory(this, this.categoryId)));

        this.toolbar.setTitle(this.categoryName);

        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed, so the toolbar arrow and the back key leave the screen
                // the same way; the premium flag is read again on each press.
                if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
                    showInterstitialAd();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The banner is kept in bannerAd so that onPause, onResume and onDestroy can forward to it.
     * Clearing the container first keeps at most one banner in it.
     */
    private void loadBannerAd() {
        bannerAd = new com.google.android.gms.ads.AdView(this);

        bannerAd.setAdUnitId(getString(R.string.google_banner_1));

        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        AdSize adSize = buildAdSize();
        bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // The listener is attached after loadAd. Only a successful load changes anything, by
        // making the container visible; a failure leaves it as the layout set it.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    private void showInterstitialAd() {
        // The dialog covers the wait for the ad, and both load callbacks dismiss it.
        AdDialogHelper.showAdDialog(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new interstitial is requested on every call, with nothing preloaded. Each outcome ends
        // the activity: after the ad is dismissed, when it fails to show, or when it fails to
        // load.
        InterstitialAd.load(this, getString(R.string.google_interstitial_1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // finish runs only after the user closes the ad, so the screen stays
                        // behind the ad while it is shown.
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        // No dismiss will come, so the screen is left here.
                        interstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });

                AdDialogHelper.dismissDialog();
                if (interstitialAd != null) {
                    interstitialAd.show(ShayriStatusActivity.this);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                AdDialogHelper.dismissDialog();
                finish(); // Close activity if ad fails to load
            }
        });
    }

    /**
     * super.onBackPressed is never called. Leaving always goes through finish, either at once for
     * premium users or from the interstitial callbacks.
     */
    @Override
    public void onBackPressed() {
        // Show interstitial only if ads are enabled
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
            showInterstitialAd();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayri_activity_status);

        this.recyclerView = findViewById(R.id.rv_status);
        this.toolbar = findViewById(R.id.toolbar);

        // Hide ads if required
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {

            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            MobileAds.setRequestConfiguration(
                    new RequestConfiguration.Builder().build());

            adContainer = findViewById(R.id.ad_view_container);
            // post delays loading until the container is attached and laid out, so buildAdSize can
            // usually read its real width instead of 0.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }

        setupList();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
