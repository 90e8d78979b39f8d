/*
 * Lists the image and video files found in the app's save folder in a grid, opens a tapped file in
 * an image or video viewer, and lets the user select files to delete or share. loadMediaFiles
 * fills the static shared list AppConstants.savedStatuses, and sortByDate orders it newest first.
 * SavedAdapter, the tap handler and both file tasks all reach entries of that list by grid
 * position. Selection runs through SelectionListener: each checked cell updates the adapter's
 * checkedStates array, which DeleteFilesTask and ShareFilesTask then read. Non-premium users also
 * get an adaptive banner ad, loaded once the view has been laid out.
 */
package com.velrabex.happylucky.webwhatspro.status;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.SaveImageViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.VideoViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.SquareImageView;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.dialog.StatusHelpDialog;
import com.velrabex.happylucky.webwhatspro.model.StatusDetails;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SavedStatusFragment extends Fragment {
    /**
     * Static, so it survives fragment recreation. The startActivity override sets it, and onResume
     * reads it once and clears it.
     */
    private static boolean launchedExternal = false;
    /**
     * This fragment's banner. A new load destroys the one before, and onDestroy the last.
     */
    public AdView bannerAd;
    /**
     * Position and view of the last tapped cell, recorded by the item click listener before a
     * viewer opens.
     */
    int clickedPosition;
    View clickedView;
    /**
     * Adapter over AppConstants.savedStatuses; it stays null until a scan finds at least one file.
     */
    SavedAdapter adapter;
    /**
     * DeleteFilesTask uses this to remove a deleted file's record by its title.
     */
    StatusDatabase dbHelper;
    TextView whatsappButton;
    public GridView gridView;
    /**
     * Position of the cell whose checked state changed most recently, written by
     * onItemCheckedStateChanged.
     */
    int lastCheckedPosition;
    /**
     * Value of the "whichoneopen" argument, compared case-insensitively with
     * AppConstants.WHATSAPP_FOLDER to choose between WhatsApp and WhatsApp Business.
     */
    String openedFrom;
    /**
     * Snapshot taken by the action-mode select-all item, together with totalCount: the number of
     * selected positions against the adapter count, compared to decide whether to select or clear
     * everything.
     */
    int selectedCount;
    /**
     * Shown in place of the grid when the folder scan finds no matching file.
     */
    LinearLayout emptyLayout;
    int totalCount;


    /**
     * Non-null only while a selection action mode is open. getView shows the checkboxes only then,
     * and both file tasks finish the mode when they are done.
     */
    public ActionMode actionMode;
    /**
     * Holds the banner. It is assigned only for non-premium users, so getAdSize and loadBannerAd
     * run only in that case.
     */
    private FrameLayout adContainer;


    /**
     * Title of the tapped image and its index among image entries only, which is the position
     * handed to SaveImageViewerActivity.
     */
    String selectedName;
    int selectedIndex;

    /**
     * Image-only copy of the shared list, rebuilt by buildImageItems on each image tap. Videos are
     * left out, so its indices differ from grid positions as soon as a video precedes an image.
     */
    public ArrayList<StatusInfo> imageItems = new ArrayList<>();


    /**
     * Returns an anchored adaptive banner size for the container's width in density-independent
     * pixels. For example, a container 1080 pixels wide at density 2.75 gives 392.7, and the int
     * cast makes the ad width 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    private void loadBannerAd() {
        // Create a new ad view.
        if (bannerAd != null) {
            // The old view is destroyed first, so it is released before removeAllViews drops it
            // from the container.
            bannerAd.destroy();
        }
        bannerAd = new AdView(getActivity());
        bannerAd.setAdUnitId(getString(R.string.google_banner_1));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);


        // Get the ad size with screen width.
        AdSize adSize = getAdSize();
        // Size and unit ID are both set before loadAd below, because AdView needs them before a
        // request.
        bannerAd.setAdSize(adSize);


        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);


        // The listener is attached after loadAd. Only onAdLoaded acts, by showing the container,
        // so a failed load leaves the container as it was.
        bannerAd.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * Handles the toolbar items. Help opens StatusHelpDialog, select-all opens a selection action
     * mode when there are items, and the WhatsApp item launches the chosen app or shows a toast
     * when it is missing. Help returns true; every other path ends in the superclass call.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_help:
                new StatusHelpDialog(getActivity()).show();
                return true;
            case R.id.menu_select_all:
                if (this.adapter != null && this.adapter.getCount() > 0) {
                    // resetSelection sizes checkedStates to the current list before the action
                    // mode reads it. onCreateActionMode then resets it once more.
                    this.adapter.resetSelection();
                    // Only cells currently attached to the grid are children here, so only their
                    // checkboxes are shown and unchecked directly. Other cells pick up the state
                    // when getView binds them.
                    for (int i = 0; i < this.gridView.getChildCount(); i++) {
                        CheckBox checkBox = this.gridView.getChildAt(i).findViewById(R.id.grid_item_checkbox2);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(false);
                    }
                    // Starts the action mode on the activity with a fresh SelectionListener, which
                    // stores the mode in actionMode from onCreateActionMode.
                    getActivity().startActionMode(new SelectionListener());
                    return super.onOptionsItemSelected(menuItem);
                }
                // Without items, selecting all opens WhatsApp instead.
            case R.id.menu_whatsapp:
                // openedFrom picks the target app. WHATSAPP_FOLDER launches WhatsApp, and any other
                // value launches WhatsApp Business.
                if (!this.openedFrom.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
                    if (!isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                        Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        // Launching through this fragment's startActivity sets launchedExternal,
                        // so the next onResume rescans in place.
                        startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE));
                        break;
                    }
                } else if (!isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                    Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                    break;
                } else {
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE));
                    break;
                }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The WhatsApp and viewer launches all go through here, and that is what marks the return for
     * onResume.
     */
    public void startActivity(Intent intent) {
        launchedExternal = true;
        super.startActivity(intent);
    }

    /**
     * Reloads the list each time the fragment resumes, then reapplies the column preference for
     * the current orientation when an adapter exists.
     */
    public void onResume() {
        super.onResume();
        // A fresh start rescans the folder and builds a new adapter. Returning from an activity
        // this fragment launched rescans on the main thread and gives the grid a new adapter too,
        // since the grid reads the view type count, one per item, only at setAdapter. A list
        // that was empty has no adapter yet, so it takes the fresh start.
        if (!launchedExternal) {
            new LoadFilesTask().execute();
        } else if (AppConstants.savedStatuses.size() > 0) {
            loadMediaFiles();
            sortByDate();
            if (AppConstants.savedStatuses.size() > 0) {
                this.adapter = new SavedAdapter(getActivity());
                this.gridView.setAdapter(this.adapter);
            } else {
                // When the rescan finds nothing, the old adapter is kept and told its count
                // changed, and the empty layout is shown.
                this.adapter.notifyDataSetChanged();
                this.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            new LoadFilesTask().execute();
        }
        // Cleared on every pass, so only the first onResume after a launch takes the in-place path.
        launchedExternal = false;
        // The column preference is reapplied here only once an adapter exists.
        if (this.adapter != null) {
            int orientation = getResources().getConfiguration().orientation;
            // The stored value must be non-null, because a switch on a null String throws
            // NullPointerException.
            String gridColumn = PreferenceUtils.getString(getActivity(), "gridColumn");

            // Only the "4 in portrait(6 in landscape)" value changes the column count here; other
            // values keep the count from the layout.
            switch (gridColumn) {
                case "4 in portrait(6 in landscape)":
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        this.gridView.setNumColumns(4);
                        return;
                    }
                    this.gridView.setNumColumns(6);
                    return;
            }
        }
    }

    /**
     * Reports whether a package is installed by asking the package manager for its info.
     * NameNotFoundException means the package is absent.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Copies every non-hidden entry of the shared list, which are the images, into imageItems in
     * list order, carrying over content path, title and pinned flag. For a list [video, imageA,
     * video, imageB] it yields [imageA, imageB].
     */
    public void buildImageItems() {
        this.imageItems.clear();
        for (int i = 0; i < AppConstants.savedStatuses.size(); i++) {
            if (!AppConstants.savedStatuses.get(i).isHidden()) {
                StatusDetails statusDetails = AppConstants.savedStatuses.get(i);
                StatusInfo statusInfo = new StatusInfo();
                statusInfo.setContent(statusDetails.getContent());
                statusInfo.setTitle(statusDetails.getTitle());
                statusInfo.setPinned(statusDetails.isPinned());
                this.imageItems.add(statusInfo);
            }
        }
    }

    /**
     * Rebuilds the shared list from the save folder's direct children. A name must contain a video
     * extension and VIDEO_MARKER to count as a video (stored hidden), or an image extension and
     * IMAGE_MARKER to count as an image (stored visible and unpinned); other names are skipped.
     * The tests use contains, so the extension may sit anywhere in the name. If the path is not a
     * directory, the list stays empty.
     */
    public void loadMediaFiles() {
        // Cleared first, so a rescan replaces the entries instead of adding duplicates.
        AppConstants.savedStatuses.clear();
        File file = new File(FileUtils.getSaveFolderPath(getActivity()));
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                if ((listFiles[i].getName().contains(AppConstants.VIDEO_EXTENSION) || listFiles[i].getName().contains(AppConstants.VIDEO_EXTENSION_ALT))
                        && listFiles[i].getName().contains(AppConstants.VIDEO_MARKER)) {
                    StatusDetails statusDetails = new StatusDetails();
                    statusDetails.setTitle(listFiles[i].getName());
                    statusDetails.setContent(listFiles[i].getPath());
                    // The timestamp is the file's last-modified time in milliseconds, which is the
                    // key sortByDate orders by.
                    statusDetails.setTimestamp(new File(listFiles[i].getPath()).lastModified());
                    // The hidden flag marks videos. The click listener opens hidden entries in
                    // VideoViewerActivity, buildImageItems drops them, and getView shows the video
                    // icon for them.
                    statusDetails.setHidden(true);
                    AppConstants.savedStatuses.add(statusDetails);
                } else if ((listFiles[i].getName().contains(AppConstants.IMAGE_EXTENSION) || listFiles[i].getName().contains(AppConstants.IMAGE_EXTENSION_ALT) || listFiles[i].getName().contains(AppConstants.IMAGE_EXTENSION_EXTRA)) && listFiles[i].getName().contains(AppConstants.IMAGE_MARKER)) {
                    StatusDetails statusDetails2 = new StatusDetails();
                    statusDetails2.setTitle(listFiles[i].getName());
                    statusDetails2.setContent(listFiles[i].getPath());
                    statusDetails2.setTimestamp(new File(listFiles[i].getPath()).lastModified());
                    statusDetails2.setHidden(false);
                    statusDetails2.setPinned(false);
                    AppConstants.savedStatuses.add(statusDetails2);
                }
            }
        }
    }

    /**
     * Sorts the shared list newest first by timestamp; both branches give the same order. For
     * timestamps 100 and 200, compare(the 100 entry, the 200 entry) returns 1, so the 200 entry
     * comes first. Equal timestamps compare as 0, and Collections.sort is stable, so they keep
     * their scan order.
     */
    public void sortByDate() {
        Collections.sort(AppConstants.savedStatuses, new Comparator<StatusDetails>() {

            public int compare(StatusDetails statusDetails, StatusDetails statusDetails2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return statusDetails2.getTimestamp() > statusDetails.getTimestamp() ? 1 : (statusDetails2.getTimestamp() == statusDetails.getTimestamp() ? 0 : -1);
                }
                return Long.valueOf(statusDetails2.getTimestamp()).compareTo(statusDetails.getTimestamp());
            }
        });
    }

    /**
     * Reapplies the column count after a configuration change, but only for the "4 in portrait(6
     * in landscape)" value: 4 columns in portrait, 6 otherwise. Other values leave the count as it
     * was.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = getResources().getConfiguration().orientation;
        String gridColumn = PreferenceUtils.getString(getActivity(), "gridColumn");

        switch (gridColumn) {
            case "4 in portrait(6 in landscape)":
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.gridView.setNumColumns(4);
                    return;
                } else {
                    this.gridView.setNumColumns(6);
                    return;
                }
        }
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Replaces whatever menu is present with main_menu and tints the help icon white.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main_menu, menu);
        Drawable icon = menu.findItem(R.id.menu_help).getIcon();
        if (icon != null) {
            // mutate gives this icon its own state, so the white filter does not reach other uses
            // of the same drawable resource.
            icon.mutate();
            icon.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Inflates the grid layout, applies the column preference, wires the WhatsApp button and modal
     * multi-choice on the grid, and sets up ads for non-premium users. Files are not loaded here;
     * onResume does that.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The arguments must carry "whichoneopen", because openedFrom is later compared with
        // WHATSAPP_FOLDER.
        this.openedFrom = getArguments().getString("whichoneopen");
        View inflate = layoutInflater.inflate(R.layout.saved_list_fragment, viewGroup, false);
        this.gridView = inflate.findViewById(R.id.gvsavedlist);
        this.dbHelper = new StatusDatabase(getActivity());
        this.emptyLayout = inflate.findViewById(R.id.llnomedia);
        this.whatsappButton = inflate.findViewById(R.id.whtsappbtn);
        // Together with setHasOptionsMenu, this makes the activity rebuild its menu through
        // onCreateOptionsMenu above.
        getActivity().invalidateOptionsMenu();
        setHasOptionsMenu(true);
        int orientation = getResources().getConfiguration().orientation;
        // The value picks the columns: "3 in portrait(5 in landscape)" gives 3 or 5, "4 in
        // portrait(6 in landscape)" gives 4 or 6, and any other value keeps the layout's count. It
        // must be non-null for the switch.
        String gridColumn = PreferenceUtils.getString(getActivity(), "gridColumn");

        switch (gridColumn) {
            case "3 in portrait(5 in landscape)":
                this.gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
                // A long press starts selection once LoadFilesTask attaches a listener.
                this.gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                this.gridView.setMultiChoiceModeListener(null);
                // The button picks the app the same way as the toolbar WhatsApp item, and launches
                // go through this fragment's startActivity.
                this.whatsappButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (SavedStatusFragment.this.openedFrom.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
                            if (SavedStatusFragment.this.isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                                SavedStatusFragment.this.startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE));
                                return;
                            }
                            Toast.makeText(SavedStatusFragment.this.getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        } else if (SavedStatusFragment.this.isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                            SavedStatusFragment.this.startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE));
                        } else {
                            Toast.makeText(SavedStatusFragment.this.getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Goes on to the ads setup below, as the default does.
                break;
            // This value sets no columns and goes straight to the shared setup below, as unknown
            // values do.
            case "2 in portrait(4 in landscape)":

                break;
            case "4 in portrait(6 in landscape)":
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.gridView.setNumColumns(4);
                } else {
                    this.gridView.setNumColumns(6);
                }
                this.gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                this.gridView.setMultiChoiceModeListener(null);
                this.whatsappButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (SavedStatusFragment.this.openedFrom.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
                            if (SavedStatusFragment.this.isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                                SavedStatusFragment.this.startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE));
                                return;
                            }
                            Toast.makeText(SavedStatusFragment.this.getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        } else if (SavedStatusFragment.this.isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                            SavedStatusFragment.this.startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE));
                        } else {
                            Toast.makeText(SavedStatusFragment.this.getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // Goes on to the ads setup below, as the default does.
                break;
        }

        // Shared setup that runs for every preference value. It repeats the choice mode and the
        // button listener, so this listener replaces any set in the cases above.
        this.gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.gridView.setMultiChoiceModeListener(null);
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SavedStatusFragment.this.openedFrom.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
                    if (SavedStatusFragment.this.isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                        SavedStatusFragment.this.startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE));
                        return;
                    }
                    Toast.makeText(SavedStatusFragment.this.getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                } else if (SavedStatusFragment.this.isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                    SavedStatusFragment.this.startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE));
                } else {
                    Toast.makeText(SavedStatusFragment.this.getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Ads are set up only when the stored settings are not premium. Otherwise adContainer is
        // never assigned.
        if (!SettingsStore.getInstance(getActivity()).loadSettings().isPremium()) {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {

                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // A RequestConfiguration built with no setters is applied, leaving request settings at
            // their defaults.
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder()
                            .build();
            MobileAds.setRequestConfiguration(configuration);

            adContainer = inflate.findViewById(R.id.ad_view_container);
            // Posting defers loadBannerAd until the view is attached and laid out, so getAdSize
            // can usually read the container's real width instead of falling back to the screen
            // width.
            adContainer.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd();
                        }
                    });
        }
        return inflate;
    }


    /**
     * Destroys the current banner, if one was made, before the fragment goes away.
     */
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Deletes every checked file. A non-cancelable progress dialog covers the work, the background
     * step removes the entries, and the main-thread step ends selection and refreshes the grid.
     */
    private class DeleteFilesTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        private DeleteFilesTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(SavedStatusFragment.this.getActivity(), R.style.CustomDialog);
            this.progressDialog.setContentView(R.layout.custom_progress_dialog);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        public Void doInBackground(Void... params) {
            try {
                // Walks from the last index down, so removing entry i never shifts an index still
                // to visit. With positions 1 and 3 checked in a list of 5, index 3 goes first and
                // index 1 still names the right entry; walking upward would put the old entry 3 at
                // index 2 after the first removal.
                for (int i = SavedStatusFragment.this.adapter.checkedStates.length - 1; i >= 0; i--) {
                    if (SavedStatusFragment.this.adapter.checkedStates[i]) {
                        File file = new File(AppConstants.savedStatuses.get(i).getContent());
                        // For each checked entry, the file's database record is removed by title,
                        // then the list entry, then the file itself.
                        SavedStatusFragment.this.dbHelper.removeSaved(AppConstants.savedStatuses.get(i).getTitle());
                        AppConstants.savedStatuses.remove(i);
                        FileUtils.deleteFile(file);
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogUtils.dismissDialog(this.progressDialog);
            // Finishing the action mode runs onDestroyActionMode, which clears the selection and
            // nulls actionMode so the checkboxes hide.
            if (SavedStatusFragment.this.actionMode != null) {
                SavedStatusFragment.this.actionMode.finish();
            }
            // An empty list shows the empty layout. Otherwise the adapter is refreshed, so
            // getCount reflects the removed entries.
            if (AppConstants.savedStatuses.size() <= 0) {
                SavedStatusFragment.this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                if (SavedStatusFragment.this.adapter != null) {
                    SavedStatusFragment.this.adapter.notifyDataSetChanged();
                }
            }
            // The success toast is shown whatever happened in the background step.
            Toast.makeText(SavedStatusFragment.this.getActivity(), SavedStatusFragment.this.getResources().getString(R.string.Delete_Successful), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the grid after the scan. With entries, it attaches a new adapter, the tap handler
     * and the selection listener; with none, it shows the empty layout.
     */
    private class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        private LoadFilesTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The shared list is rescanned here, on the main thread the grid reads it from.
            SavedStatusFragment.this.loadMediaFiles();
            SavedStatusFragment.this.sortByDate();
            if (AppConstants.savedStatuses.size() > 0) {
                SavedStatusFragment.this.adapter = new SavedAdapter(getActivity());
                SavedStatusFragment.this.gridView.setAdapter(SavedStatusFragment.this.adapter);
                // Hides the empty layout, which an earlier empty result may have shown.
                SavedStatusFragment.this.emptyLayout.setVisibility(View.GONE);
                // Hidden entries (videos) open VideoViewerActivity with path, name and the
                // from-saved flag. Images open SaveImageViewerActivity with their index among
                // images only.
                SavedStatusFragment.this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        SavedStatusFragment.this.clickedView = view;
                        SavedStatusFragment.this.clickedPosition = i;
                        if (AppConstants.savedStatuses.get(i).isHidden()) {
                            Intent intent = new Intent(SavedStatusFragment.this.getActivity(), VideoViewerActivity.class);
                            intent.putExtra(AppConstants.EXTRA_FILE_PATH, AppConstants.savedStatuses.get(i).getContent());
                            intent.putExtra(AppConstants.EXTRA_FILE_NAME, AppConstants.savedStatuses.get(i).getTitle());
                            intent.putExtra(AppConstants.EXTRA_FROM_SAVED, true);
                            SavedStatusFragment.this.startActivity(intent);
                            return;
                        }
                        // The index is found by title. Titles are file names from one folder, so
                        // at most one matches. For [video, imageA, video, imageB], tapping
                        // position 3 gives selectedIndex 1.
                        SavedStatusFragment.this.buildImageItems();
                        SavedStatusFragment.this.selectedName = AppConstants.savedStatuses.get(i).getTitle();
                        for (int i2 = 0; i2 < SavedStatusFragment.this.imageItems.size(); i2++) {
                            if (SavedStatusFragment.this.imageItems.get(i2).getTitle().equals(SavedStatusFragment.this.selectedName)) {
                                SavedStatusFragment.this.selectedIndex = i2;
                            }
                        }
                        Intent intent2 = new Intent(SavedStatusFragment.this.getActivity(), SaveImageViewerActivity.class);
                        intent2.putExtra(AppConstants.EXTRA_POSITION, SavedStatusFragment.this.selectedIndex);
                        intent2.putExtra(AppConstants.EXTRA_FROM_SAVED, true);
                        SavedStatusFragment.this.startActivity(intent2);
                    }
                });
                // Attaching this listener is what makes a long press on a cell start the selection
                // action mode.
                SavedStatusFragment.this.gridView.setMultiChoiceModeListener(new SelectionListener());
                return;
            }
            // With no files, the shared list is replaced by a new empty list and the empty layout
            // is shown. Nothing is attached to the grid here.
            AppConstants.savedStatuses = new ArrayList<>();
            AppConstants.savedStatuses.clear();
            SavedStatusFragment.this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each shared-list entry to a square thumbnail cell with a checkbox and a video icon.
     * Selection lives in two structures: checkedStates, one boolean per position sized at
     * resetSelection, and selectedPositions, which holds only checked positions, so its size is
     * the selected count.
     */
    private class SavedAdapter extends BaseAdapter {
        Context context;
        StatusDatabase helper;

        public class ViewHolder {
            AppCompatCheckBox checkBox;
            SquareImageView imageView;
            ImageView videoIcon;
        }

        /**
         * Empties selectedPositions and redraws. checkedStates is cleared by the caller, as
         * onDestroyActionMode does.
         */
        public void clearSelection() {
            this.selectedPositions.clear();
            notifyDataSetChanged();
        }

        public boolean[] checkedStates;
        public SparseBooleanArray selectedPositions;

        /**
         * Must run before setChecked, or before getView in action mode, because both index
         * checkedStates. Its length is the list size at that moment.
         */
        public void resetSelection() {
            this.checkedStates = new boolean[AppConstants.savedStatuses.size()];
            this.selectedPositions = new SparseBooleanArray();
        }

        /**
         * Called from onItemCheckedStateChanged. It keeps both structures in step and redraws, so
         * the checkboxes match.
         */
        public void setChecked(int position, boolean checked) {
            this.checkedStates[position] = checked;
            if (checked) {
                this.selectedPositions.put(position, checked);
            } else {
                this.selectedPositions.delete(position);
            }
            notifyDataSetChanged();
        }

        public SavedAdapter(FragmentActivity activity) {
            this.context = activity;
            this.helper = new StatusDatabase(activity);
        }

        public int getCount() {
            return AppConstants.savedStatuses.size();
        }

        /**
         * Returns the position itself; entries are read from AppConstants.savedStatuses by
         * position instead.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * One view type per position, with getItemViewType returning the position, so a recycled
         * view is reused only for the same entry.
         */
        public int getViewTypeCount() {
            return getCount();
        }

        public int getItemViewType(int i) {
            return i;
        }

        /**
         * Inflates a cell once per view and keeps its widgets in a ViewHolder tag. Each bind sets
         * checkbox visibility from actionMode, loads the thumbnail and shows the video icon for
         * hidden entries. Exceptions are printed, and the view is returned as far as it was bound.
         */
        public android.view.View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            try {

                if (view == null) {
                    view = LayoutInflater.from(this.context).inflate(R.layout.saved_list_adapter, null);
                    viewHolder = new ViewHolder();
                    viewHolder.imageView = view.findViewById(R.id.imgView);
                    viewHolder.videoIcon = view.findViewById(R.id.imgVideo);
                    viewHolder.checkBox = view.findViewById(R.id.grid_item_checkbox2);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                if (SavedStatusFragment.this.actionMode != null) {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    // The box mirrors checkedStates for this position, and its tag stores the
                    // position.
                    viewHolder.checkBox.setChecked(this.checkedStates[i]);
                    viewHolder.checkBox.setTag(i);
                    viewHolder.checkBox.setOnCheckedChangeListener(null);
                } else {
                    viewHolder.checkBox.setVisibility(View.GONE);
                }
                // The listener is attached on every bind, whether or not the box is visible. It
                // writes the new state into checkedStates and forwards it to the grid's checked
                // state, which in the modal choice mode is reported to the multi-choice listener.
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            SavedAdapter.this.checkedStates[i] = isChecked;
                            SavedStatusFragment.this.gridView.setItemChecked(i, isChecked);

                            return;
                        }
                        SavedAdapter.this.checkedStates[i] = isChecked;
                        SavedStatusFragment.this.gridView.setItemChecked(i, isChecked);


                    }
                });
                // Glide is given the file path for videos as well as images.
                Glide.with(this.context).load(AppConstants.savedStatuses.get(i).getContent()).into(viewHolder.imageView);
                try {
                    if (AppConstants.savedStatuses.get(i).isHidden()) {
                        viewHolder.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Drives the selection action mode. The mode opens with fresh selection arrays, handles the
     * delete, select-all and share items, and clears the selection when it ends.
     */
    private class SelectionListener implements AbsListView.MultiChoiceModeListener {
        private SelectionListener() {
        }

        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            SavedStatusFragment.this.actionMode = actionMode;
            // Reset here, so the arrays match the list size when the mode opens.
            SavedStatusFragment.this.adapter.resetSelection();
            actionMode.getMenuInflater().inflate(R.menu.menu_save_select, menu);
            return true;
        }

        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        public void onDestroyActionMode(ActionMode actionMode) {
            // Clears both structures and nulls actionMode, so later binds hide every checkbox.
            for (int i = 0; i < SavedStatusFragment.this.adapter.checkedStates.length; i++) {
                SavedStatusFragment.this.adapter.checkedStates[i] = false;
            }
            SavedStatusFragment.this.adapter.clearSelection();
            SavedStatusFragment.this.actionMode = null;
        }

        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.menu_delete:
                    // Delete asks for confirmation first. Only the positive button starts
                    // DeleteFilesTask; dismiss does nothing.
                    Dialog create = new AlertDialog.Builder(SavedStatusFragment.this.getActivity()).setMessage(R.string.permanently_delete).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            new DeleteFilesTask().execute();
                        }
                    }).setNegativeButton(R.string.dismiss, null).create();
                    create.setOnShowListener(new DialogInterface.OnShowListener() {
                        public final void onShow(DialogInterface dialogInterface) {
                        }
                    });
                    create.show();
                    break;
                case R.id.menu_select_all:
                    // Toggles the selection. With fewer selected than items, every position is
                    // checked; with all selected, every position is unchecked. In the modal choice
                    // mode each setItemChecked reaches onItemCheckedStateChanged, so
                    // selectedPositions and the title follow. For 5 items with 2 selected, all 5
                    // become checked; pressed again with 5 selected, all are cleared.
                    SavedStatusFragment.this.totalCount = SavedStatusFragment.this.adapter.getCount();
                    SavedStatusFragment.this.selectedCount = SavedStatusFragment.this.adapter.selectedPositions.size();
                    if (SavedStatusFragment.this.selectedCount >= SavedStatusFragment.this.totalCount) {
                        if (SavedStatusFragment.this.selectedCount != SavedStatusFragment.this.totalCount) {
                            break;
                        }
                        for (int i = 0; i < SavedStatusFragment.this.adapter.checkedStates.length; i++) {
                            SavedStatusFragment.this.adapter.checkedStates[i] = false;
                            SavedStatusFragment.this.gridView.setItemChecked(i, false);
                        }
                        break;
                    } else {
                        for (int i = 0; i < SavedStatusFragment.this.adapter.checkedStates.length; i++) {
                            SavedStatusFragment.this.adapter.checkedStates[i] = true;
                            SavedStatusFragment.this.gridView.setItemChecked(i, true);
                        }
                        return false;
                    }
                case R.id.menu_share:
                    // Share collects URIs for the checked files in the background and ends the
                    // action mode afterwards.
                    new ShareFilesTask().execute();
                    return false;
            }
            return false;
        }

        /**
         * Sets the title to the grid's checked count followed by SELECTED_SUFFIX, mirrors the
         * change into the adapter and records the position. With three cells checked, the title is
         * "3" plus the suffix.
         */
        public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
            actionMode.setTitle(SavedStatusFragment.this.gridView.getCheckedItemCount() + AppConstants.SELECTED_SUFFIX);
            SavedStatusFragment.this.adapter.setChecked(position, checked);
            SavedStatusFragment.this.lastCheckedPosition = position;
        }
    }

    /**
     * Builds a URI for each checked file and hands the list to ShareUtils.shareFiles once the
     * selection has ended.
     */
    private class ShareFilesTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        ArrayList uris;

        private ShareFilesTask() {
            this.uris = new ArrayList();
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(SavedStatusFragment.this.getActivity(), R.style.CustomDialog);
            this.progressDialog.setContentView(R.layout.custom_progress_dialog);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.uris.clear();
        }

        public Void doInBackground(Void... params) {
            for (int i = 0; i < SavedStatusFragment.this.adapter.checkedStates.length; i++) {
                try {
                    if (SavedStatusFragment.this.adapter.checkedStates[i]) {
                        File file = new File(AppConstants.savedStatuses.get(i).getContent());
                        try {
                            // FileProvider with this authority gives a content URI. If it throws,
                            // for example for a file outside the provider's configured paths, a
                            // plain file URI is used instead.
                            this.uris.add(FileProvider.getUriForFile(SavedStatusFragment.this.getActivity(), "com.velrabex.happylucky.webwhatspro.provider", file));
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.uris.add(Uri.fromFile(file));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogUtils.dismissDialog(this.progressDialog);
            // The mode ends only after the background step has read checkedStates, because
            // onDestroyActionMode clears that array.
            if (SavedStatusFragment.this.actionMode != null) {
                SavedStatusFragment.this.actionMode.finish();
            }
            ShareUtils.shareFiles(SavedStatusFragment.this.getActivity(), this.uris);
        }
    }
}
