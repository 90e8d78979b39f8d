/*
 * Shows one status item at a time and lets the user act on it. onCreate wires the buttons, pager
 * and panels, and starts ad loading. Clicks all go through onClick, which stores the view id for
 * handleSelectedAction to dispatch on. StatusDatabase's saved flag for the current page's title
 * decides whether the download or the downloaded panel shows. It is checked at start, on scrolls
 * and after a successful copy. The home button finishes the screen only after an interstitial is
 * dismissed or fails to show, or at once when no ad is loaded.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Activity_Status;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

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
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DepthPageTransformer;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.HackyViewPager;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.adapter.StatusPagerAdapter;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;

/**
 * Full-screen pager over AppConstants.statusFiles, opened at the position passed in the intent. It
 * offers download, repost, send and set-as actions for the current item. Banner and interstitial
 * ads load unless the user is premium.
 */
public class ImageViewerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This screen's banner: each loadBannerAd call replaces it, and onDestroy destroys whichever
     * view it holds at that time.
     */
    public AdView adView;
    /**
     * Assigned only in onCreate's non-premium branch, so for premium users it stays null and no
     * banner code runs.
     */
    private FrameLayout adContainer;
    /**
     * Progress dialog shown for the short delay before an interstitial appears.
     */
    SpotsDialog spotsDialog;
    /**
     * Null until a load succeeds. It is cleared again when the ad shows, fails to load or fails to
     * show, and onOptionsItemSelected branches on that.
     */
    public InterstitialAd interstitialAd;
    HackyViewPager pager;
    StatusPagerAdapter adapter;
    StatusDatabase downloadStore;
    /**
     * Starts as the intent's position and then follows onPageSelected.
     */
    int startPosition = 0;
    LinearLayout downloadPanel,downloadedPanel;
    ImageView savedButton,downloadButton,repostButton,sendButton,infoButton,deleteButton;
    /**
     * Id of the last clicked action view; handleSelectedAction compares it against each action id.
     */
    int selectedActionId = 0;
    StatusInfo currentItem;

    /**
     * Converts the container's pixel width into the dp width that the adaptive banner size needs.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Despite its name this holds the display density, the pixels per dp.
        float widthPixels = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Width is 0 if the container has not been laid out yet, so the full screen width is used
        // instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Example: a 1080 px container at density 2.75 gives 1080 / 2.75 = 392.7, truncated to a
        // 392 dp banner.
        int adWidth = (int) (adWidthPixels / widthPixels);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView on every call and clears the container first, so only one banner is
     * ever attached.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_1));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is only made visible once an ad has arrived, so a failed load
                // leaves no empty space.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }


        });
    }

    /**
     * Loading is asynchronous: the field stays null until the callback below stores the ad.
     */
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.google_interstitial_1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                ImageViewerActivity.this.interstitialAd = interstitialAd;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");


                        // Dismissal completes the back navigation that the home button deferred to
                        // the ad.
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                        // No dismiss will come, so the screen is left here.
                        ImageViewerActivity.this.interstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.

                        ImageViewerActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // This assigns the activity's field, since no parameter here shadows it. A later
                // home press then finishes at once instead of waiting on an ad.
                interstitialAd = null;

            }
        });
    }

    /**
     * Only one branch can match because selectedActionId holds a single id; an id no branch checks
     * does nothing.
     */
    private void handleSelectedAction() {
        // Re-read from the pager because currentItem is only refreshed by onPageSelected, which
        // has not fired if the user never swiped.
        currentItem = AppConstants.statusFiles.get(pager.getCurrentItem());

        if (selectedActionId == R.id.download) {
            try {
                File source = new File(currentItem.getContent());
                File destination = FileUtils.createTargetFile(ImageViewerActivity.this, AppConstants.SAVED_IMAGE_TYPE);
                FileUtils.copyFile(ImageViewerActivity.this, source, destination);
                // Recorded under the item's title, which is the key the panel checks later pass to
                // isSaved.
                downloadStore.addSaved(currentItem.getTitle(), destination.getName());

                AppConstants.statusFiles.get(pager.getCurrentItem()).setHidden(true);

                Toast.makeText(getApplicationContext(), AppConstants.SAVED_MESSAGE, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing was saved, so the download panel stays.
                return;
            }

            // Same panel swap the saved-state checks perform, done here so the change shows
            // without a scroll.
            findViewById(R.id.llDownload).setVisibility(View.GONE);
            findViewById(R.id.llDownload1).setVisibility(View.VISIBLE);
        }

        if (selectedActionId == R.id.repost) {
            String packageName = AppConstants.WHATSAPP_PACKAGE;
            // Repost targets one package directly with setPackage, so it is only tried when that
            // app is installed.
            if (ShareUtils.isAppInstalled(this, packageName)) {

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType(AppConstants.SHARE_MIME_TYPE);
                // The shared text is followed on a new line by a store link built from this app's
                // own package name.
                i.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT + "\n" +"https://play.google.com/store/apps/details?id="+getPackageName());
                i.putExtra(Intent.EXTRA_STREAM, ShareUtils.getShareUri(this, new File(currentItem.getContent())));
                i.setPackage(packageName);
                startActivity(i);
            } else {
                Toast.makeText(this,  AppConstants.APP_NOT_INSTALLED_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        }

        // Unlike repost, this sends no link and lets the user pick any app through a chooser.
        if (selectedActionId == R.id.send) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType(AppConstants.SHARE_MIME_TYPE);
            i.putExtra(Intent.EXTRA_STREAM, ShareUtils.getShareUri(ImageViewerActivity.this, new File(currentItem.getContent())));
            i.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
            startActivity(Intent.createChooser(i, AppConstants.SHARE_CHOOSER_TITLE));
        }
        // The info button starts a "set as" flow: the file is exposed through the FileProvider
        // authority with a read grant, so the receiving app can open it.
        if (selectedActionId == R.id.info) {

            Intent mIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            File file = new File(currentItem.getContent());
            Uri imageUri = FileProvider.getUriForFile(ImageViewerActivity.this, "com.velrabex.happylucky.webwhatspro.provider", file);
            mIntent.setDataAndType(imageUri, "image/jpg");

            mIntent.putExtra("mimeType", "image/jpg");
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(mIntent, "Set As");
            // The chooser runs with request code 200.
            startActivityForResult(chooser, 200);

        }
        // Shown when the user taps the already-downloaded icon; nothing is copied again.
        if (selectedActionId == R.id.imgsaved) {

            Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
        }
    }
    public void showInterstitialAd() {
        // With no loaded ad this does nothing; the home handler finishes directly in that case.
        if (interstitialAd != null) {
            spotsDialog.show();
            // The progress dialog stays up for 1000 ms before the ad is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissDialog(spotsDialog);
                    // An earlier press may have shown the ad and cleared the field meanwhile.
                    if (interstitialAd != null) {
                        interstitialAd.show(ImageViewerActivity.this);
                    }
                }
            }, 1000);
        }

    }

    /**
     * Every action button shares this listener, so all of them are dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        selectedActionId = view.getId();
        handleSelectedAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_preview);
        // Created before any ad path runs, since showInterstitialAd shows it.
        spotsDialog = new SpotsDialog(this, this.getResources().getString(R.string.strAdsDialogText), R.style.Custom);
        findViewById(R.id.close).setOnClickListener(view -> onBackPressed());
        downloadStore= new StatusDatabase(getApplicationContext());

        downloadButton = findViewById(R.id.download);
        savedButton = findViewById(R.id.imgsaved);
        savedButton.setOnClickListener(this);
        downloadPanel = findViewById(R.id.llDownload);
        downloadedPanel = findViewById(R.id.llDownload1);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        infoButton = findViewById(R.id.info);
        infoButton.setOnClickListener(this);
        repostButton = findViewById(R.id.repost);
        repostButton.setOnClickListener(this);
        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);



        // Defaults to the first item when the intent carries no position.
        startPosition = getIntent().getIntExtra(AppConstants.EXTRA_POSITION, 0);


        pager = findViewById(R.id.pager);
        // The pager and every handler index AppConstants.statusFiles directly. It must be filled
        // and hold startPosition before this screen opens, or get() throws.
        adapter = new StatusPagerAdapter(this, AppConstants.statusFiles);
        pager.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // Set before the page-change listener is added, so no callback fires for this jump. The
        // explicit saved check below handles the start page.
        pager.setCurrentItem(startPosition);


        pager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.TransformType.DEPTH));

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Runs on each scroll frame and reads pager.getCurrentItem() rather than the
                // position argument. The panels flip once the pager's current item changes during
                // a swipe.
                if (downloadStore.isSaved(AppConstants.statusFiles.get(pager.getCurrentItem()).getTitle())) {

                    downloadPanel.setVisibility(View.GONE);
                    downloadedPanel.setVisibility(View.VISIBLE);


                } else {

                    downloadedPanel.setVisibility(View.GONE);
                    downloadPanel.setVisibility(View.VISIBLE);


                }

            }

            @Override
            public void onPageSelected(int position) {
                startPosition = position;
                // Keeps currentItem and startPosition in step with the visible page.
                currentItem = AppConstants.statusFiles.get(pager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Sets the panels for the opening page, which no scroll event has covered yet.
        if (downloadStore.isSaved(AppConstants.statusFiles.get(pager.getCurrentItem()).getTitle())) {

            downloadPanel.setVisibility(View.GONE);
            downloadedPanel.setVisibility(View.VISIBLE);


        } else {

            downloadedPanel.setVisibility(View.GONE);
            downloadPanel.setVisibility(View.VISIBLE);


        }


        downloadButton.setOnClickListener(this);

        // Premium is read once here, so a change made while this screen is open takes effect next
        // time it opens.
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {


            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                }
            });


            // Builds a default configuration with no options set.
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder()
                            .build();
            MobileAds.setRequestConfiguration(configuration);
            adContainer = findViewById(R.id.adContainerView);
            // Posted so loadBannerAd runs after layout, when the container's width can be
            // measured.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
            // The interstitial loads alongside the banner so it can be ready before the user
            // presses home.
            loadInterstitialAd();
        }
    }

    @Override
    public void onDestroy() {
        // adView is null for premium users or when the banner never loaded, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // With no ad loaded the screen closes now; otherwise the ad callbacks call finish
                // after dismissal or a failed show.
                if (interstitialAd == null) {
                    finish();
                } else {
                    showInterstitialAd();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
