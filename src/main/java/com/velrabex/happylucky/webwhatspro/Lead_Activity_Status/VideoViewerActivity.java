/*
 * Plays one status video and acts on the same file through download, repost, send and delete
 * buttons. onCreate finds the file path from the intent or from AppConstants.statusList, starts
 * playback, and shows one of three button rows depending on where the file came from and whether
 * StatusDatabase already records it as saved. Every action button goes through onClick, which
 * stores the clicked id, and then handleAction, which branches on that id. The close button, back
 * and home-up all leave the same way: if an interstitial is held it is shown first and the
 * callback finishes the activity, otherwise the activity finishes at once.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Activity_Status;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;

/**
 * Plays one status video with download, repost, send and delete actions. EXTRA_FROM_SAVED picks
 * whether the file comes from the intent extras or from AppConstants.statusList. Leaving the
 * screen goes through an interstitial whenever one is loaded.
 */
public class VideoViewerActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activity = this;
    VideoView videoView;
    String filePath;
    /**
     * Id of the last clicked view. onClick sets it just before handleAction reads it, and the
     * starting value 0 matches none of handleAction's branches.
     */
    int selectedViewId = 0;
    ImageView downloadButton;
    ImageView sendButton;
    ImageView repostButton;
    ImageView deleteButton;
    String fileName;
    MediaController mediaController;
    /**
     * Index into statusList, or into savedStatuses when EXTRA_FROM_SAVED is set. handleAction
     * reuses it to name the saved copy.
     */
    int position = 0;
    /**
     * Holds an ad only between a successful load and its show or failure. While it is null,
     * leaving the screen finishes at once.
     */
    public InterstitialAd interstitialAd;
    SpotsDialog progressDialog;
    /**
     * Records pairs of source name and saved name. onCreate and the delete branch read it to
     * decide what to show and what to remove.
     */
    StatusDatabase statusDatabase;
    /**
     * llDownload, llDelete and llDownloadSaved (R.id.llDownload1) are the three action rows.
     * onCreate leaves exactly one of them visible, and a successful download switches from
     * llDownload to llDownloadSaved.
     */
    LinearLayout llDownload;
    LinearLayout llDelete;
    ImageView savedButton;
    LinearLayout llDownloadSaved;

    /**
     * First Interstitial Ad
     */
    private void loadInterstitialAd() {
        // The load runs asynchronously, so the field stays null until onAdLoaded runs. A back
        // press before that finishes without an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.google_interstitial_1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The parameter shadows the field, so the outer instance is named explicitly to
                // store the ad.
                VideoViewerActivity.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // On the ad path, the activity closes here rather than in onBackPressed.
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        // No dismiss will come, so the screen is left here.
                        VideoViewerActivity.this.interstitialAd = null;
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The field is cleared once the ad is shown, so later presses finish
                        // directly instead of showing the same ad again.
                        VideoViewerActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // This resolves to the activity field, because the load callback declares no field
                // of its own. Back therefore keeps finishing immediately.
                interstitialAd = null;
            }
        });
    }


    /**
     * Builds a share URI for the current file and then runs the branch that matches
     * selectedViewId. The ids are distinct, so at most one branch runs per click, and any other id
     * does nothing.
     */
    private void handleAction() {
        // Computed on every call, although only the repost and send branches use it.
        Parcelable uri = ShareUtils.getShareUri(this, new File(filePath));
        // Copies the file into SAVE_FOLDER_NAME and records it, so the next onCreate for this
        // entry sees it as saved.
        if (selectedViewId == R.id.download) {
            try {
                final File srcFile = new File(filePath);
                // The copy's name is taken from the list entry at position. The same
                // EXTRA_FROM_SAVED extra used in onCreate decides which list is read.
                File destFile = getIntent().getBooleanExtra(AppConstants.EXTRA_FROM_SAVED, false) ?
                        FileUtils.getOutputFile(this, AppConstants.SAVE_FOLDER_NAME, FileUtils.buildSavedName(new File(AppConstants.savedStatuses.get(position).getContent()).getName())) :
                        FileUtils.getOutputFile(this, AppConstants.SAVE_FOLDER_NAME, FileUtils.buildSavedName(new File(AppConstants.statusList.get(position).getPath()).getName()));
                // Throws IOException on a failed copy, which skips both the database record and
                // the row swap below.
                com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils.copyFile(this, srcFile, destFile);
                statusDatabase.addSaved(srcFile.getName(), destFile.getName());
                Toast.makeText(getApplicationContext(), AppConstants.SAVED_MESSAGE, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing was saved, so the download button stays.
                return;
            }
            // Same end state as onCreate's already-saved case: download and delete rows hidden,
            // saved row shown.
            findViewById(R.id.llDownload).setVisibility(View.GONE);

            llDelete.setVisibility(View.GONE);
            findViewById(R.id.llDownload1).setVisibility(View.VISIBLE);
        }
        // Tries the package in WHATSAPP_PACKAGE first and then BUSINESS_PACKAGE. If neither is
        // installed, only a toast appears.
        if (selectedViewId == R.id.repost) {
            if (ShareUtils.isAppInstalled(this, AppConstants.WHATSAPP_PACKAGE)) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.setPackage(AppConstants.WHATSAPP_PACKAGE);
                // The receiving app gets read access to the content URI only through this flag.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(share);
            } else if (ShareUtils.isAppInstalled(this, AppConstants.BUSINESS_PACKAGE)) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.setPackage(AppConstants.BUSINESS_PACKAGE);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(share);
            } else {
                Toast.makeText(this, AppConstants.APP_NOT_INSTALLED_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        }
        // Nothing is deleted until the positive button is pressed, and dismiss just closes the
        // dialog.
        if (selectedViewId == R.id.delete) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.delet_status_one)
                    .setPositiveButton(R.string.delete, (dialogInterface, i) -> {
                        final File srcFile = new File(filePath);
                        FileUtils.deleteFile(new File(filePath));
                        // The saved record is removed only when fileName is recorded, and it is
                        // removed by the source file's name.
                        if (statusDatabase.isSaved(fileName)) {
                            statusDatabase.removeSaved(srcFile.getName());
                        }
                        // Goes through onBackPressed, so leaving after a delete also passes
                        // through the interstitial when one is held.
                        onBackPressed();
                    }).setNegativeButton(R.string.dismiss, null).create();
            dialog.setOnShowListener(arg0 -> {
            });
            dialog.show();
        }
        // Unlike repost, no package or grant flag is set, so the user picks the target from a
        // system chooser.
        if (selectedViewId == R.id.send) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(AppConstants.SHARE_MIME_TYPE);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sendIntent, AppConstants.SHARE_CHOOSER_TITLE));
        }
    }




    /**
     * Does nothing when no ad is held. Otherwise it pauses playback, shows the spinner for 1000 ms
     * and then shows the ad; the ad callbacks finish the activity.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            progressDialog.show();
            videoView.pause();
            // The no-argument Handler is bound to the calling thread's looper, here the main
            // thread, so show runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils.dismissDialog(progressDialog);
                    // An earlier press may have shown the ad and cleared the field meanwhile.
                    if (interstitialAd != null) {
                        interstitialAd.show(VideoViewerActivity.this);
                    }
                }
            }, 1000);

        }

    }


    @Override
    public void onBackPressed() {
        // Without an ad, finish at once. With one, finishing is left to the ad's dismiss or
        // failure callback.
        if (interstitialAd == null) {
            finish();
        } else {
            showInterstitialAd();
        }

    }


    @Override
    public void onClick(View view) {
        selectedViewId = view.getId();
        handleAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        statusDatabase = new StatusDatabase(getApplicationContext());
        progressDialog = new SpotsDialog(this, getResources().getString(R.string.strAdsDialogText), R.style.Custom);

        // Close goes through onBackPressed so it follows the same ad rule as back.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llDownload = findViewById(R.id.llDownload);
        llDelete = findViewById(R.id.llDelete);
        llDownloadSaved = findViewById(R.id.llDownload1);
        downloadButton = findViewById(R.id.download);
        deleteButton = findViewById(R.id.delete);
        repostButton = findViewById(R.id.repost);
        repostButton.setOnClickListener(this);
        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        savedButton = findViewById(R.id.imgsaved);
        // R.id.imgsaved matches none of handleAction's branches, so a click only records the id.
        savedButton.setOnClickListener(this);
        activity = this;
        Bundle extras = getIntent().getExtras();
        // Index into statusList or savedStatuses. It defaults to 0 when the extra is absent.
        position = extras.getInt(AppConstants.EXTRA_POSITION, 0);
        videoView = findViewById(R.id.playVidioView);
        mediaController = new MediaController(this);
        mediaController.setPadding(0, 0, 0, 120);
        // From the saved list, path and name come from the extras. If an extra is absent, that
        // field stays null.
        if (getIntent().getBooleanExtra(AppConstants.EXTRA_FROM_SAVED, false)) {
            if (getIntent().getStringExtra(AppConstants.EXTRA_FILE_PATH) != null) {
                filePath = getIntent().getStringExtra(AppConstants.EXTRA_FILE_PATH);
            }
            if (getIntent().getStringExtra(AppConstants.EXTRA_FILE_NAME) != null) {
                fileName = getIntent().getStringExtra(AppConstants.EXTRA_FILE_NAME);
            }
        } else {
            // A null statusList ends the screen before playback. Other exceptions, such as an
            // index out of range, are printed, and execution continues with filePath unset.
            try {
                if (AppConstants.statusList != null) {
                    filePath = AppConstants.statusList.get(position).getPath();
                    fileName = AppConstants.statusList.get(position).getName();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.strNoVideoAvailable), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Same view as videoView. A new MediaController anchored to it drives playback.
        VideoView videoHolder = findViewById(R.id.playVidioView);
        MediaController mediaController = new MediaController(activity);
        mediaController.setAnchorView(videoHolder);
        mediaController.setMediaPlayer(videoHolder);
        videoHolder.setMediaController(mediaController);
        videoHolder.setKeepScreenOn(true);
        videoHolder.setVideoPath(filePath);
        videoHolder.start();
        videoHolder.requestFocus();
        // The lookup key depends on the source: the title of the savedStatuses entry, or the name
        // of the statusList entry, both at position.
        final boolean savedStatus = getIntent().getBooleanExtra(AppConstants.EXTRA_FROM_SAVED, false) ? statusDatabase.isSaved(AppConstants.savedStatuses.get(position).getTitle()) :
                statusDatabase.isSaved(AppConstants.statusList.get(position).getName());
        // Saved-list items only offer delete, already-saved statuses show the saved row, and all
        // others offer download.
        if (getIntent().getBooleanExtra(AppConstants.EXTRA_FROM_SAVED, false)) {
            llDownload.setVisibility(View.GONE);
            llDownloadSaved.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
        } else if (savedStatus) {
            llDownload.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            llDownloadSaved.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
            llDownloadSaved.setVisibility(View.GONE);
            llDownload.setVisibility(View.VISIBLE);
        }

        // Premium users never load an ad, so interstitialAd stays null and leaving never shows
        // one.
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
            loadInterstitialAd();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home-up follows the same rule as onBackPressed.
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
