/*
 * Shows a horizontal list of three help steps and an image loaded with Glide, plus an adaptive
 * AdMob banner for users who are not premium. Ad setup runs only when the stored settings say the
 * app is not premium. The banner is built in a runnable posted to its container, so the
 * container's width is usually known by then. The lifecycle methods pass pause, resume and destroy
 * to the AdView whenever one exists.
 */
package com.velrabex.happylucky.webwhatspro;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<HelpAdapter.HelpStep> items;
    private HelpAdapter adapter;

    private FrameLayout adContainer;
    /**
     * Null for premium users and until loadBannerAd runs, which is why every lifecycle method
     * checks it first.
     */
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        AppSettings settings = SettingsStore.getInstance(getApplicationContext()).loadSettings();

        if(!settings.isPremium()){
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // An empty builder leaves the request configuration at its defaults.
            RequestConfiguration configuration =new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(configuration);

            adContainer = findViewById(R.id.ad_view_container);

            // Posting queues the load behind pending layout on the main thread, so getAdSize can
            // read the container's measured width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }

        recyclerView = findViewById(R.id.rv1);
        ImageView helpImageView = findViewById(R.id.floating_help_im);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupItems();

        Glide.with(getApplicationContext()).load(R.drawable.app_help_main).into(helpImageView);
    }

    /**
     * Converts the container width from pixels to dp for the adaptive size: a width of 1080 px at
     * density 2.625 gives 411.43, which the cast truncates to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // A width of zero means layout has not happened yet, so the full display width is
            // used.
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each step has a text, an icon and two flags, all set to false here.
     */
    private void setupItems() {
        items = new ArrayList<>();
        items.add(new HelpAdapter.HelpStep(getString(R.string.open_wa), R.drawable.ic_wa_real,false,false));
        items.add(new HelpAdapter.HelpStep(getString(R.string.view_status), R.drawable.seen_status,false,false));
        items.add(new HelpAdapter.HelpStep(getString(R.string.back_to_app), R.mipmap.ic_launcher_round,false,false));

        adapter = new HelpAdapter(this, items);

        // The steps scroll sideways in their listed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces anything in the container with a fresh AdView; the unit ID and size are set before
     * loadAd, because a request needs both.
     */
    private void loadBannerAd() {
        this.adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_1));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is only made visible once an ad has loaded; a failed load leaves
                // it as the layout defines it.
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

    @Override
    public void onPause() {
        // Pausing the ad before the activity pauses stops its refresh while the screen is hidden.
        if (this.adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only passes back to the default behaviour, which finishes the activity.
        super.onBackPressed();
    }
}
