/*
 * Settings screen with a pattern-lock switch, a change-pattern row, an upgrade banner and, for
 * non-premium users, an interstitial ad shown when leaving. The lock flag lives in MyPreferences
 * under IsPassword, and whether a Pattern string is stored decides if enabling the switch just
 * sets the flag or first opens WhatsPatternSetActivity. onResume re-syncs the switch from
 * IsPassword whenever the screen returns. onBackPressed finishes at once when no ad is held and
 * otherwise shows it, with the ad callbacks calling finish afterwards.
 */
package com.velrabex.happylucky.webwhatspro.Lead_VelraBex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrabex.happylucky.webwhatspro.AdHelper;
import com.velrabex.happylucky.webwhatspro.AppSettings;
import com.velrabex.happylucky.webwhatspro.GetPremiumActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.LeadHelper;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;

import dmax.dialog.SpotsDialog;

public class WhatsSettingActivity extends AppCompatActivity {

    SpotsDialog adsDialog;
    Switch pwdSwitch;
    RelativeLayout pwdLayout;
    RelativeLayout changePwdLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds a loaded, not yet shown ad; null covers premium, still loading, failed to load and
     * already shown, and in each case onBackPressed finishes directly.
     */
    public InterstitialAd interstitialAd;
    public LeadHelper leadHelper;
    private LinearLayout proBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_settings_activity);
        // initViews has to run before the premium check because it assigns proBanner, which the
        // premium branch hides.
        initViews();

        AppSettings premiumState = SettingsStore.getInstance(getApplicationContext()).loadSettings();
        if (!premiumState.isPremium()) {
            AdHelper.initAds(this);
            loadInterstitialAd();
        } else {
            proBanner.setVisibility(View.GONE);
        }

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        leadHelper = new LeadHelper(this);
        adsDialog = new SpotsDialog(this, getResources().getString(R.string.strAdsDialogText), R.style.Custom);
        // Assigned here in onCreate so the store is ready before onResume first reads it.
        prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        pwdLayout = findViewById(R.id.laypwd);
        changePwdLayout = findViewById(R.id.laychangepwd);
        pwdSwitch = findViewById(R.id.swtpwd);

        pwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off keeps the stored pattern, so turning it on later sets the
                // flag again without asking for a new pattern.
                if (!isChecked) {
                    prefsEditor.putBoolean("IsPassword", false).apply();
                } else {
                    // With no pattern saved, the flag is not written here; after returning,
                    // onResume sets the switch from whatever IsPassword then holds.
                    if (prefs.getString("Pattern", null) == null) {
                        Intent intent = new Intent(WhatsSettingActivity.this, WhatsPatternSetActivity.class);
                        intent.putExtra("Type", "Set");
                        startActivity(intent);
                    } else {
                        prefsEditor.putBoolean("IsPassword", true).apply();
                    }
                }

            }
        });

        pwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the switch, which runs the same listener as toggling the
                // switch itself.
                if (pwdSwitch.isChecked()) {
                    pwdSwitch.setChecked(false);
                } else {
                    pwdSwitch.setChecked(true);
                }
            }
        });

        changePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the pattern needs an existing one; otherwise only a toast is shown.
                if (prefs.getString("Pattern", null) == null) {
                    Toast.makeText(WhatsSettingActivity.this, "Please set Password First", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(WhatsSettingActivity.this, WhatsPatternSetActivity.class);
                    intent.putExtra("Type", "Set");
                    startActivity(intent);
                }
            }
        });
    }

    public void initViews() {
        proBanner = findViewById(R.id.pro_banner);
        Button upgrade = findViewById(R.id.upgrade);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WhatsSettingActivity.this, GetPremiumActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // setChecked runs the switch listener only when the state changes, so a switch already in
        // sync writes nothing.
        if (prefs.getBoolean("IsPassword", false)) {
            pwdSwitch.setChecked(true);
        } else {
            pwdSwitch.setChecked(false);
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is kept only once loaded; a back press before that finishes without an ad.
        InterstitialAd.load(this,
                getString(R.string.google_interstitial_1),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Closing a shown ad completes the pending back navigation.
                                Log.d("TAG", "The ad was dismissed.");
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                // No dismiss will come, so the back press takes effect here.
                                interstitialAd = null;
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad shows, so a later back press cannot
                                // show it again and finishes directly.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (this.interstitialAd == null) {
            finish();
        } else {
            showInterstitialAd();
        }
    }

    public void showInterstitialAd() {
        if (interstitialAd != null) {
            // Show the loading dialog for a moment before the ad appears
            adsDialog.show();
            // new Handler() binds to the calling thread's looper; from onBackPressed that is the
            // main thread, so the delayed show runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissDialog(adsDialog);
                    // An earlier press may have shown the ad and cleared the field meanwhile.
                    if (interstitialAd != null) {
                        interstitialAd.show(WhatsSettingActivity.this);
                    }
                }
            }, 1000);
        }
    }
}
