/*
 * Shows the video statuses found in a messaging app's hidden statuses folder as a grid, where each
 * video can be opened, saved, shared or deleted, alone or in a multi-selection, and shows an
 * adaptive banner ad to non-premium users. On each resume the folder is scanned into the shared
 * static AppConstants.statusList and sorted newest first. VideoAdapter then draws rows by index
 * into that list. Selection state lives in the adapter's checkedStates and checkedPositions, which
 * SelectionModeCallback sizes and fills. The copy, delete and share tasks read checkedStates by
 * the same indexes, so the list must not change between selecting and acting.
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.VideoViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.SquareFrameLayout;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.dialog.StatusHelpDialog;
import com.velrabex.happylucky.webwhatspro.model.BackupFiles;
import com.velrabex.happylucky.webwhatspro.model.StatusFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The fields carry state between lifecycle callbacks, the selection callback and the background
 * tasks, so one fragment instance owns one grid, one adapter and one selection at a time.
 */
public class VideoStatusFragment extends Fragment {
   public GridView gridView;
   TextView whatsAppButton;
   /**
    * Non-null only while selection mode is active: onCreateActionMode sets it and
    * onDestroyActionMode clears it. VideoAdapter.getView uses it to decide whether checkboxes are
    * shown, and the tasks finish it when they are done.
    */
   public ActionMode actionMode;
   StatusDatabase savedStore;
   VideoAdapter adapter;
   /**
    * lastCheckedPosition is written on every check change. totalCount and checkedCount are
    * recomputed each time select-all is tapped inside selection mode.
    */
   int lastCheckedPosition, totalCount, checkedCount;
   LinearLayout noMediaLayout;
   /**
    * Source-to-target pairs for the multi-select download; it is cleared and refilled on the main
    * thread, then read by CopyStatusesTask in the background.
    */
   public ArrayList<BackupFiles> pendingCopies = new ArrayList<>();
   /**
    * Written on each grid item tap together with clickedPosition.
    */
   View clickedView;
   int clickedPosition;
   private FrameLayout adContainer;
    /**
     * Created only for non-premium users, so it stays null otherwise. Both onDestroy and
     * loadBannerAd check it before calling destroy.
     */
    public AdView bannerAd;
   String openedAppType;

   /**
    * Static, so the flag survives the fragment being recreated. It is set only by this fragment's
    * startActivity override and reset at the end of onResume. Launches made through
    * getActivity().startActivity, such as opening the viewer, leave it false.
    */
   private static boolean startedExternalApp = false;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // openedAppType picks both the status folders and the app to launch; any value other than
      // WHATSAPP_FOLDER (compared case-insensitively) is treated as the Business variant.
      openedAppType = getArguments().getString("whichoneopen");
      // Views are looked up once here; the adapter and the listeners installed later refer to
      // these fields.
      View rootView = inflater.inflate(R.layout.videofragment, container, false);
      gridView = rootView.findViewById(R.id.gvvideolist);
      savedStore = new StatusDatabase(getActivity());
      noMediaLayout = rootView.findViewById(R.id.llnomedia);
      whatsAppButton = rootView.findViewById(R.id.whtsappbtn);
      getActivity().invalidateOptionsMenu();
      // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected for this fragment.
      setHasOptionsMenu(true);
      int orientation = getResources().getConfiguration().orientation;
      String columnSetting = PreferenceUtils.getString(getActivity(), "gridColumn");
      // The 3-column setting gives 3 in portrait or 5 in landscape, the 4-column setting 4 or 6;
      // otherwise the grid keeps the count it already has.
      switch (columnSetting) {
         case "3 in portrait(5 in landscape)":
            gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
            break;
         case "4 in portrait(6 in landscape)":
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
               gridView.setNumColumns(4);
            } else {
               gridView.setNumColumns(6);
            }
            break;
      }
      // In modal multiple choice a long press starts the grid's own action mode; the listener
      // stays null until LoadStatusesTask finds at least one video and installs
      // SelectionModeCallback.
      gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
      gridView.setMultiChoiceModeListener(null);

      // Goes through this fragment's startActivity override, so the flag is set and the next
      // onResume rescans on the main thread instead of starting a new LoadStatusesTask.
      whatsAppButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (openedAppType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
               if (isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                  startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE));
               } else {
                  Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
               }
            } else {
               if (isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                  startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE));
               } else {
                  Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
               }
            }
         }
      });
       // The banner is set up whichever column setting is chosen.
       if (!SettingsStore.getInstance(getActivity()).loadSettings().isPremium()) {
           // Initialize the Mobile Ads SDK.
           MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
               // The completion callback is empty, and the default request configuration is
               // applied before any banner is requested.
               @Override
               public void onInitializationComplete(InitializationStatus initializationStatus) {
               }
           });
           RequestConfiguration configuration = new RequestConfiguration.Builder().build();
           MobileAds.setRequestConfiguration(configuration);
           // Find the ad view and load the ad
           adContainer = rootView.findViewById(R.id.ad_view_container);
           // Posting delays the load until the container has been laid out, so getAdSize can read
           // its real width instead of 0.
           adContainer.post(new Runnable() {
               @Override
               public void run() {
                   loadBannerAd();
               }
           });
       }
      return rootView;
   }

    /**
     * Builds a new AdView for the string ad unit, puts it as the container's only child, sizes it
     * and requests an ad.
     */
    private void loadBannerAd() {
        // Each load replaces the previous banner, which is destroyed first; onDestroy destroys the
        // latest one.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new AdView(getActivity());
        bannerAd.setAdUnitId(getString(R.string.google_banner_1));
        // Removing the old children first keeps the container at a single banner when the method
        // runs again.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        AdSize adSize = getAdSize();
        // Set the adSize
        bannerAd.setAdSize(adSize);
        // Load the Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The container is made visible only in onAdLoaded, so a failed load leaves it in its
        // layout state.
        bannerAd.loadAd(adRequest);
        // Set the AdListener
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Converts the container width from pixels to dp for the adaptive anchored size. For example,
     * a 1080 px wide container at density 2.625 gives 411 dp, and the SDK picks a banner height
     * for that width in the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics() ;
        display.getMetrics (outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates, so 411.43 dp becomes 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    @Override
   public void startActivity(Intent intent) {
      // Marks that the user left for another app, so onResume knows the statuses may have changed
      // while away.
      startedExternalApp = true;
      super.startActivity(intent);
   }

   @Override
   public void onResume() {
      super.onResume();

      // A normal resume, or a return to a list that was empty and has no adapter yet, runs
      // LoadStatusesTask. A return from a launched app re-reads and sorts on the main thread and
      // gives the grid a new adapter, since it reads the view type count, one per item, only at
      // setAdapter.
      if (!startedExternalApp) {
         // The normal path: scanning, sorting and adapter setup all happen in the task's
         // onPostExecute.
         new LoadStatusesTask().execute();
      } else {
         // A list that was empty before leaving also falls through to LoadStatusesTask, which is
         // the only place the click and selection listeners are installed.
         if (AppConstants.statusList.size() > 0) {
            loadStatusFiles();
            sortStatusFiles();
            if (AppConstants.statusList.size() > 0) {
               // For example, 8 videos before leaving and 10 after gives a new adapter reporting
               // 10 view types.
               adapter = new VideoAdapter(getActivity());
               gridView.setAdapter(adapter);
            } else {
               // This branch runs when the rescan empties the list after it held videos, so the
               // old adapter redraws with a count of 0 and the empty layout appears.
               adapter.notifyDataSetChanged();
               noMediaLayout.setVisibility(View.VISIBLE);
            }
         } else {
            new LoadStatusesTask().execute();
         }
      }

      // Cleared after use so that the next ordinary resume reloads through LoadStatusesTask.
      startedExternalApp = false;

      // Only the 4-column setting is reapplied here; for the 3-column setting the grid keeps the
      // count set in onCreateView. For example, a landscape resume with the 4-column setting sets
      // 6 columns.
      if (adapter != null) {
         int orientation = getResources().getConfiguration().orientation;
         String columnSetting = PreferenceUtils.getString(getActivity(), "gridColumn");
         switch (columnSetting) {
            case "4 in portrait(6 in landscape)":
               if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                  gridView.setNumColumns(4);
               } else {
                  gridView.setNumColumns(6);
               }
               break;
         }
      }
   }

   /**
    * getPackageInfo throws NameNotFoundException when the package manager cannot see the package,
    * which is the only case this returns false.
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
    * This rebuilds the shared static AppConstants.statusList in place, and every adapter index
    * refers to that list. The result is unsorted, so callers sort it afterwards.
    */
   public void loadStatusFiles() {
      // Clearing first means a missing or unreadable folder leaves the list empty rather than
      // stale.
      AppConstants.statusList.clear();
      File statusFileDir;
      // The legacy folder at the storage root is tried first. Only when it is not a directory is
      // the app's folder under Android/media tried, with the Business paths used for any type
      // other than WHATSAPP_FOLDER.
      if (openedAppType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
         String outsSentFilesPath = String.valueOf(Environment.getExternalStorageDirectory());
         statusFileDir = new File(outsSentFilesPath + "/WhatsApp/Media/.Statuses/");
      } else {
         String outsSentFilesPath = String.valueOf(Environment.getExternalStorageDirectory());
         statusFileDir = new File(outsSentFilesPath + "/WhatsApp Business/Media/.Statuses/");
      }
      if (statusFileDir.isDirectory()) {
         File[] statuses = statusFileDir.listFiles();
         for (int i = 0; i < statuses.length; i++) {
            // The test uses contains, not endsWith, so a name holding either extension string
            // anywhere is listed.
            if (statuses[i].getName().contains(AppConstants.VIDEO_EXTENSION) || statuses[i].getName().contains(AppConstants.VIDEO_EXTENSION_ALT)) {
               StatusFile mFile = new StatusFile();
               mFile.setName(statuses[i].getName());
               mFile.setPath(statuses[i].getPath());
               File libreOfficeFile = new File(statuses[i].getPath());
               // The modification time is stored on the entry so sorting doesn't have to touch the
               // file system again.
               mFile.setLastModified(libreOfficeFile.lastModified());
               AppConstants.statusList.add(mFile);
            }
         }
      } else {
         if (openedAppType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
            String outsSentFilesPath = String.valueOf(Environment.getExternalStorageDirectory());
            // The same scan as above, against the newer location used by the standard app.
            statusFileDir = new File(outsSentFilesPath + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");
            if (statusFileDir.isDirectory()) {
               File[] statuses = statusFileDir.listFiles();
               for (int i = 0; i < statuses.length; i++) {
                  if (statuses[i].getName().contains(AppConstants.VIDEO_EXTENSION) || statuses[i].getName().contains(AppConstants.VIDEO_EXTENSION_ALT)) {
                     StatusFile mFile = new StatusFile();
                     mFile.setName(statuses[i].getName());
                     mFile.setPath(statuses[i].getPath());
                     File libreOfficeFile = new File(statuses[i].getPath());
                     mFile.setLastModified(libreOfficeFile.lastModified());
                     AppConstants.statusList.add(mFile);
                  }
               }
            }
         } else {
            String outsSentFilesPath = String.valueOf(Environment.getExternalStorageDirectory());
            // The same scan for the Business app's newer location.
            statusFileDir = new File(outsSentFilesPath + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");
            if (statusFileDir.isDirectory()) {
               File[] statuses = statusFileDir.listFiles();
               for (int i = 0; i < statuses.length; i++) {
                  if (statuses[i].getName().contains(AppConstants.VIDEO_EXTENSION) || statuses[i].getName().contains(AppConstants.VIDEO_EXTENSION_ALT)) {
                     StatusFile mFile = new StatusFile();
                     mFile.setName(statuses[i].getName());
                     mFile.setPath(statuses[i].getPath());
                     File libreOfficeFile = new File(statuses[i].getPath());
                     mFile.setLastModified(libreOfficeFile.lastModified());
                     AppConstants.statusList.add(mFile);
                  }
               }
            }
         }
      }
   }

   /**
    * Orders the shared list newest first by the stored modification time. For example, times 100,
    * 300 and 200 end up as 300, 200, 100. Both branches give the same order; entries with equal
    * times compare as 0, and the sort is stable, so they keep their listing order.
    */
   public void sortStatusFiles() {
      Collections.sort(AppConstants.statusList, new Comparator<StatusFile>() {
         public int compare(StatusFile o1, StatusFile o2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               // Returns 1 when o2 is newer, which places o2 before o1.
               return o2.getLastModified() > o1.getLastModified() ? 1 : (o2.getLastModified() == o1.getLastModified() ? 0 : -1);
            } else {
               return Long.valueOf(o2.getLastModified()).compareTo(o1.getLastModified());
            }

         }
      });
   }

   /**
    * Like onResume, this reapplies only the 4-column setting, picking 4 or 6 from the new
    * orientation.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      int orientation = getResources().getConfiguration().orientation;
      String columnSetting = PreferenceUtils.getString(getActivity(), "gridColumn");
      switch (columnSetting) {
         case "4 in portrait(6 in landscape)":
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
               gridView.setNumColumns(4);
            } else {
               gridView.setNumColumns(6);
            }
            break;
      }
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
      // Clearing removes any items already in the menu, so only main_menu's items are shown.
      menu.clear();
      getActivity().getMenuInflater().inflate(R.menu.main_menu, menu);

      Drawable icon = menu.findItem(R.id.menu_help).getIcon();
      if (icon != null) {
         // mutate gives this icon its own state, so the white tint doesn't spread to other users
         // of the same drawable.
         icon.mutate();
         icon.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);
      }

      super.onCreateOptionsMenu(menu, menuInflater);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem menuItem) {
      switch (menuItem.getItemId()) {
         case R.id.menu_help:
            StatusHelpDialog helpDialog = new StatusHelpDialog(getActivity());
            helpDialog.show();
            return true;
         // With at least one video, selection starts empty: arrays are reset, visible checkboxes
         // are shown unchecked and an action mode is started on the activity. Without an adapter
         // or videos, this item instead falls through to launching the app, as menu_whatsapp does.
         case R.id.menu_select_all:
            if (adapter != null && adapter.getCount() > 0) {
               adapter.resetSelection();
               // Only the children currently laid out are touched; rows drawn later get their
               // checkbox from getView, since actionMode is then set.
               for (int i = 0; i < gridView.getChildCount(); i++) {
                  SquareFrameLayout layout = (SquareFrameLayout) gridView.getChildAt(i);
                  CheckBox cb = layout.findViewById(R.id.grid_item_checkbox1);
                  cb.setVisibility(View.VISIBLE);
                  cb.setChecked(false);
               }
               // onCreateActionMode runs for this new callback, stores the mode and resets the
               // selection once more before any check is recorded.
               ActionMode.Callback mActionCallback = new SelectionModeCallback();
               getActivity().startActionMode(mActionCallback);
               return super.onOptionsItemSelected(menuItem);
            }
            if (openedAppType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
               if (isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                  Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE);
                  startActivity(launchIntent);
               } else {
                  Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
               }
            } else {
               if (isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                  Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE);
                  startActivity(launchIntent);
               } else {
                  Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
               }
            }
            break;
         case R.id.menu_whatsapp:
            if (openedAppType.equalsIgnoreCase(AppConstants.WHATSAPP_FOLDER)) {
               if (isAppInstalled(AppConstants.WHATSAPP_PACKAGE)) {
                  Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.WHATSAPP_PACKAGE);
                  startActivity(launchIntent);
               } else {
                  Toast.makeText(getContext(), "WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
               }
            } else {
               if (isAppInstalled(AppConstants.BUSINESS_PACKAGE)) {
                  Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(AppConstants.BUSINESS_PACKAGE);
                  startActivity(launchIntent);
               } else {
                  Toast.makeText(getContext(), "Business WhatsApp Is Not Install", Toast.LENGTH_LONG).show();
               }
            }
            break;
      }

      // Reached after the app launch paths and for items this fragment doesn't handle.
      return super.onOptionsItemSelected(menuItem);
   }

   /**
    * doInBackground does nothing, so the scan, sort and adapter setup all run in onPostExecute on
    * the main thread, after any earlier main-thread work has finished.
    */
   private class LoadStatusesTask extends AsyncTask<Void, Void, Void> {
      @Override
      protected Void doInBackground(Void... params) {
         return null;
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
      }

      @Override
      protected void onPostExecute(Void aVoid) {
         super.onPostExecute(aVoid);
         // The shared list is reloaded here, on the main thread the grid reads it from.
         loadStatusFiles();
         sortStatusFiles();
         // Listeners and the adapter are set only when at least one video is found.
         if (AppConstants.statusList.size() > 0) {
            adapter = new VideoAdapter(getActivity());
            gridView.setAdapter(adapter);
            noMediaLayout.setVisibility(View.GONE);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  clickedView = view;
                  clickedPosition = position;

                  // Started through the activity rather than this fragment's override, so
                  // startedExternalApp stays false and returning from the viewer runs a full
                  // LoadStatusesTask.
                  Intent intent = new Intent(getActivity(), VideoViewerActivity.class);
                  // The position is an index into AppConstants.statusList in its current
                  // newest-first order.
                  intent.putExtra(AppConstants.EXTRA_POSITION, position);
                  intent.putExtra(AppConstants.EXTRA_FROM_SAVED, false);
                  getActivity().startActivity(intent);
               }
            });
            // From here on, a long press enters selection mode through the grid, using
            // SelectionModeCallback.
            gridView.setMultiChoiceModeListener(new SelectionModeCallback());
         } else {
            // The static field now refers to a new empty list. No adapter is set here, so adapter
            // keeps its earlier value, which is null on a first empty load.
            AppConstants.statusList = new ArrayList<>();
            AppConstants.statusList.clear();
            noMediaLayout.setVisibility(View.VISIBLE);
         }
      }
   }

   /**
    * Keeps the adapter's selection arrays and the action mode in step with the grid's checked
    * items. The delete, download and share actions read adapter.checkedStates, whose indexes match
    * AppConstants.statusList.
    */
   private class SelectionModeCallback implements GridView.MultiChoiceModeListener {
      @Override
      public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
         // The title is the grid's own checked count followed by the suffix; with 3 videos checked
         // it reads 3 then SELECTED_SUFFIX.
         mode.setTitle(gridView.getCheckedItemCount() + AppConstants.SELECTED_SUFFIX);
         // Updates both checkedStates and checkedPositions and redraws, so row checkboxes match
         // the grid.
         adapter.setItemChecked(position, checked);
         lastCheckedPosition = position;
      }

      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
         // Stored so getView shows checkboxes and the tasks can finish the mode. resetSelection
         // sizes the arrays to the current list, which must happen before any setItemChecked call
         // indexes into them.
         actionMode = mode;
         adapter.resetSelection();

         MenuInflater inflater = mode.getMenuInflater();
         inflater.inflate(R.menu.menu_select, menu);
         return true;
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
         // Returning false tells the framework the menu was not changed.
         return false;
      }

      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
         switch (item.getItemId()) {
            case R.id.menu_delete:

               // Deleting needs explicit confirmation; the dismiss button closes the dialog
               // without changes.
               Dialog builder = new AlertDialog.Builder(getActivity())
                       .setMessage(R.string.permanently_delete)
                       .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int id) {
                             // Only the positive button starts the deletion, which then reads
                             // checkedStates as they were when the dialog was confirmed.
                             new DeleteStatusesTask().execute();
                          }
                       })
                       .setNegativeButton(R.string.dismiss, null)
                       .create();
               builder.setOnShowListener(new DialogInterface.OnShowListener() {
                  @Override
                  public void onShow(DialogInterface dialog) {
                  }
               });
               builder.show();

               break;

            case R.id.menu_download:
               // Cleared so that pairs from an earlier download are not copied again.
               pendingCopies.clear();
               // Checked videos whose names are already recorded in savedStore are skipped. Each
               // remaining one gets a target in SAVE_FOLDER_NAME named by FileUtils.buildSavedName
               // from the source file name.
               for (int i = adapter.checkedStates.length - 1; i >= 0; i--) {
                  if (adapter.checkedStates[i] && !(savedStore.isSaved(AppConstants.statusList.get(i).getName()))) {
                     BackupFiles mBackupFiles = new BackupFiles();
                     mBackupFiles.setSecondaryFile(new File(AppConstants.statusList.get(i).getPath()));
                     File newFile = FileUtils.getOutputFile(getActivity(), AppConstants.SAVE_FOLDER_NAME, FileUtils.buildSavedName(new File(AppConstants.statusList.get(i).getPath()).getName()));
                     mBackupFiles.setPrimaryFile(newFile);
                     pendingCopies.add(mBackupFiles);
                  }
               }
               // When every checked video is already saved, no task starts and the action mode
               // stays open.
               if (pendingCopies.size() > 0) {
                  new CopyStatusesTask().execute();
               }
               break;
            case R.id.menu_share:
               // All checked videos go into a single share, and the mode is finished once the URIs
               // are ready.
               new ShareStatusesTask().execute();
               break;
            case R.id.menu_select_all:
               // Works as a toggle: with 5 videos and 2 checked, all 5 become checked; with all 5
               // checked, all become unchecked. Each index is set in both checkedStates and the
               // grid, so the title count follows.
               totalCount = adapter.getCount();
               checkedCount = adapter.checkedPositions.size();

               if (checkedCount < totalCount) {
                  for (int i = 0; i < adapter.checkedStates.length; i++) {
                     adapter.checkedStates[i] = true;
                     gridView.setItemChecked(i, true);
                  }
               } else if (checkedCount == totalCount) {
                  for (int i = 0; i < adapter.checkedStates.length; i++) {
                     adapter.checkedStates[i] = false;
                     gridView.setItemChecked(i, false);
                  }
               }

               break;
         }
         // Returning false leaves the click unconsumed; each action ends the mode itself, or after
         // its task completes.
         return false;
      }

      @Override
      public void onDestroyActionMode(ActionMode mode) {
         // Clears every flag so the next selection starts empty, even if the grid doesn't report
         // each uncheck.
         for (int i = 0; i < adapter.checkedStates.length; i++) {
            adapter.checkedStates[i] = false;
         }
         // notifyDataSetChanged only schedules a redraw, which happens after actionMode is null
         // below, so the rows draw without checkboxes.
         adapter.clearSelection();
         actionMode = null;
      }
   }

   /**
    * Copies each pending pair in the background behind a progress dialog the user cannot cancel,
    * then finishes the action mode.
    */
   private class CopyStatusesTask extends AsyncTask<Void, Integer, Long> {
      Dialog progressDialog;

      protected void onPreExecute() {
         super.onPreExecute();
         progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
         progressDialog.setContentView(R.layout.custom_progress_dialog);
         progressDialog.setCancelable(false);
         progressDialog.show();
      }

      protected Long doInBackground(Void... params) {
         for (int i = 0; i < pendingCopies.size(); i++) {
            try {
               // A failed copy is logged and skipped, and its addSaved is not reached, so the
               // video stays unsaved while the loop continues with the next pair.
               FileUtils.copyFile(getActivity(), pendingCopies.get(i).getSecondaryFile(), pendingCopies.get(i).getPrimaryFile());
               // Records the mapping from the source name to the saved file name; isSaved later
               // checks the source name.
               savedStore.addSaved(pendingCopies.get(i).getSecondaryFile().getName(), pendingCopies.get(i).getPrimaryFile().getName());
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         return null;
      }

      protected void onPostExecute(Long result) {
         DialogUtils.dismissDialog(progressDialog);
         // Finishing the mode runs onDestroyActionMode, which clears the selection and redraws the
         // rows, so the saved icons appear.
         if (actionMode != null) {
            actionMode.finish();
         }
      }
   }

   /**
    * Deletes the checked video files, removes their saved records and removes their entries from
    * the shared list, behind a progress dialog the user cannot cancel.
    */
   private class DeleteStatusesTask extends AsyncTask<Void, Void, Void> {
      Dialog progressDialog;

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
         progressDialog.setContentView(R.layout.custom_progress_dialog);
         progressDialog.setCancelable(false);
         progressDialog.show();
      }


      @Override
      protected Void doInBackground(Void... params) {
         try {
            // Going from the last index down keeps lower indexes valid while removing. With 5
            // videos and positions 1 and 3 checked, 3 is removed first, then 1. Going up instead
            // would shift the old position 3 down to 2 after removing 1.
            for (int i = adapter.checkedStates.length - 1; i >= 0; i--) {
               if (adapter.checkedStates[i]) {
                  File mFile = new File(AppConstants.statusList.get(i).getPath());
                  // The saved record is removed by the status file name, the same key used by
                  // addSaved and isSaved.
                  FileUtils.deleteFile(mFile);
                  savedStore.removeSaved(AppConstants.statusList.get(i).getName());
                  // The list is changed on the background thread while the grid still reports the
                  // old count, until notifyDataSetChanged runs in onPostExecute.
                  AppConstants.statusList.remove(i);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }


         return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
         super.onPostExecute(aVoid);

         // The dialog is dismissed and the mode finished before the grid redraws with the shorter
         // list.
         DialogUtils.dismissDialog(progressDialog);
         if (actionMode != null) {
            actionMode.finish();
         }

         adapter.notifyDataSetChanged();
         // An emptied list shows the empty layout; otherwise the grid just redraws.
         if (AppConstants.statusList.size() <= 0) {
            noMediaLayout.setVisibility(View.VISIBLE);
         } else {
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }
         }

         // Shown after every run, including when an exception stopped the loop early.
         Toast.makeText(getActivity(), getResources().getString(R.string.Delete_Successful), Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Turns each checked video into a content URI through the app's FileProvider authority and
    * hands the list to ShareUtils once the dialog is closed.
    */
   private class ShareStatusesTask extends AsyncTask<Void, Void, Void> {
      Dialog progressDialog;
      ArrayList sharedUris = new ArrayList();

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         progressDialog = new Dialog(getActivity(), R.style.CustomDialog);
         progressDialog.setContentView(R.layout.custom_progress_dialog);
         progressDialog.setCancelable(false);
         progressDialog.show();
         // Starts empty for each run; a task instance is created for each share.
         sharedUris.clear();
      }


      @Override
      protected Void doInBackground(Void... params) {
         // Walks the checked flags in list order, so the shared URIs keep the grid's newest-first
         // order.
         for (int i = 0; i < adapter.checkedStates.length; i++) {
            try {
               if (adapter.checkedStates[i]) {
                  File mFile = new File(AppConstants.statusList.get(i).getPath());
                  try {
                     // getUriForFile throws when the file is outside the provider's configured
                     // paths. In that case a file URI for the same file is added instead.
                     Uri mUri = FileProvider.getUriForFile(getActivity(), "com.velrabex.happylucky.webwhatspro.provider", mFile);
                     sharedUris.add(mUri);
                  } catch (Exception e) {
                     e.printStackTrace();
                     sharedUris.add(Uri.fromFile(mFile));
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
         super.onPostExecute(aVoid);

         DialogUtils.dismissDialog(progressDialog);
         if (actionMode != null) {
            actionMode.finish();
         }

         // Called after finishing the mode, with whatever URIs were collected, which may be none.
         ShareUtils.shareFiles(getActivity(), sharedUris);
      }
   }

   /**
    * Draws one square row per entry of AppConstants.statusList and holds the per-position
    * selection flags. getItem and getItemId both return the position itself, not the StatusFile.
    */
   private class VideoAdapter extends BaseAdapter {
      Context context;
      /**
       * Holds only the checked positions, so its size is the checked count used by select-all.
       */
      public SparseBooleanArray checkedPositions;
      /**
       * Indexed like AppConstants.statusList. Both selection structures are null until
       * resetSelection runs, so getView and the tasks rely on onCreateActionMode having run first.
       */
      public boolean[] checkedStates;
      /**
       * Its own StatusDatabase instance, separate from the fragment's savedStore, used for the
       * saved icons and single downloads.
       */
      StatusDatabase savedStore;

      public VideoAdapter(FragmentActivity activity) {
         context = activity;
         savedStore = new StatusDatabase(activity);
      }

      /**
       * Empties only checkedPositions; onDestroyActionMode clears checkedStates itself before
       * calling this.
       */
      public void clearSelection() {
         checkedPositions.clear();
         notifyDataSetChanged();
      }

      /**
       * Both structures are sized for the list at this moment; a later rescan does not resize
       * them.
       */
      public void resetSelection() {
         checkedStates = new boolean[AppConstants.statusList.size()];
         checkedPositions = new SparseBooleanArray();
      }

      /**
       * Keeps the two selection structures in agreement: a checked position is stored in
       * checkedPositions, and an unchecked one is removed from it.
       */
      public void setItemChecked(int position, boolean isChecked) {
         checkedStates[position] = isChecked;
         if (isChecked)
            checkedPositions.put(position, isChecked);
         else
            checkedPositions.delete(position);
         notifyDataSetChanged();
      }

      @Override
      public int getViewTypeCount() {
         // One view type for every position means a recycled row is only handed back for the same
         // position.
         return getCount();
      }

      @Override
      public int getItemViewType(int position) {
         return position;
      }

      @Override
      public int getCount() {
         // Reads the shared static list each time, so a change to it shows up on the next redraw.
         return AppConstants.statusList.size();
      }

      @Override
      public Object getItem(int position) {
         return position;
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      /**
       * Reuses the row's ViewHolder, sets the checkbox for selection mode, binds the download
       * button and loads the thumbnail. It then shows either the download button or the saved icon
       * from savedStore. Any exception is logged, and the row is returned as far as it was filled.
       */
      @Override
      public View getView(int pos, View convertView, ViewGroup parent) {
         try {
            final ViewHolder row;
            if (convertView == null) {
               LayoutInflater inflater = LayoutInflater.from(context);
               convertView = inflater.inflate(R.layout.video_row, null);
               row = new ViewHolder();

               row.thumbnail = convertView.findViewById(R.id.imgView);
               row.container = convertView.findViewById(R.id.llsquarelayout);
               row.downloadButton = convertView.findViewById(R.id.imgdownload);
               row.savedIcon = convertView.findViewById(R.id.imgsaved);
               row.checkBox = convertView.findViewById(R.id.grid_item_checkbox1);
               convertView.setTag(row);
            } else {
               row = (ViewHolder) convertView.getTag();
            }

            if (actionMode != null) {
               row.checkBox.setVisibility(View.VISIBLE);
               row.checkBox.setChecked(checkedStates[pos]);
               row.checkBox.setTag(pos);
               row.checkBox.setOnCheckedChangeListener(null);
            } else {
               row.checkBox.setVisibility(View.GONE);
            }

            if (actionMode != null) {
               row.checkBox.setVisibility(View.VISIBLE);
               row.checkBox.setChecked(checkedStates[pos]);
               row.checkBox.setTag(pos);

               row.checkBox.setOnCheckedChangeListener(null);
            } else {
               row.checkBox.setVisibility(View.GONE);
            }

            // A final copy of the position for the listener below; other rows are untouched.
            final int position = pos;

            // A tap on the checkbox updates both checkedStates and the grid's checked state, so
            // the action mode title and counts stay in step.
            row.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  if (isChecked) {
                     checkedStates[position] = isChecked;
                     gridView.setItemChecked(position, isChecked);
                  } else {
                     checkedStates[position] = isChecked;
                     gridView.setItemChecked(position, isChecked);
                  }
               }
            });

            // Saves this single video on the main thread, using the same target naming as the
            // multi-select download, and swaps the row to the saved icon.
            row.downloadButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                  File source_file = new File(AppConstants.statusList.get(pos).getPath());
                  File newFile = FileUtils.getOutputFile(getActivity(), AppConstants.SAVE_FOLDER_NAME, FileUtils.buildSavedName(new File(AppConstants.statusList.get(pos).getPath()).getName()));
                  try {
                     FileUtils.copyFile(getActivity(), source_file, newFile);
                  } catch (IOException e) {
                     e.printStackTrace();
                     // Nothing was saved, so the row keeps its download button.
                     return;
                  }

                  // Reached only after a successful copy, so the record always matches a written
                  // file.
                  savedStore.addSaved(AppConstants.statusList.get(pos).getName(), newFile.getName());
                  row.downloadButton.setVisibility(View.GONE);
                  row.savedIcon.setVisibility(View.VISIBLE);
               }
            });

            try {
               // Glide is given the video's file path and shows a frame from it as the thumbnail;
               // a failure only leaves the image empty.
               Glide.with(context)
                       .load(AppConstants.statusList.get(pos).getPath())
                       .into(row.thumbnail);
            } catch (Exception e) {
               e.printStackTrace();
            }

            try {
               // The saved check is by the status file name; a saved video shows the saved icon
               // instead of the download button.
               if (savedStore.isSaved(AppConstants.statusList.get(pos).getName())) {
                  row.downloadButton.setVisibility(View.GONE);
                  row.savedIcon.setVisibility(View.VISIBLE);
               } else {
                  row.downloadButton.setVisibility(View.VISIBLE);
                  row.savedIcon.setVisibility(View.GONE);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         return convertView;
      }

      /**
       * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
       */
      public class ViewHolder {
         ImageView thumbnail;
         ImageView downloadButton;
         ImageView savedIcon;
         AppCompatCheckBox checkBox;
         SquareFrameLayout container;
      }
   }

   @Override
   public void onDestroy() {
       // Releases the banner, which exists only for non-premium users.
       if (bannerAd != null) {
           bannerAd.destroy();
       }
      super.onDestroy();
   }

}
