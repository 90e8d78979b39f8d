/*
 * A swipeable full-screen viewer for saved status images with buttons to repost, share, set as and
 * delete the image on screen. onCreate copies the non-hidden entries of AppConstants.savedStatuses
 * into items, which the inner adapter reads directly. It opens the pager at the position passed in
 * the intent and, for non-premium users, starts a banner and an interstitial ad. Each button tap
 * stores its view id in selectedId, and performAction acts on the page currently shown. Back,
 * close and home finish at once, or first show a loaded interstitial whose dismissal or failure
 * finishes the activity.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Activity_Status;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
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
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DepthPageTransformer;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.HackyViewPager;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.model.StatusDetails;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so the four action buttons share one handler, onClick, which
 * routes through selectedId to performAction.
 */
public class SaveImageViewerActivity extends AppCompatActivity implements View.OnClickListener {
    public AdView bannerAd;
    /**
     * Stays null until an ad loads, and is cleared again once it is shown or fails to show; while
     * it is non-null, leaving the screen goes through the ad instead of finishing directly.
     */
    public InterstitialAd interstitialAd;
    ImagePagerAdapter pagerAdapter;
    LinearLayout deleteLayout;
    HackyViewPager viewPager;
    /**
     * Shown for one second before the interstitial appears, then dismissed.
     */
    SpotsDialog progressDialog;
    /**
     * View id of the last tapped action button; performAction compares it with each button id, and
     * since the ids differ, at most one branch runs.
     */
    int selectedId = 0;
    /**
     * Backing list for the pager adapter; delete removes entries from it before notifying the
     * adapter.
     */
    ArrayList<StatusInfo> items = new ArrayList<>();
    StatusDatabase statusDatabase;
    /**
     * Starts as the intent's position extra, then is updated by page selection and by the delete
     * confirmation.
     */
    int position = 0;
    ImageView sendButton;
    ImageView repostButton;
    ImageView deleteButton;
    ImageView infoButton;
    /**
     * Set from the pager's current item when a button is tapped or a page is selected.
     */
    StatusInfo currentStatus;
    /**
     * Looked up only in the non-premium branch of onCreate, and only there are the ads that use it
     * loaded.
     */
    private FrameLayout adContainer;

    /**
     * Converts the container width from pixels to dp for an adaptive anchored banner; for example
     * 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Reads zero if the container has not been measured yet, which the check below covers.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
        );
    }

    /**
     * Called from adContainer.post, so the container has normally been laid out and getAdSize can
     * use its real width.
     */
    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.google_banner_1));
        // Clears any earlier banner so a repeated call does not stack two AdViews in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        // Set the ad size on the AdView.
        AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The container is made visible only once a banner has actually arrived.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

    }

    /**
     * Loads one interstitial asynchronously; the field is only filled in the load callback, so a
     * back press before loading finishes just closes the screen.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(this, getString(R.string.google_interstitial_1), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Closing the ad also closes the viewer, because the ad is
                                        // shown only on the way out.
                                        finish();

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                        // No dismiss will come, so the screen is left here.
                                        interstitialAd = null;
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        interstitialAd = null;

                    }
                });
    }

    /**
     * Does nothing when no ad is loaded; callers check for null first and finish themselves in
     * that case.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            progressDialog.show();
            // The Handler is bound to the calling thread's looper, here the main thread, so the ad
            // is shown on the UI thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissDialog(progressDialog);
                    // An earlier press may have shown the ad and cleared the field meanwhile.
                    if (interstitialAd != null) {
                        interstitialAd.show(SaveImageViewerActivity.this);
                    }
                }
            }, 1000);

        }
    }

    /**
     * Re-reads the current page each time, so the action always applies to the image on screen
     * even if currentStatus was set on another page.
     */
    public void performAction() {
        currentStatus = items.get(viewPager.getCurrentItem());

        // Tries the package in WHATSAPP_PACKAGE first, then BUSINESS_PACKAGE; the two intents
        // differ only in setPackage, and a toast is shown when neither is installed.
        if (selectedId == R.id.repost) {
            if (ShareUtils.isAppInstalled(this, AppConstants.WHATSAPP_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(AppConstants.SHARE_MIME_TYPE);
                // The share text is followed by a store listing address built from this app's own
                // package name.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // The stream Uri comes from ShareUtils for the file path held in the status
                // content.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        ShareUtils.getShareUri(SaveImageViewerActivity.this, new File(currentStatus.getContent())));
                shareIntent.setPackage(AppConstants.WHATSAPP_PACKAGE);
                startActivity(shareIntent);
            } else if (ShareUtils.isAppInstalled(this, AppConstants.BUSINESS_PACKAGE)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(AppConstants.SHARE_MIME_TYPE);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        ShareUtils.getShareUri(SaveImageViewerActivity.this, new File(currentStatus.getContent())));
                shareIntent.setPackage(AppConstants.BUSINESS_PACKAGE);
                startActivity(shareIntent);
            } else {
                Toast.makeText(this, AppConstants.APP_NOT_INSTALLED_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        }

        // Sends the image to any app through a system chooser, with the plain share text and no
        // store link.
        if (selectedId == R.id.send) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(AppConstants.SHARE_MIME_TYPE);
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    ShareUtils.getShareUri(SaveImageViewerActivity.this, new File(currentStatus.getContent())));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
            startActivity(Intent.createChooser(shareIntent, AppConstants.SHARE_CHOOSER_TITLE));
        }
        // ACTION_ATTACH_DATA opens a "Set As" chooser, for example to use the image as a wallpaper
        // or contact photo.
        if (selectedId == R.id.info) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

            // The FileProvider authority must match the provider declared for this app, or
            // getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(SaveImageViewerActivity.this,
                    "com.velrabex.happylucky.webwhatspro.provider",
                    new File(currentStatus.getContent()));

            intent.setDataAndType(contentUri, "image/jpg");

            intent.putExtra("mimeType", "image/jpg");
            // The read grant lets the receiving app open the content Uri without storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 200 is passed with the chooser.
            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
        }
        // Asks for confirmation first; nothing is removed if the user dismisses the dialog.
        if (selectedId == R.id.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.delet_status_one);
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                public final void onClick(final DialogInterface dialogInterface, final int i) {

                    try {

                        // The position is read when the user confirms, and the file, database
                        // row and list entry are removed in that order.
                        position = viewPager.getCurrentItem();
                        File file = new File(items.get(position).getContent());
                        FileUtils.deleteFile(file);
                        // The database row is matched by the title of the status captured when
                        // delete was tapped, before the pager moves on to a neighbour.
                        if (statusDatabase.isSaved(currentStatus.getTitle())) {
                            statusDatabase.removeSaved(currentStatus.getTitle());
                        }
                        // Removing the entry before notifyDataSetChanged keeps getCount in step
                        // with the pages the pager rebuilds.
                        items.remove(position);
                        pagerAdapter.notifyDataSetChanged();
                        // When the last image is deleted, the viewer closes instead of showing an
                        // empty pager.
                        if (items.size() <= 0) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(R.string.dismiss, null);

            Dialog dialog = builder.create();
            dialog.setOnShowListener(onShow -> {
            });
            dialog.show();
        }
    }

    /**
     * With no ad loaded the screen finishes at once; otherwise the ad's dismiss or failure
     * callback finishes it.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd == null) finish();
        else showInterstitialAd();
    }

    @Override
    public void onClick(View v) {
        // Records which button was tapped so performAction can branch on it.
        selectedId = v.getId();

        performAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved_status_preview);

        // Built with the text and style resources shown while an ad is being prepared.
        progressDialog = new SpotsDialog(this, getResources().getString(R.string.strAdsDialogText), R.style.Custom);
        // The close button goes through onBackPressed so it follows the same ad-or-finish path.
        findViewById(R.id.close).setOnClickListener(v -> onBackPressed());

        statusDatabase = new StatusDatabase(getApplicationContext());

        deleteLayout = findViewById(R.id.llDelete);
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);

        infoButton = findViewById(R.id.info);
        infoButton.setOnClickListener(this);

        repostButton = findViewById(R.id.repost);
        repostButton.setOnClickListener(this);

        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        // Falls back to 0 when the intent carries no position.
        this.position = getIntent().getIntExtra(AppConstants.EXTRA_POSITION, position);

        viewPager = findViewById(R.id.pager);

        // Only non-hidden statuses are copied, so the intent position is an index into this
        // filtered list, not into savedStatuses.
        this.items = new ArrayList<>();

        for (int i = 0; i < AppConstants.savedStatuses.size(); i++) {

            if (!AppConstants.savedStatuses.get(i).isHidden()) {

                StatusDetails statusDetails = AppConstants.savedStatuses.get(i);
                // Copies content path, title and pinned flag into a new StatusInfo instead of
                // keeping the StatusDetails object.
                StatusInfo statusInfo = new StatusInfo();
                statusInfo.setContent(statusDetails.getContent());
                statusInfo.setTitle(statusDetails.getTitle());
                statusInfo.setPinned(statusDetails.isPinned());

                this.items.add(statusInfo);

            }

        }

        this.pagerAdapter = new ImagePagerAdapter();

        viewPager.setAdapter(this.pagerAdapter);
        // Set after the adapter so the pager already knows how many pages exist.
        viewPager.setCurrentItem(this.position);
        viewPager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.TransformType.DEPTH));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                // The delete bar becomes visible as soon as any page scroll happens.
                deleteLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int page) {
                // Keeps position and currentStatus in step with the page the user swiped to.
                position = page;
                currentStatus = items.get(viewPager.getCurrentItem());

            }
        });


        // Premium users skip SDK setup and both ad loads, so bannerAd and interstitialAd stay null
        // for them.
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            RequestConfiguration requestConfiguration = new RequestConfiguration
                    .Builder()
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            adContainer = findViewById(R.id.adContainerView);
            // Posting defers the banner until after layout, so getAdSize can read the container's
            // measured width.
            adContainer.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd();
                        }
                    });
            // The interstitial starts loading immediately so it may be ready by the time the user
            // leaves.
            loadInterstitialAd();
        }
    }

    @Override
    public void onDestroy() {
        // The banner this activity created is destroyed here.
        if (bannerAd != null) {
            // Skipped when no banner was created, for example for premium users.
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The toolbar home button follows the same ad-or-finish rule as back; other items go to the
     * default handler.
     */
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (interstitialAd == null) {
            finish();
        } else {
            showInterstitialAd();
        }
        return true;
    }

    /**
     * Builds one zoomable page per entry in items, reading the outer list directly so any removal
     * shows up after notifyDataSetChanged.
     */
    public class ImagePagerAdapter extends PagerAdapter {


        /**
         * Removes the page view that instantiateItem returned and added to the container.
         */
        public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            viewGroup.removeView((View) o);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * The pager passes the View from instantiateItem, which is looked up among the StatusInfo
         * entries of items; with no match, POSITION_NONE makes the pager rebuild that page after
         * notifyDataSetChanged.
         */
        public int getItemPosition(final Object o) {
            if (items.contains(o)) {
                return items.indexOf(o);
            }
            return POSITION_NONE;
        }

        /**
         * Inflates a fresh row without a parent, loads the image from its content path into the
         * PhotoView with Glide, and returns the view itself as the page key.
         */
        public Object instantiateItem(final ViewGroup viewGroup, final int n) {
            View inflate = LayoutInflater.from(SaveImageViewerActivity.this).inflate(R.layout.imageview_row, null);
            com.bumptech.glide.Glide.with(viewGroup.getContext()).load(items.get(n).getContent()).into((PhotoView) inflate.findViewById(R.id.imgDisplay));
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(@NonNull final View view, @NonNull final Object o) {
            // Each page's key object is its own view, so identity comparison is enough.
            return view == o;
        }
    }


}
