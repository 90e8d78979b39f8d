/*
 * Copies WhatsApp status files that were not recorded before into the app's save location on each
 * broadcast, logs every finished copy in StatusDatabase and posts a saved notification. onReceive
 * runs an image pass and then a video pass. Each pass loads the current files with
 * loadImageStatuses or loadVideoStatuses and asks AlarmReceiver.hasNewStatus whether any name is
 * unrecorded. It then filters out the recorded names and pairs each remaining source with a target
 * from FileUtils.createTargetFile. Finally it copies the files and stores the current scan, minus
 * failed copies, through the auto-save PreferenceUtils methods.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.SettingActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.MainActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.model.BackupFiles;
import com.velrabex.happylucky.webwhatspro.model.StatusFile;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SaveStatusReceiver extends BroadcastReceiver {
    /**
     * Posts the saved alert under one fixed id, so when both passes save in the same run the video
     * alert replaces the image one. The channel is created on every call because Android O and
     * later need it before notify.
     */
    private void showSavedNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(AppConstants.SAVED_CHANNEL_ID, AppConstants.SAVED_CHANNEL_NAME, importance);
                mChannel.setDescription(AppConstants.CHANNEL_DESCRIPTION);
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, AppConstants.SAVED_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_whatsapp)
                    .setContentTitle("Statuses")
                    .setContentText(AppConstants.SAVED_NOTIFICATION_TEXT)
                    .setColor(SettingActivity.getPrimaryColor(context))
                    .setAutoCancel(true);

            // Tapping opens MainActivity and the alert clears itself. The notification id doubles
            // as the PendingIntent request code.
            mBuilder.setContentIntent(PendingIntent.getActivity(context, AppConstants.SAVED_NOTIFICATION_ID, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationManager.notify(AppConstants.SAVED_NOTIFICATION_ID, mBuilder.build());
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * The folder under the storage root is tried first. The Android/media path is read when that
     * folder is missing or holds no match, never in addition to one that does.
     */
    public static ArrayList<StatusInfo> loadImageStatuses(Context context) {
        ArrayList<StatusInfo> mImageList = new ArrayList<>();
        StatusInfo status;

        // Matching uses the same substring test on the three image constants as
        // AlarmReceiver.getImageStatuses, so both receivers classify names alike. Only the folders
        // read differ.
        String pathIn = String.valueOf(Environment.getExternalStorageDirectory());
        final File targetDirector = new File(pathIn + "/WhatsApp/Media/.Statuses/");

        if (targetDirector.isDirectory()) {

            File[] files = targetDirector.listFiles();


            for (int i = 0; i < files.length; i++) {

                if (files[i].getName().contains(AppConstants.IMAGE_EXTENSION) || files[i].getName().contains(AppConstants.IMAGE_EXTENSION_ALT) || files[i].getName().contains(AppConstants.IMAGE_EXTENSION_EXTRA)) {
                    status = new StatusInfo();
                    status.setName(files[i].getName());
                    status.setPath(files[i].getPath());
                    status.setSelected(false);
                    mImageList.add(status);
                }
            }
        }
        // Emptiness, not a missing folder, decides the fallback. A root folder holding only videos
        // still sends the image scan to Android/media.
        if (mImageList.isEmpty()) {
            mImageList = new ArrayList<>();

            // Fall back to WhatsApp's media folder under Android/media
            String pathInAndroid10 = String.valueOf(Environment.getExternalStorageDirectory());
            final File targetDirectorAndroid10 = new File(pathInAndroid10 + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");

            if (targetDirectorAndroid10.isDirectory()) {

                File[] files = targetDirectorAndroid10.listFiles();

                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().contains(AppConstants.IMAGE_EXTENSION) || files[i].getName().contains(AppConstants.IMAGE_EXTENSION_ALT) || files[i].getName().contains(AppConstants.IMAGE_EXTENSION_EXTRA)) {
                        status = new StatusInfo();
                        status.setName(files[i].getName());
                        status.setPath(files[i].getPath());
                        status.setSelected(false);
                        mImageList.add(status);
                    }
                }
            }
        }
        return mImageList;
    }

    /**
     * Applies the loadImageStatuses rule to videos: the root folder first, and the Android/media
     * folder only when the root yields no video match. Both scans test names for the two video
     * constants as substrings.
     */
    public static ArrayList<StatusFile> loadVideoStatuses(Context context) {
        ArrayList<StatusFile> mVideoList = new ArrayList<>();
        StatusFile status;
        String pathIn = String.valueOf(Environment.getExternalStorageDirectory());
        final File targetDirector = new File(pathIn + "/WhatsApp/Media/.Statuses/");

        if (targetDirector.isDirectory()) {

            File[] files = targetDirector.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(AppConstants.VIDEO_EXTENSION) || files[i].getName().contains(AppConstants.VIDEO_EXTENSION_ALT)) {
                    status = new StatusFile();
                    status.setName(files[i].getName());
                    status.setPath(files[i].getPath());
                    mVideoList.add(status);
                }
            }
        }
        if (mVideoList.isEmpty()) {
            mVideoList = new ArrayList<>();

            // Fall back to WhatsApp's media folder under Android/media
            String pathInAndroid10 = String.valueOf(Environment.getExternalStorageDirectory());
            final File targetDirectorAndroid10 = new File(pathInAndroid10 + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");

            if (targetDirectorAndroid10.isDirectory()) {

                File[] files = targetDirectorAndroid10.listFiles();

                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().contains(AppConstants.VIDEO_EXTENSION) || files[i].getName().contains(AppConstants.VIDEO_EXTENSION_ALT)) {
                        status = new StatusFile();
                        status.setName(files[i].getName());
                        status.setPath(files[i].getPath());
                        mVideoList.add(status);
                    }
                }

            }

        }
        return mVideoList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The auto-save record is read through its own PreferenceUtils getters, not the
            // notified-status ones AlarmReceiver uses.
            ArrayList<StatusInfo> previousSavedImageStatus = PreferenceUtils.getAutoSaveImageStatuses(context);
            ArrayList<StatusInfo> newImageStatus = loadImageStatuses(context);
            // Saving triggers when a file not recorded before is found, also when new files replace
            // old ones one for one.
            if (AlarmReceiver.hasNewStatus(newImageStatus, previousSavedImageStatus)) {
                // Keep only the statuses that were not recorded before
                ArrayList<StatusInfo> list = new ArrayList<>();
                // list starts as a copy of the scan and loses each entry whose name is recorded.
                // Example: scan {a, b, c}, record {b}, so list ends as {a, c}. remove(Object)
                // drops the first element equal to the given one, and list holds the same objects
                // as newImageStatus.
                list.addAll(newImageStatus);
                for (int i = 0; i < newImageStatus.size(); i++) {
                    for (int j = 0; j < previousSavedImageStatus.size(); j++) {
                        if (newImageStatus.get(i).getName().equals(previousSavedImageStatus.get(j).getName())) {
                            list.remove(newImageStatus.get(i));
                        }
                    }
                }

                ArrayList<BackupFiles> selectedList = new ArrayList<>();
                // One database helper serves every copy in this pass.
                StatusDatabase myDb = new StatusDatabase(context);
                for (int i = 0; i < list.size(); i++) {
                    BackupFiles backupFiles = new BackupFiles();
                    backupFiles.setSecondaryFile(new File(list.get(i).getPath()));
                    // A target is made for every new file before any copy starts. This keeps
                    // selectedList index i paired with list index i, which the catch below relies
                    // on.
                    backupFiles.setPrimaryFile(FileUtils.createTargetFile(context, AppConstants.SAVED_IMAGE_TYPE));

                    selectedList.add(backupFiles);
                }
                for (int i = 0; i < selectedList.size(); i++) {
                    // An IOException skips only that file. Any other exception leaves to the outer
                    // catch, which skips this pass's record update and notification.
                    try {
                        // addSaved runs only after copyFile returns, so the database gets a row
                        // (source name with target name) only for a copy that finished without an
                        // IOException.
                        FileUtils.copyFile(context, selectedList.get(i).getSecondaryFile(), selectedList.get(i).getPrimaryFile());
                        myDb.addSaved(selectedList.get(i).getSecondaryFile().getName(), selectedList.get(i).getPrimaryFile().getName());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Left out of the stored list, so a later run tries it again.
                        newImageStatus.remove(list.get(i));
                    }
                }
                // The stored record is the whole current scan minus failed copies, so files gone
                // from the folder drop out. Example: scan {a, b, c}, record {b}, and the copy of c
                // fails: {a, b} is stored and c counts as new on the next run.
                PreferenceUtils.setAutoSaveImageStatuses(context, newImageStatus);

                // Posted once per run whenever a new file was found, however many copies succeeded.
                showSavedNotification(context);
            }

            ArrayList<StatusFile> savedVideoStatus = PreferenceUtils.getAutoSaveVideoStatuses(context);
            ArrayList<StatusFile> newVideoStatus = loadVideoStatuses(context);
            // Same steps as the image pass, comparing against the video record and creating
            // targets with SAVED_VIDEO_TYPE.
            if (AlarmReceiver.hasNewStatus(newVideoStatus, savedVideoStatus)) {
                // Keep only the statuses that were not recorded before
                ArrayList<StatusFile> list = new ArrayList<>();
                list.addAll(newVideoStatus);
                for (int i = 0; i < newVideoStatus.size(); i++) {
                    for (int j = 0; j < savedVideoStatus.size(); j++) {
                        if (newVideoStatus.get(i).getName().equals(savedVideoStatus.get(j).getName())) {
                            list.remove(newVideoStatus.get(i));
                        }
                    }

                }

                ArrayList<BackupFiles> selectedList = new ArrayList<>();
                StatusDatabase myDb = new StatusDatabase(context);
                for (int i = 0; i < list.size(); i++) {
                    BackupFiles backupFiles = new BackupFiles();
                    backupFiles.setSecondaryFile(new java.io.File(list.get(i).getPath()));
                    backupFiles.setPrimaryFile(FileUtils.createTargetFile(context, AppConstants.SAVED_VIDEO_TYPE));

                    selectedList.add(backupFiles);
                }
                for (int i = 0; i < selectedList.size(); i++) {
                    try {
                        FileUtils.copyFile(context, selectedList.get(i).getSecondaryFile(), selectedList.get(i).getPrimaryFile());
                        myDb.addSaved(selectedList.get(i).getSecondaryFile().getName(), selectedList.get(i).getPrimaryFile().getName());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed video copy is left out of the stored record, so the next run
                        // treats it as new again.
                        newVideoStatus.remove(list.get(i));
                    }
                }
                PreferenceUtils.setAutoSaveVideoStatuses(context, newVideoStatus);
                showSavedNotification(context);

            }

        } catch (Exception x) {
            // A failure outside the per-file catches ends the run. If it hits the image pass,
            // videos are not checked until the next broadcast.
            x.printStackTrace();
        }

    }
}
