/*
 * Shows the settings screen. Its rows open the premium, feedback and privacy policy screens, share
 * a store link to the app, or open the app's store page, and a close button acts as back. When the
 * stored settings are not premium, the screen initializes the mobile ads SDK and, once the
 * container has been laid out, loads an adaptive banner into it. The lifecycle methods then pause,
 * resume and destroy that banner along with the activity. Premium users get no banner, and adView
 * stays null, which the lifecycle methods check for.
 */
package com.velrabex.happylucky.webwhatspro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.velrabex.happylucky.webwhatspro.Lead_Home.PrivacyPolicyActivity;

public class ConfigActivity extends AppCompatActivity {

    /**
     * This screen's banner. The lifecycle methods below pause, resume or destroy it.
     */
    public AdView adView;

    /**
     * Assigned only on the non-premium path, so it stays null for premium users.
     */
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to density-independent units, which the adaptive
     * size expects. Example: a 1080 px wide container at density 2.75 gives (int) 392.7 = 392 dp.
     * A width of 0, as before layout, falls back to the full screen width in pixels.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = this.adContainer.getWidth();
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_1));
        // Clearing first keeps a single banner in the container if loadBanner runs again.
        this.adContainer.removeAllViews();
        this.adContainer.addView(adView);
        // The size is set before loadAd so that the request is made with it.
        adView.setAdSize(getAdSize());
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is only made visible once an ad has actually filled it.
                ConfigActivity.this.adContainer.setVisibility(View.VISIBLE);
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_config);
        // Only this check decides whether any ad code runs on this screen.
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
            MobileAds.initialize(this, initializationStatus -> {
            });
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            this.adContainer = findViewById(R.id.ad_view_container);
            // Posting defers loadBanner until the container has been measured, so getAdSize reads
            // its real width rather than 0.
            this.adContainer.post(new Runnable() {
                @Override
                public void run() {
                    ConfigActivity.this.loadBanner();
                }
            });
        }
        // The close button takes the same path as the system back button.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ConfigActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.rl_pro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConfigActivity.this.startActivity(new Intent(ConfigActivity.this, GetPremiumActivity.class));
            }
        });
        findViewById(R.id.rl_feedback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConfigActivity.this.startActivity(new Intent(ConfigActivity.this, FeedbackActivity.class));
            }
        });
        findViewById(R.id.rl_policy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConfigActivity.this.startActivity(new Intent(ConfigActivity.this, PrivacyPolicyActivity.class));
            }
        });
        findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // NEW_DOCUMENT lets the chosen share target open as its own entry in recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra("android.intent.extra.SUBJECT", "Whatsapp Web");
                // The text is the share_text string, followed by a store link built from this
                // app's package name.
                intent.putExtra("android.intent.extra.TEXT", ConfigActivity.this.getString(R.string.share_text) + "\n https://play.google.com/store/apps/details?id=" + ConfigActivity.this.getApplicationContext().getPackageName());
                ConfigActivity.this.startActivity(Intent.createChooser(intent, "Share link!"));
            }
        });
        findViewById(R.id.rl_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Tries the market: scheme first, which a store app handles; CLEAR_TOP is added to
                // the intent.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ConfigActivity.this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    ConfigActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app: open the store page in a browser instead.
                    ConfigActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + ConfigActivity.this.getPackageName())));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Null on the premium path, where no banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
