/*
 * Lists the files of one cleaner category (database, profile photos, wallpapers or voice) in a
 * three-column grid, with select, share and delete. onCreate reads the category from the "name"
 * extra, titles the toolbar, builds the adapter and asks a FileTypePicker to load files;
 * onFilesSelected gets the same request code back and fills the adapter or shows the empty text.
 * Selection mode follows sticky ActionEvents on EventBus, received between onStart and onStop, and
 * the options menu is rebuilt to match. Delete opens ChatMessageDeleteActivity with file_type
 * "clean_display_single", and a local broadcast carrying that value makes the receiver delete the
 * selection. For non-premium users a banner and an interstitial are loaded, and back or home
 * leaves through the interstitial when one is ready.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.velrabex.happylucky.webwhatspro.GetPremiumActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.BaseActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.cleaner.ActionEvent;
import com.velrabex.happylucky.webwhatspro.cleaner.FileTypePicker;
import com.velrabex.happylucky.webwhatspro.cleaner.StickyCommandEvent;
import com.velrabex.happylucky.webwhatspro.cleaner.adapter.FileGridAdapter;
import com.velrabex.happylucky.webwhatspro.cleaner.listener.FileSelectionListener;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter and the picker both get this activity as their listener, so clicks and loaded file
 * lists come back through the callbacks below.
 */
public class FileDisplaySingle extends BaseActivity implements FileSelectionListener,FileGridAdapter.OnFileClickListener {


    /**
     * Upgrade banner. It is hidden for premium users, and also once a banner ad has loaded.
     */
    private LinearLayout proBanner;
    /**
     * Looked up only on the non-premium path; for premium users it stays null and no ad code
     * touches it.
     */
    private FrameLayout adContainer;
    /**
     * This screen's banner; onDestroy destroys it.
     */
    public AdView adView;
    private TextView noCreationText;
    /**
     * Holds the same value as title. The switches match it exactly, while the title checks ignore
     * case.
     */
    private String fileType;
    public String title;
    FileGridAdapter adapter;
    /**
     * Set by code 9999 and cleared by code 8888 or by back; the options menu has items only while
     * it is true.
     */
    private boolean selectionMode = false;
    public TextView countText;
    /**
     * Non-null only from a successful load until the ad shows or fails to show, so back and home
     * use it to choose between finishing at once and showing the ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Shown during the one-second wait before an interstitial is shown.
     */
    SpotsDialog loadingDialog;
    /**
     * Registered in onCreate and removed in onDestroy, so it still hears the broadcast while this
     * screen is stopped under the confirm screen.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String value = intent.getStringExtra("listenerEvent");
            // Only this screen's delete value acts; broadcasts on the same action from other
            // screens are ignored.
            if (value != null && value.equals("clean_display_single")) {
                // Voice selections go through their own adapter delete.
                if (title.equalsIgnoreCase("Voice")) {
                    adapter.deleteSelectedVoiceFiles();
                } else {
                    adapter.deleteSelectedFiles();
                }
            }
        }
    };

    /**
     * Width in dp for an adaptive banner. If the container is not laid out yet, its width of 0
     * falls back to the screen width. Example: 1080 px at density 2.75 gives 392.7, cast down to
     * 392 dp.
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
        // Clearing first keeps a repeated call from stacking a second banner in the container.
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
                // The container becomes visible only once an ad has arrived, and the upgrade
                // banner gives up its place to it.
                adContainer.setVisibility(View.VISIBLE);
                proBanner.setVisibility(View.GONE);
            }
        });
    }
    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous; until it succeeds the field stays null, so leaving the screen
        // just finishes.
        InterstitialAd.load(this, getString(R.string.google_interstitial_1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        Log.d("TAG", "The ad was dismissed.");
                        // Finishing here makes the ad the last step of leaving the screen.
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
                        // Cleared once shown, so the one-shot ad is not shown again.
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

    @Override
    public void onFileClicked(File file) {

        // Only wallpapers and profile photos open a preview; database and voice files show a
        // toast, and any other type does nothing.
        switch (fileType) {
            case "WallPaper":
                Intent intent = new Intent(FileDisplaySingle.this, ImagePreview.class);
                // The preview reads the path from "fileuri". No "boolean_videogallery" is sent, so
                // that flag reads false and the preview shows its delete bar.
                intent.putExtra("fileuri", file.getPath());
                startActivity(intent);
                break;
            case "ProfilePic":
                Intent intent6 = new Intent(FileDisplaySingle.this, ImagePreview.class);
                intent6.putExtra("fileuri", file.getPath());
                startActivity(intent6);
                break;
            case "Database":
                Toast.makeText(this, "Can't open database files!", Toast.LENGTH_LONG).show();
                break;
            case "Voice":
                Toast.makeText(this, "Can't open voice files, you can only delete!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing when no ad is loaded. Otherwise the dialog shows for 1000 ms and then the ad is
     * shown.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {

            loadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dismissDialog(loadingDialog);
                    // An earlier press may have shown the ad and cleared the field meanwhile.
                    if (interstitialAd != null) {
                        interstitialAd.show(FileDisplaySingle.this);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onSelectionChanged(int size) {

    }

    /**
     * Must run before the premium check in onCreate, because the premium branch hides proBanner.
     */
    public void setupProBanner(){
        proBanner = findViewById(R.id.pro_banner);
        Button btn = findViewById(R.id.upgrade);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FileDisplaySingle.this, GetPremiumActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cleaner_own_gallary_single);

        setupProBanner();
        loadingDialog = new SpotsDialog(this, getResources().getString(R.string.strAdsDialogText), R.style.Custom);
        // Premium users get no ads: adContainer and adView stay null, and the lifecycle methods
        // skip them.
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            adContainer = findViewById(R.id.ad_view_container);
            // Posting waits for layout, so buildAdSize can read the container's real width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
            loadInterstitialAd();

        } else  proBanner.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // The category name, for example "Database", "ProfilePic", "WallPaper" or "Voice",
            // which are the values matched below.
            title   = intent.getStringExtra("name");
            fileType = title;

            Toolbar toolbar = findViewById(R.id.toolbar);
            if (title.equalsIgnoreCase("Database")) {
                toolbar.setTitle(title);

            } else if (title.equalsIgnoreCase("ProfilePic")) {
                toolbar.setTitle("Profile Photos");

            } else {
                // For example "WallPaper" becomes "WallPapers" and "Voice" becomes "Voices".
                toolbar.setTitle(title + "s");

            }
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));


            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            noCreationText  = findViewById(R.id.noCreation);
            noCreationText.setVisibility(View.GONE);
            countText       = findViewById(R.id.count);
            RecyclerView rv = findViewById(R.id.recycler_View);
            rv.setLayoutManager(
                    new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
            adapter = new FileGridAdapter(this, this);


            rv.setAdapter(adapter);

            // The loading state lasts until onFilesSelected calls hideLoading.
            showLoading();

            showPickerForType();

            registerReceiver();
        }

    }

    // The request codes come back in onFilesSelected
    private void showPickerForType() {
        // Request codes by type: Database 6, ProfilePic 8, WallPaper 9, Voice 4. onFilesSelected
        // turns each code back into the same type name. Any other type starts no load.
        switch(fileType) {
            case "Database":
            {
                FileTypePicker picker = new FileTypePicker(this, true);
                picker.loadFiles(6);
                break;
            }
            case "ProfilePic":
            {
                FileTypePicker picker = new FileTypePicker(this, true);
                picker.loadFiles(8);
                break;
            }
            case "WallPaper":
            {
                FileTypePicker picker = new FileTypePicker(this, true);
                picker.loadFiles(9);
                break;
            }
            case "Voice":
            {
                FileTypePicker picker = new FileTypePicker(this, true);
                picker.loadFiles(4);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Outside selection mode nothing is inflated, and returning true still shows the empty
        // menu. The database screen gets its own menu.
        if (selectionMode) {
            if (title.equalsIgnoreCase("Database")) {
                getMenuInflater().inflate(R.menu.cleaner_whats_cleaner_database_menu, menu);

            } else {
                getMenuInflater().inflate(R.menu.cleaner_whats_cleaner_menu, menu);

            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The share and delete checks run before the switch, so those items then reach the default
        // branch and the super result is returned.
        if (menuItem.getItemId() == com.velrabex.happylucky.webwhatspro.R.id.share) {
            adapter.shareSelectedFiles();

        }
        if (menuItem.getItemId() == com.velrabex.happylucky.webwhatspro.R.id.delete) {

            Intent intent = new Intent(FileDisplaySingle.this, ChatMessageDeleteActivity.class);
            intent.putExtra("file_type", "clean_display_single");
            // The selection count goes to the confirm screen; the deletion itself comes back
            // through the receiver.
            intent.putExtra("count", adapter.getSelectedCount());
            startActivity(intent);

        }
        switch (menuItem.getItemId()) {
            case android.R.id.home:

                // With no ad loaded, finish at once. Otherwise the ad's dismiss or show failure
                // finishes.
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

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode. Otherwise it leaves the screen, through the
        // interstitial when one is loaded; its dismiss then finishes.
        if (selectionMode) {
            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
        } else if (interstitialAd == null) {
            super.onBackPressed();
            finish();
        } else {
            showInterstitialAd();
        }

    }

    /**
     * The banner is destroyed before super. The receiver registered in onCreate is removed here.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * The banner is paused and resumed with the activity; adView is null for premium users.
     */
    @Override
    public void onPause() {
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

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any sticky ActionEvent posted while stopped, such as 9001 from
        // the preview after a delete.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky means the last ActionEvent is delivered again on each register. Setting the code to
     * 100 makes that later delivery match no branch. MAIN_ORDERED queues delivery on the main
     * thread rather than running it inside post.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ActionEvent switchLevelEvent) {
        if (switchLevelEvent.getCode() == 9999) {// enter selection mode
            selectionMode = true;
            invalidateOptionsMenu();
            switchLevelEvent.setCode(100);
        } else if (switchLevelEvent.getCode() == 8888) {// leave selection mode
            selectionMode = false;
            invalidateOptionsMenu();
            adapter.clearSelection();
        } else if (switchLevelEvent.getCode() == 9001) {
            switchLevelEvent.setCode(100);
            // This is not sticky, so only registered subscribers, this one included, get it. It is
            // queued after this call, so selection mode ends before or while the list reloads.
            EventBus.getDefault().post(new ActionEvent(8888));
            showPickerForType();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Only a leftover StickyCommandEvent is removed here; the sticky ActionEvent stays and is
        // disarmed by code 100.
        StickyCommandEvent event = EventBus.getDefault().getStickyEvent(StickyCommandEvent.class);
        if (event != null) {
            // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(event);
            // "Consume" the sticky event
        }
    }

    @Override
    public void onFilesSelected(ArrayList<File> inUriList, int requestCode, String fileTypeName) {
        hideLoading();
        switch(requestCode) {
            case 9:
            {
                if (inUriList.size() > 0) {
                    adapter.setFiles(inUriList, "WallPaper");
                } else {
                    noCreationText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 8:
            {
                if (inUriList.size() > 0) {
                    adapter.setFiles(inUriList, "ProfilePic");
                } else {
                    noCreationText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6:
            {
                if (inUriList.size() > 0) {
                    adapter.setFiles(inUriList, "Database");
                } else {
                    noCreationText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4:
            {
                if (inUriList.size() > 0) {
                    adapter.setFiles(inUriList, "Voice");
                } else {
                    noCreationText.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

    }

    @Override
    public void onTotalUpdated(int count, int unpacked, long selectedSize) {

    }
}
