/*
 * Shows the image statuses found in the WhatsApp or WhatsApp Business status folder as a grid, and
 * lets the user save, share or delete them or open one in a viewer. The list lives in the shared
 * AppConstants.statusFiles: loadStatusFiles fills it from disk, sortStatusFiles orders it newest
 * first, and LoadStatusTask or onResume then bind a StatusAdapter that reads it by position.
 * Selection is held twice, in the grid's own checked items and in the adapter's checkedStates and
 * checkedPositions, and MultiChoiceListener keeps the two in step. The save, delete and share
 * tasks read checkedStates and close the action mode when they finish, and non-premium users also
 * get an adaptive banner ad.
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
import android.os.Environment;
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
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.ImageViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.dialog.StatusHelpDialog;
import com.velrabex.happylucky.webwhatspro.model.BackupFiles;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StatusFragment extends Fragment
{
    private boolean refreshNeeded = false;

    /**
     * totalCount and selectedCount are written only by the select-all action in
     * MultiChoiceListener, which compares them to decide whether to check or clear every item.
     */
    int totalCount;
    int selectedCount;
    /**
     * clickedPosition and clickedView record the last grid item opened in the viewer; the item
     * click listener installed by LoadStatusTask sets them.
     */
    int clickedPosition;
    View clickedView;

    /**
     * Holds the "whichoneopen" argument; equalsIgnoreCase against AppConstants.WHATSAPP_FOLDER
     * selects the regular WhatsApp folders and package, and any other value selects the Business
     * ones.
     */
    String appType;
    StatusAdapter adapter;
    /**
     * Non-null only while a multi-select action mode is active; getView uses it to decide whether
     * check boxes show, and the save, delete and share tasks finish it when they complete.
     */
    public ActionMode actionMode;
    StatusDatabase statusDatabase;
    /**
     * Last position whose check state changed, written by onItemCheckedStateChanged.
     */
    int lastCheckedPosition;
    public GridView gridView;
    LinearLayout emptyView;
    /**
     * Source and target pairs built by the download action and consumed by SaveStatusTask; the
     * action clears the list before each fill.
     */
    public ArrayList<BackupFiles> selectedFiles = new ArrayList<>();
    /**
     * Assigned only for non-premium users in onCreateView, which is also the only path that leads
     * to loadBannerAd and createAdSize.
     */
    private FrameLayout adContainer;
    /**
     * This fragment's banner. Each loadBannerAd call destroys and replaces it, and onDestroy
     * destroys the last one.
     */
    public AdView bannerAd;
    TextView whatsAppButton;


    /**
     * Gives the anchored adaptive banner a width in density-independent units, which is what that
     * size call expects, taken from the container or from the screen when the container has no
     * width yet.
     */
    private AdSize createAdSize() {

        Display display1 = getActivity().getWindowManager().getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display1.getMetrics(displayMetrics);
        float density = displayMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // Pixels divided by density gives dp, and the int cast truncates: a 1080-pixel container
        // at density 2.75 gives 392.7, passed on as 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * Runs from a Runnable posted to adContainer, so the container has normally been laid out by
     * then. Any earlier banner is destroyed before the new one is attached. Of the listener
     * callbacks, only onAdLoaded does anything: it makes the container visible.
     */
    private void loadBannerAd() {

        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new AdView(getActivity());
        bannerAd.setAdUnitId(getString(R.string.google_banner_1));

        // Clearing the container first means the new banner is its only child.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);


        // Determine the screen width (less decorations) to use for the ad width.

        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);

        // Start loading the ads.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // Set the adListener.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

                adContainer.setVisibility(View.VISIBLE);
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
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

    }

    /**
     * Handles three items and hands everything else to the superclass. Help shows StatusHelpDialog
     * and consumes the event. Select all, with at least one status, resets the adapter's
     * selection, shows the cleared check boxes of the rows on screen and starts a
     * MultiChoiceListener action mode through the activity. The WhatsApp item opens the app that
     * appType names, or shows a toast when its package is not installed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id != R.id.menu_help)
        {
            if (id == R.id.menu_select_all)
            {
                if (adapter != null && adapter.getCount() > 0)
                {
                    adapter.resetSelection();
                    // Only the attached child views are touched here; rows scrolled into view
                    // later get their check boxes from getView, because starting the action mode
                    // sets actionMode.
                    for (int i = 0; i < gridView.getChildCount(); i++)
                    {
                        CheckBox checkBox = gridView.getChildAt(i).findViewById(R.id.grid_item_checkbox);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(false);
                    }
                    getActivity().startActionMode(new MultiChoiceListener());
                    return super.onOptionsItemSelected(item);
                }
            } else if (id != R.id.menu_whatsapp) {
                return super.onOptionsItemSelected(item);
            }
            // Reached for the WhatsApp item and for "select all" when there is nothing to select
            if (!appType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER))
            {
                if (!isAppInstalled(AppConstants.BUSINESS_PACKAGE))
                {
                    Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                    return super.onOptionsItemSelected(item);
                }
                // Launching through this fragment's startActivity sets refreshNeeded, so coming
                // back from WhatsApp takes the refresh path in onResume.
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE);
                startActivity(launchIntent);
                return super.onOptionsItemSelected(item);
            } else if (!isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
            } else {
                Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE);
                startActivity(launchIntent);
                return super.onOptionsItemSelected(item);
            }
        }
        new StatusHelpDialog(getActivity()).show();
        return true;
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Marks that the next onResume should refresh the existing adapter instead of running
        // LoadStatusTask. onResume clears the flag again.
        refreshNeeded = true;
        super.startActivity(intent);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // refreshNeeded is set only by startActivity, so on a return from WhatsApp or another
        // launched screen the list is reloaded here and the grid gets a new adapter, since it reads
        // the view type count, one per item, only at setAdapter. Every other resume, and a refresh
        // of a list that was empty, runs LoadStatusTask. A non-empty list with no adapter yet
        // changes nothing.
        if (!refreshNeeded)
        {
            new LoadStatusTask().execute();
        } else if (AppConstants.statusFiles.size() <= 0) {
            new LoadStatusTask().execute();
        } else if (adapter != null) {
            loadStatusFiles();
            sortStatusFiles();
            if (AppConstants.statusFiles.size() > 0) {
                adapter = new StatusAdapter(getActivity());
                gridView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        refreshNeeded = false;
        if (adapter != null) {
            // Only the "4 in portrait" preset changes the column count here. Other values keep the
            // count already set.
            int orientation = getResources().getConfiguration().orientation;
            String gridColumn = PreferenceUtils.getString(getActivity(), "gridColumn");
            switch (gridColumn) {
                case "4 in portrait(6 in landscape)":
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        gridView.setNumColumns(4);
                        return;
                    } else {
                        gridView.setNumColumns(6);
                        return;
                    }
            }
        }
    }

    /**
     * Any successful package lookup counts as installed; NameNotFoundException is the only
     * exception caught, and it means the package is absent.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getActivity().getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Reads the size of the shared list and discards it; DeleteStatusTask calls it as its last
     * step.
     */
    public void logStatusCount()
    {
        AppConstants.statusFiles.size();
    }

    /**
     * Rebuilds the shared list from scratch, so whatever it held before, including entries a
     * delete removed, is replaced by what is on disk now. The folder at the root of external
     * storage is tried first, and the per-app folder under Android/media is read only when that
     * one is not a directory. A file is kept when its name contains any of the three image
     * extension constants anywhere in the name, not only at the end.
     */
    public void loadStatusFiles()
    {
        AppConstants.statusFiles.clear();
        File statusDirectory;

        if (appType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER))
        {
            statusDirectory = new File(Environment.getExternalStorageDirectory()
                    + "/WhatsApp/Media/.Statuses/");
        } else {
            statusDirectory = new File(Environment.getExternalStorageDirectory()
                    + "/WhatsApp Business/Media/.Statuses/");
        }

        if (statusDirectory.isDirectory())
        {
            File[] statusFiles = statusDirectory.listFiles();
            for (int i = 0; i < statusFiles.length; i++)
            {
                File file = statusFiles[i];

                if (file.getName().contains(AppConstants.IMAGE_EXTENSION) || file.getName().contains(AppConstants.IMAGE_EXTENSION_ALT) || file.getName().contains(AppConstants.IMAGE_EXTENSION_EXTRA))
                {
                    // The title is the bare file name and is the value later passed to
                    // statusDatabase.isSaved and addSaved. The content is the full path that
                    // Glide, the delete task and the share task open, and the timestamp drives
                    // sortStatusFiles.
                    StatusInfo statusInfo = new StatusInfo();
                    statusInfo.setTitle(file.getName());
                    statusInfo.setContent(statusFiles[i].getPath());
                    statusInfo.setTimestamp(new File(statusFiles[i].getPath()).lastModified());
                    statusInfo.setPinned(false);
                    AppConstants.statusFiles.add(statusInfo);
                }
            }
        } else {
            // If the per-app folder is missing too, listFiles returns null and reading its length
            // throws. The catch then leaves the list empty, so LoadStatusTask shows the empty
            // view.
            try {
                if (appType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER))
                {
                    File[] files = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/").listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file.getName().contains(AppConstants.IMAGE_EXTENSION) || file.getName().contains(AppConstants.IMAGE_EXTENSION_ALT) || file.getName().contains(AppConstants.IMAGE_EXTENSION_EXTRA)) {
                            StatusInfo statusInfo = new StatusInfo();
                            statusInfo.setTitle(files[i].getName());
                            statusInfo.setContent(files[i].getPath());
                            statusInfo.setTimestamp(new File(files[i].getPath()).lastModified());
                            statusInfo.setPinned(false);
                            AppConstants.statusFiles.add(statusInfo);
                        }
                    }
                } else {
                    File[] files = new File(Environment.getExternalStorageDirectory() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/").listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file.getName().contains(AppConstants.IMAGE_EXTENSION) || file.getName().contains(AppConstants.IMAGE_EXTENSION_ALT) || file.getName().contains(AppConstants.IMAGE_EXTENSION_EXTRA)) {
                            StatusInfo statusInfo = new StatusInfo();
                            statusInfo.setTitle(files[i].getName());
                            statusInfo.setContent(files[i].getPath());
                            statusInfo.setTimestamp(new File(files[i].getPath()).lastModified());
                            statusInfo.setPinned(false);
                            AppConstants.statusFiles.add(statusInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Orders the shared list by timestamp, newest first, and both branches give the same
     * descending order. For timestamps 100, 300 and 200 the result is 300, 200, 100: compare
     * returns 1 when the second entry is newer, so the first entry sorts after it.
     */
    public void sortStatusFiles()
    {
        Collections.sort(AppConstants.statusFiles, new Comparator<StatusInfo>() {
            public int compare(StatusInfo statusInfo, StatusInfo statusInfo2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (statusInfo2.getTimestamp() > statusInfo.getTimestamp()) {
                        return 1;
                    }
                    return statusInfo2.getTimestamp() == statusInfo.getTimestamp() ? 0 : -1;
                }
                return Long.valueOf(statusInfo2.getTimestamp()).compareTo(statusInfo.getTimestamp());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clears any items already in the menu before inflating main_menu, so a rebuilt menu does not
     * get its items twice.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.main_menu, menu);
        Drawable icon = menu.findItem(R.id.menu_help).getIcon();
        if (icon != null) {
            // mutate gives this icon its own drawable state, so the white tint does not carry over
            // to other uses of the same drawable resource.
            icon.mutate();
            icon.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }



    /**
     * Builds the grid, reads the app type and the grid column preference, and wires the
     * open-WhatsApp button; the grid gets its adapter later, in LoadStatusTask or onResume. Each
     * of the three cases sets the same choice mode, null listener, filter flag and button
     * listener. They differ only in column count: four or six and three or five by orientation, or
     * the layout's own count for any other preference value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // appType is compared with equalsIgnoreCase by the loaders and launchers, so this argument
        // is expected to be set.
        appType = getArguments().getString("whichoneopen");

        final View rootView = inflater.inflate(R.layout.imagefragment, container, false);
        gridView = rootView.findViewById(R.id.gvimagelist);

        statusDatabase = new StatusDatabase(getContext());
        emptyView = rootView.findViewById(R.id.llnomedia);
        whatsAppButton = rootView.findViewById(R.id.whtsappbtn);
        getActivity().invalidateOptionsMenu();
        setHasOptionsMenu(true);

        int orientation = getResources().getConfiguration().orientation;
        String gridColumn = PreferenceUtils.getString(getActivity(), "gridColumn");
        // Every branch goes on to the ad setup further down.
        switch (gridColumn) {
            case "4 in portrait(6 in landscape)":
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    gridView.setNumColumns(4);
                } else {
                    gridView.setNumColumns(6);
                }
                // The listener stays null until LoadStatusTask installs one.
                gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                gridView.setMultiChoiceModeListener(null);
                gridView.setTextFilterEnabled(true);
                // Makes the same choice as the WhatsApp menu item: appType decides which package
                // to launch, and a missing package only produces a toast. The launch goes through
                // this fragment's startActivity, so returning takes the refresh path in onResume.
                whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (appType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
                            if (!isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                                Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE);
                            startActivity(launchIntent);
                            return;
                        } else if (isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE);
                            startActivity(launchIntent);
                            return;
                        } else {
                            Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            case "3 in portrait(5 in landscape)":
                gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
                gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                gridView.setMultiChoiceModeListener(null);
                gridView.setTextFilterEnabled(true);
                whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (appType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
                            if (!isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                                Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE);
                            startActivity(launchIntent);
                            return;
                        } else if (isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE);
                            startActivity(launchIntent);
                            return;
                        } else {
                            Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
            default:
                gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                gridView.setMultiChoiceModeListener(null);
                gridView.setTextFilterEnabled(true);
                whatsAppButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (appType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
                            if (!isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                                Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE);
                            startActivity(launchIntent);
                            return;
                        } else if (isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE);
                            startActivity(launchIntent);
                            return;
                        } else {
                            Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                break;
        }

        // Ads are set up only when the stored settings are not premium; for premium users
        // adContainer stays null and no banner is created.
        if (!SettingsStore.getInstance(getActivity()).loadSettings().isPremium()) {


            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());


            adContainer = rootView.findViewById(R.id.ad_view_container);
            // Posting defers loadBannerAd until after the container has been through layout, so
            // createAdSize can usually read a real width instead of falling back to the screen
            // width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    // Call the function to load an ad
                    loadBannerAd();
                }
            });

        }

        return rootView;
    }

    /**
     * Releases the last banner that loadBannerAd created before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Drives the contextual action mode for multi-select. The mode starts from the select-all menu
     * item, or from the grid's modal choice mode once LoadStatusTask installs this listener. It
     * mirrors the grid's checked items into the adapter's checkedStates and checkedPositions and
     * dispatches the delete, download, select-all and share actions.
     */
    private class MultiChoiceListener implements AbsListView.MultiChoiceModeListener
    {
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
        {
            switch (menuItem.getItemId()) {
                case R.id.menu_delete:
                    // Deletion starts only after the user confirms; the dismiss button just closes
                    // the dialog and leaves the selection as it is.
                    Dialog deleteDialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.permanently_delete)
                            .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialogInterface, int i) {
                                    new DeleteStatusTask().execute();
                                }
                            }).setNegativeButton(R.string.dismiss, null).create();
                    deleteDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        public final void onShow(DialogInterface dialogInterface) {

                        }
                    });
                    deleteDialog.show();
                    break;
                case R.id.menu_download:
                    selectedFiles.clear();
                    // Walks every checked position and skips any status that statusDatabase
                    // already reports as saved by title, so only unsaved statuses are copied. Each
                    // pair keeps the status file as the secondary file and a freshly created
                    // target file as the primary file.
                    for (int i = adapter.checkedStates.length - 1; i >= 0; i--) {
                        if (adapter.checkedStates[i]) {
                            if (!statusDatabase.isSaved(AppConstants.statusFiles.get(i).getTitle()))
                            {
                                BackupFiles backupFile = new BackupFiles();
                                backupFile.setSecondaryFile(new File(AppConstants.statusFiles.get(i).getContent()));
                                backupFile.setPrimaryFile(FileUtils.createTargetFile(getActivity(), AppConstants.SAVED_IMAGE_TYPE));
                                selectedFiles.add(backupFile);
                            }
                        }
                    }
                    // When there is nothing new to save, no task runs and the action mode stays
                    // open.
                    if (selectedFiles.size() > 0) {
                        new SaveStatusTask().execute();
                        break;
                    }
                    break;
                // Toggles between all and none. With 5 statuses and 2 checked, every item becomes
                // checked; with all 5 checked, every item is cleared. Both checkedStates and the
                // grid's own checked items are set for each position.
                case R.id.menu_select_all:
                    totalCount = adapter.getCount();
                    selectedCount = adapter.checkedPositions.size();
                    if (selectedCount >= totalCount) {
                        if (selectedCount == totalCount) {
                            for (int i = 0; i < adapter.checkedStates.length; i++) {
                                adapter.checkedStates[i] = false;
                                gridView.setItemChecked(i, false);
                            }
                            break;
                        }
                    } else {
                        for (int i = 0; i < adapter.checkedStates.length; i++) {
                            adapter.checkedStates[i] = true;
                            gridView.setItemChecked(i, true);
                        }
                        break;
                    }
                    break;
                case R.id.menu_share:
                    new ShareStatusTask().execute();
                    break;
            }
            return false;
        }

        /**
         * Storing the mode in actionMode is what makes getView show the check boxes.
         * resetSelection sizes checkedStates to the list as it is now, so its positions line up
         * with AppConstants.statusFiles.
         */
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
        {
            StatusFragment.this.actionMode = actionMode;
            adapter.resetSelection();
            actionMode.getMenuInflater().inflate(R.menu.menu_select, menu);
            return true;
        }

        /**
         * Clears both selection stores and then drops the fragment's reference to the mode, so
         * later getView calls hide the check boxes again.
         */
        public void onDestroyActionMode(ActionMode actionMode)
        {
            for (int i = 0; i < adapter.checkedStates.length; i++) {
                adapter.checkedStates[i] = false;
            }
            adapter.clearSelection();
            StatusFragment.this.actionMode = null;
        }

        /**
         * The title shows the grid's checked count followed by SELECTED_SUFFIX. The adapter's
         * arrays are updated from the same event, so the tasks act on the selection the user sees.
         */
        public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked)
        {
            actionMode.setTitle(gridView.getCheckedItemCount() + AppConstants.SELECTED_SUFFIX);
            adapter.setItemChecked(position, checked);
            lastCheckedPosition = position;
        }

        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
        {
            return true;
        }
    }

    /**
     * Binds each entry of the shared status list to an image_row view by position. Each row shows
     * the thumbnail, either a per-item download button or a saved mark, and a check box while an
     * action mode is active. checkedStates is indexed by position and read by the save, share and
     * delete tasks; checkedPositions holds only checked positions, so its size is the selected
     * count. Both stay null until resetSelection runs.
     */
    private class StatusAdapter extends BaseAdapter
    {
        Context context;
        /**
         * The adapter's own StatusDatabase instance, separate from the fragment's, used for the
         * saved lookups in getView and for single-item saves.
         */
        StatusDatabase statusDatabase;
        public boolean[] checkedStates;
        public SparseBooleanArray checkedPositions;

        public class ViewHolder {
            ImageView thumbnail;
            ImageView downloadButton;
            ImageView savedIcon;
            AppCompatCheckBox checkBox;
        }

        public StatusAdapter(FragmentActivity activity)
        {
            context = activity;
            statusDatabase = new StatusDatabase(activity);
        }

        public void clearSelection()
        {
            checkedPositions.clear();
            notifyDataSetChanged();
        }

        public void resetSelection()
        {
            // The array is sized to the list at the moment of the call, so this must run after the
            // list is loaded and before any position is checked.
            checkedStates = new boolean[AppConstants.statusFiles.size()];
            checkedPositions = new SparseBooleanArray();
        }

        /**
         * Keeps the two stores in step: the array takes the flag either way, while the sparse
         * array gains the position when it is checked and loses it when it is unchecked, so
         * checkedPositions.size() equals the number of checked items.
         */
        public void setItemChecked(int position, boolean checked)
        {
            checkedStates[position] = checked;
            if (checked) {
                checkedPositions.put(position, checked);
            } else {
                checkedPositions.delete(position);
            }
            notifyDataSetChanged();
        }

        public int getCount()
        {
            return AppConstants.statusFiles.size();
        }

        /**
         * Returns the position itself, boxed, rather than the StatusInfo at that position.
         */
        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Every position is its own view type, and getViewTypeCount returns the item count, so a
         * recycled view passed into getView was last bound to the same position.
         */
        public int getItemViewType(int position)
        {
            return position;
        }

        public View getView(int position, View view, ViewGroup viewGroup)
        {
            final ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.image_row, null);
                holder = new ViewHolder();
                holder.thumbnail = view.findViewById(R.id.imgView);
                holder.checkBox = view.findViewById(R.id.grid_item_checkbox);
                holder.downloadButton = view.findViewById(R.id.imgdownload);
                holder.savedIcon = view.findViewById(R.id.imgsaved);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Check boxes appear only while an action mode is active, and each one then shows
            // checkedStates for its position.
            if (actionMode != null) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(checkedStates[position]);
                holder.checkBox.setTag(position);
                holder.checkBox.setOnCheckedChangeListener(null);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Toggling the box writes checkedStates and sets the same position in the grid, so the
            // grid's selection and the adapter's array agree in both directions.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedStates[position] = isChecked;
                        gridView.setItemChecked(position, isChecked);
                        return;
                    }
                    checkedStates[position] = isChecked;
                    gridView.setItemChecked(position, isChecked);
                }
            });
            // Saves this one status at once, on the main thread. The file is copied to a new
            // target, the status title is recorded against the new file's name, and the row swaps
            // its download button for the saved mark.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    File sourceFile = new File(AppConstants.statusFiles.get(position).getContent());

                    File newFile = FileUtils.createTargetFile(getActivity(), AppConstants.SAVED_IMAGE_TYPE);

                    try {
                        FileUtils.copyFile(getActivity(), sourceFile, newFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing was saved, so the row keeps its download button.
                        return;
                    }

                    statusDatabase.addSaved(AppConstants.statusFiles.get(position).getTitle(), newFile.getName());

                    holder.downloadButton.setVisibility(View.GONE);
                    holder.savedIcon.setVisibility(View.VISIBLE);
                }
            });
            // Glide loads the status image straight from its file path.
            Glide.with(context).load(AppConstants.statusFiles.get(position).getContent()).into(holder.thumbnail);
            // The saved check runs on every bind, so a status saved through SaveStatusTask shows
            // its saved mark the next time its row is redrawn.
            try {
                if (statusDatabase.isSaved(AppConstants.statusFiles.get(position).getTitle()))
                {
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.savedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.savedIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        public int getViewTypeCount()
        {
            return getCount();
        }
    }

    /**
     * Copies every pair in selectedFiles behind a progress dialog that cannot be cancelled, then
     * closes the action mode. A failed copy is logged and skipped and the loop goes on; only
     * successful copies are recorded in statusDatabase.
     */
    private class SaveStatusTask extends AsyncTask<Void, Integer, Long> {
        Dialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public Long doInBackground(Void... params) {
            int i = 0;
            while (i < selectedFiles.size()) {
                try {
                    FileUtils.copyFile(getActivity(), selectedFiles.get(i).getSecondaryFile(), selectedFiles.get(i).getPrimaryFile());
                    // The source file's name is the same string that loadStatusFiles stored as the
                    // title, so after this call isSaved with that title reports the status as
                    // saved.
                    statusDatabase.addSaved(selectedFiles.get(i).getSecondaryFile().getName(), selectedFiles.get(i).getPrimaryFile().getName());
                    i++;
                } catch (IOException e) {
                    e.printStackTrace();
                    i++;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Long result)
        {
            DialogUtils.dismissDialog(progressDialog);
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    /**
     * onPreExecute and doInBackground add nothing, and all loading and binding happens in
     * onPostExecute. With statuses present it installs a fresh adapter, hides the empty view,
     * opens ImageViewerActivity with the tapped position as an extra, and turns on multi-select.
     * With none it shows the empty view and leaves any existing adapter in place.
     */
    private class LoadStatusTask extends AsyncTask<Void, Void, Void> {

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... params) {
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The shared list is reloaded here, on the main thread the grid reads it from.
            loadStatusFiles();
            sortStatusFiles();
            try {
                if (AppConstants.statusFiles.size() > 0) {
                    adapter = new StatusAdapter(getActivity());
                    gridView.setAdapter(adapter);
                    emptyView.setVisibility(View.GONE);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            clickedView = v;
                            clickedPosition = position;
                            // This launch goes through the activity, not this fragment's
                            // startActivity override, so refreshNeeded stays false and returning
                            // from the viewer runs a full LoadStatusTask.
                            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                            intent.putExtra(AppConstants.EXTRA_POSITION, position);
                            getActivity().startActivity(intent);
                        }
                    });
                    // Replaces the null listener set in onCreateView. Multi-select only works once an
                    // adapter exists.
                    gridView.setMultiChoiceModeListener(new MultiChoiceListener());
                    return;
                }
                AppConstants.statusFiles = new ArrayList<>();
                AppConstants.statusFiles.clear();
                emptyView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes each checked status file from disk and removes its entry from the shared list, then
     * closes the action mode and shows either the empty view or the refreshed grid. An exception
     * stops the loop for the remaining positions, but onPostExecute still runs and shows the same
     * toast.
     */
    private class DeleteStatusTask extends AsyncTask<Void, Void, Void>
{
        Dialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public Void doInBackground(Void... params) {
            try {
                // Walking from the highest index down keeps the lower indices valid while entries
                // are removed: with positions 1 and 3 checked in a list of 5, index 3 is removed
                // first and index 1 still names the same status.
                for (int i = adapter.checkedStates.length - 1; i >= 0; i--) {
                    if (adapter.checkedStates[i]) {
                        FileUtils.deleteFile(new File(AppConstants.statusFiles.get(i).getContent()));
                        AppConstants.statusFiles.remove(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            DialogUtils.dismissDialog(progressDialog);
            // Finishing the action mode clears the adapter's selection through onDestroyActionMode
            // before the grid is refreshed.
            if (actionMode != null) {
                actionMode.finish();
            }
            if (AppConstants.statusFiles.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(getActivity(), getResources().getString(R.string.Delete_Successful), Toast.LENGTH_SHORT).show();
            logStatusCount();
        }
    }

    /**
     * Collects a content URI for each checked status through the app's FileProvider authority, and
     * falls back to a file URI when the provider throws. The list goes to ShareUtils after the
     * progress dialog closes.
     */
    private class ShareStatusTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        ArrayList shareUris = new ArrayList<>();

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog);
            progressDialog.setCancelable(false);
            progressDialog.show();
            shareUris.clear();
        }

        public Void doInBackground(Void... params) {
            for (int i = 0; i < adapter.checkedStates.length; i++) {
                try {
                    if (adapter.checkedStates[i]) {
                        File file = new File(AppConstants.statusFiles.get(i).getContent());
                        try {
                            shareUris.add(FileProvider.getUriForFile(getActivity(), "com.velrabex.happylucky.webwhatspro.provider", file));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Fall back to a plain file URI when the provider cannot serve the file
                            shareUris.add(Uri.fromFile(file));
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
            DialogUtils.dismissDialog(progressDialog);
            // The URIs are already collected by this point, so clearing the selection by finishing
            // the mode does not change what is shared.
            if (actionMode != null) {
                actionMode.finish();
            }
            ShareUtils.shareFiles(getActivity(), shareUris);
        }
    }
}
