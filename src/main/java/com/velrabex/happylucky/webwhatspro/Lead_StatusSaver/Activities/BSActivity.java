/*
 * Shows a tabbed saver for one messaging app's status media, with Images, Videos and Gallery pages
 * and a banner ad. On Android 10 and later it also shows a dialog asking the user to pick the
 * app's .Statuses folder through the storage access picker. Six protected methods set the layout,
 * package, name, folder, pager adapter and launcher, so a subclass can retarget the screen by
 * overriding them. A picked folder's tree URI is persisted and stored in a StoragePermissionHelper
 * built with appPackage(), whose granted flag decides whether the dialog appears. onCreate sets up
 * the permission check, the tabs and the banner in that order, and onResume rebuilds the dialog.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.AdsManager;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.helper.StoragePermissionHelper;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrabex.happylucky.webwhatspro.media.adapter.TabPagerAdapter;
import com.velrabex.happylucky.webwhatspro.media.util.StatusFolderState;
import com.velrabex.happylucky.webwhatspro.media.util.WhatsAppUtils;

import java.io.File;

public class BSActivity extends AppCompatActivity {
    FragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    ImageView appIcon, backButton;
    Context context;
    TabLayout tabLayout;
    private StoragePermissionHelper permissionHelper;
    /**
     * Replaced on each showPermissionDialog call; onResume dismisses the previous one first, so
     * only the newest can be on screen.
     */
    private AlertDialog permissionDialog;
    FrameLayout adContainer;
    public AdView bannerAd;
    /**
     * Sizes the banner from the full display width, not the container. The value named widthPixels
     * holds the density, so for example 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / widthPixels);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // The WhatsApp saver (WappActivity) is this screen with these five answered for WhatsApp.
    protected int layoutId() {
        // The layout must contain adView, viewpager_wapp, tablayout, relGoBack and relBWappIcon,
        // which onCreate and its helpers look up.
        return R.layout.status_activity_bs;
    }

    protected String appPackage() {
        return "com.whatsapp.w4b";
    }

    protected String appName() {
        return "BusinessWhatsapp";
    }

    protected String statusFolder() {
        // Relative to the external storage root; openStatusFolderPicker checks it on disk and
        // turns each slash into %2F for the picker's starting location.
        return "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    }

    protected FragmentPagerAdapter createPagerAdapter() {
        return new TabPagerAdapter(getSupportFragmentManager());
    }

    protected void openApp() {
        WhatsAppUtils.openBusinessWhatsApp(this);
    }

    private void loadBannerAd() {
        // Each call makes a new AdView and clears the container first, so it holds one banner; it
        // is called only once, from onCreate.
        adContainer = findViewById(R.id.adView);
        bannerAd = new AdView(this);

        bannerAd.setAdUnitId(getResources().getString(R.string.google_banner_1));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = buildAdSize();
        bannerAd.setAdSize(adSize);

        bannerAd.loadAd(adRequest);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                // Make the AdView visible
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    private void openStatusFolderPicker() {
        Uri optionalUri = null;
        String folderName = Environment.getExternalStorageDirectory() + "/";
        String statusPath = folderName + statusFolder();
        File whatsappfolder = new File(statusPath);
        String wappurl = "WhatsApp%2FMedia%2F.Statuses";
        // If the folder exists, its encoded path becomes the target, e.g.
        // Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses; otherwise
        // the fixed WhatsApp%2FMedia%2F.Statuses path set above is kept.
        if (whatsappfolder.exists()) {
            wappurl = statusFolder().replace("/", "%2F");
        }

        StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
        // createOpenDocumentTreeIntent needs API 29. That holds here, because the picker is
        // reached only from the dialog that onCreate and onResume show on Q and later.
        Intent intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        String scheme = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString();
        Log.d("TAG", "INITIAL_URI scheme: " + scheme);
        String targetDirectory = wappurl;
        // The picker's initial root URI becomes a document URI by swapping /root/ for /document/;
        // then %3A, an encoded colon, joins it to the encoded folder path.
        String uri = scheme.replace("/root/", "/document/");
        // Now, combine content and uri with %3A
        uri += "%3A" + targetDirectory;
        optionalUri = Uri.parse(uri);
        // Pointing the initial Uri to the statuses directory
        intent.putExtra("android.provider.extra.INITIAL_URI", optionalUri);
        Log.d("lololo", "uri: " + optionalUri.toString());
        // Start the SAF picker
        try {
            //noinspection NewApi
            startActivityForResult(intent, 6);
        } catch (ActivityNotFoundException ignored) {
            // No file manager app installed
        }
    }

    private void setupTabs() {
        viewPager = findViewById(R.id.viewpager_wapp);
        tabLayout = findViewById(R.id.tablayout);

        // Tab positions 0, 1 and 2 go straight to setCurrentItem, so the tab order must match the
        // pager adapter's page order.
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.getTabAt(1);
        tabLayout.addTab(tabLayout.newTab().setText("Gallery"));
        tabLayout.getTabAt(2);

        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Swipes move the tab indicator through this listener, and tab taps move the pager through
        // the one below, which keeps both in step.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View customLayout = LayoutInflater.from(context).inflate(R.layout.status_permission_dialog, findViewById(android.R.id.content), false);
        Button openFolderButton = customLayout.findViewById(R.id.buttonAllow);

        builder.setView(customLayout);
        permissionDialog = builder.create();

        openFolderButton.setOnClickListener(v -> {
            openStatusFolderPicker();
            permissionDialog.dismiss();
        });

        // The dialog is built on every call but shown only while the helper reports no grant; its
        // button opens the picker and then closes the dialog.
        if (!permissionHelper.isPermissionGranted()) {
            permissionDialog.show();
        } else {
            permissionDialog.dismiss();
        }
    }

    public void selectImagesTab() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Request code 320 with a result that is not OK reports a failed update. Any other OK result
     * with data is treated as a folder pick, including the picker's request code 6, which is never
     * tested by value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // In-app update check
        if (requestCode == 320 && resultCode != RESULT_OK) {
            Toast.makeText(this, "Update Failed", Toast.LENGTH_LONG).show();
        } else if (resultCode == RESULT_OK && intent != null) {
            Uri treeUri = intent.getData();
            // Check that the user picked the .Statuses folder
            if (treeUri.getPath().endsWith(".Statuses")) {
                final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                // A persistable grant keeps read and write access to the tree across restarts,
                // which the stored flag and URI depend on.
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                // Remember the granted directory
                permissionHelper.setPermissionGranted(true);
                // Kept with this saver's grant, so that its tab fragments read the chosen folder,
                // also after a restart.
                permissionHelper.setStatusTreeUri(treeUri);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both shared loaded flags are cleared before leaving; the back button in the layout only
        // calls finish and leaves them unchanged.
        StatusFolderState.videosLoaded = StatusFolderState.imagesLoaded = false;

        AdsManager.getInstance().showInterstitial(this, new AdsManager.AdCallback() {
            @Override
            public void onAdDismissed() {

            }
        });

        // finish is called right after the interstitial request, without waiting for
        // onAdDismissed, which is empty.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        context = this;

        // Setup tabs & check permission
        this.permissionHelper = new StoragePermissionHelper(this, appPackage());
        // The helper must exist before showPermissionDialog, which queries it. Below Q no dialog
        // is shown here or in onResume, so the picker is never offered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (WhatsAppUtils.isAppInstalled(appPackage(), this)) {
                showPermissionDialog();
            } else {
                Toast.makeText(getApplicationContext(), "Your " + appName() + " is not installed, Please Register your account",Toast.LENGTH_LONG).show();
            }
        }

        backButton = findViewById(R.id.relGoBack);
        appIcon = findViewById(R.id.relBWappIcon);
        setupTabs();

        // Tabs must already be set up, because the video extra moves the pager to page 1.
        if (getIntent() != null) {
            boolean isVideoOpen = this.getIntent().getBooleanExtra("video", false);
            if (isVideoOpen) {
                viewPager.setCurrentItem(1);
            }
        }

        // On back click listener
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Open WhatsApp onclick
        appIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WhatsAppUtils.isAppInstalled(appPackage(), BSActivity.this)) {
                    openApp();
                } else {
                    Toast.makeText(getApplicationContext(), "Your " + appName() + " is not installed!",Toast.LENGTH_LONG).show();
                }
            }
        });

        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Dismiss the dialog if it is showing
        if (permissionDialog != null && permissionDialog.isShowing()) {
            // onResume also runs right after onCreate, so the dialog made there is dismissed here
            // and replaced by a new one.
            permissionDialog.dismiss();
        }
        // Show the dialog again if WhatsApp Business is installed; it only appears while permission is missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (WhatsAppUtils.isAppInstalled(appPackage(), this)) {
                showPermissionDialog();
            }
        }
        super.onResume();
    }

}
