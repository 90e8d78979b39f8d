/*
 * Shows one image file full-screen with zoom, share and delete; the path comes in the "fileuri"
 * extra. Delete opens ChatMessageDeleteActivity with file_type "clean_image_preview", and a local
 * broadcast carrying that value makes deleteImage remove the file. After a delete it posts a
 * sticky ActionEvent 9001 so the file grid reloads, then closes. For non-premium users a banner
 * and an interstitial are loaded; back and home leave through the interstitial when one is ready,
 * and its dismiss finishes.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.BaseActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.cleaner.ActionEvent;
import com.velrabex.happylucky.webwhatspro.util.MediaFileUtils;

import dmax.dialog.SpotsDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImagePreview extends BaseActivity {

    private ImageView backButton;
    private XuanImageView imageView;
    public String filePath;
    private RelativeLayout deleteOptionLayout;
    /**
     * When true the delete and share bar is hidden. A missing extra reads as false.
     */
    boolean fromVideoGallery = false;
    private ImageView deleteButton, shareButton;
    public InterstitialAd interstitialAd;
    SpotsDialog loadingDialog;
    private FrameLayout adContainer;
    public AdView adView;

    /**
     * Does not call super; it either finishes at once or leaves finishing to the interstitial
     * callbacks.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd == null) {

            finish();

        } else {
            showInterstitialAd();
        }

    }

    /**
     * Registered at the end of onCreate and removed in onDestroy. It acts only on this screen's
     * delete value.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String value = intent.getStringExtra("listenerEvent");
            if (value != null && value.equals("clean_image_preview")) {

                deleteImage(filePath);
            }
        }
    };

    /**
     * Same sizing as the grid screen. For example, a 720 px wide container at density 2.0 gives a
     * 360 dp banner; an unlaid container falls back to the screen width.
     */
    private AdSize buildAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (adWidthPixels / density));
    }
    private void registerReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("custom-event-name"));
        //register broadcastreceiver
    }

    private void loadBannerAd() {

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_1));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize                                                           = buildAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest                                                     = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

                // Unlike the grid screen, this one has no upgrade banner to hide.
                adContainer.setVisibility(View.VISIBLE);


            }
        });
    }
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.google_interstitial_1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Until this runs the field is null, so back finishes directly.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        Log.d("TAG", "The ad was dismissed.");
                        // The ad's dismiss is what closes the preview.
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
                        // Cleared once shown, so the ad is not shown twice.
                        interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    public void showInterstitialAd() {
        // No ad loaded means no dialog and no delay.
        if (interstitialAd != null) {

            loadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissDialog(loadingDialog);
                    // An earlier press may have shown the ad and cleared the field meanwhile.
                    if (interstitialAd != null) {
                        interstitialAd.show(ImagePreview.this);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cleaner_image_preview);

        loadingDialog = new SpotsDialog(this, getResources().getString(R.string.strAdsDialogText), R.style.Custom);
        // Premium users skip ad setup, so adView stays null and the lifecycle methods do nothing
        // with it.
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {

            loadInterstitialAd();

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            adContainer = findViewById(R.id.ad_view_container);
            // Posting waits for layout, so buildAdSize sees a non-zero container width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }


        imageView                  = findViewById(R.id.image);
        deleteOptionLayout         = findViewById(R.id.del_option);
        deleteButton               = findViewById(R.id.delete);
        shareButton                = findViewById(R.id.share);

        // A short step delay, so the double-tap zoom runs at once.
        int mDoubleTapDelayTimeMs = 10;
        imageView.setDoubleTapScaleRunnableDelay(mDoubleTapDelayTimeMs);
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("fileuri");
            // getExtras is non-null whenever "fileuri" was put; an absent boolean reads false.
            fromVideoGallery = intent.getExtras().getBoolean("boolean_videogallery");
        }

        if (fromVideoGallery) {
            deleteOptionLayout.setVisibility(View.GONE);
        } else {
            deleteOptionLayout.setVisibility(View.VISIBLE);
        }

        backButton              = findViewById(R.id.pri_back);
        // With no path, no image loads and the buttons get no listeners, but the receiver is still
        // registered.
        if (filePath != null) {
            Picasso.get().load(new File(filePath)).into(imageView);


            if (filePath != null) {
                Picasso.get().load(new File(filePath)).into(imageView);
            }

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The on-screen back button skips the interstitial and finishes directly.
                    finish();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handed over as a content Uri of the app's FileProvider.
                    Uri bmpUri = ShareUtils.getShareUri(ImagePreview.this, new File(filePath));
                    shareImage(ImagePreview.this, bmpUri);

                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ImagePreview.this, ChatMessageDeleteActivity.class);
                    intent.putExtra("file_type", "clean_image_preview");
                    // No count is passed here; the confirm screen answers through the receiver.
                    startActivity(intent);

                }
            });

        }

        registerReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                if (interstitialAd == null) {

                    finish();

                } else {

                    showInterstitialAd();
                }


                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    public static void shareImage(Activity activity, Uri bmpUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this cool app from " + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());


        shareIntent.setType("image/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }


    public void deleteImage(String s) {
        File myFile = new File(s);

        System.out.println("asdf my path is here " + myFile);
        // The MediaStore entry is removed before the file itself. Only a file still there stops the
        // flow: the event, finish and toast follow a delete.
        boolean deleted = MediaFileUtils.deleteFromMediaStore(getContentResolver(), myFile);
        System.out.println("asdf my path is here01 " + deleted);
        // Delete counts as done either when it succeeds or when the file is already gone. Example:
        // delete() returns false but exists() is false, so the flow goes on. Only a file still on
        // disk returns early, with no toast.
        if (!myFile.delete() && myFile.exists()) {
            return;
        }
        // Tells the file list to leave selection mode and reload its list without this file. Sticky,
        // since the list is stopped beneath this full-screen preview until it starts again.
        EventBus.getDefault().postSticky(new ActionEvent(9001));

        // The toast below still shows after finish.
        finish();


        Toast.makeText(this, getResources().getString(R.string.image_delete), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super, then the receiver is removed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onPause() {
        // The banner is paused and resumed with the activity; the null checks cover premium users.
        if (null != adView) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adView) {
            adView.resume();
        }
    }
}
