/*
 * Checks the WhatsApp status folder on each broadcast and posts a notification when it holds image
 * or video files whose names were not recorded on the previous run. onReceive reads the recorded
 * lists from PreferenceUtils, scans the folder with getImageStatuses and getVideoStatuses, and
 * compares the two with hasNewStatus. It then stores the current scan as the new record, images
 * first and videos second. The two notification methods post on separate channels and ids, so an
 * image alert and a video alert can show side by side. hasNewStatus is public and static, and
 * SaveStatusReceiver also calls it.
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
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.MainActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.model.StatusFile;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Posts the image alert. Android O and later need the channel to exist before notify, so it is
     * created on every call. Creating a channel whose id already exists does not reset the
     * importance the user set for it.
     */
    private void showImageNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(AppConstants.IMAGE_CHANNEL_ID, AppConstants.IMAGE_CHANNEL_NAME, importance);
                mChannel.setDescription(AppConstants.CHANNEL_DESCRIPTION);
                notificationManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, AppConstants.IMAGE_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_whatsapp)
                    .setContentTitle("Statuses")
                    .setContentText("New Image Status are Available")
                    .setColor(SettingActivity.getPrimaryColor(context))
                    .setAutoCancel(true);

            // The notification id doubles as the request code, which keeps this PendingIntent
            // apart from the video one. FLAG_UPDATE_CURRENT reuses a matching intent instead of
            // adding another. Tapping opens MainActivity, and setAutoCancel clears the alert.
            mBuilder.setContentIntent(PendingIntent.getActivity(context, AppConstants.IMAGE_NOTIFICATION_ID, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            // Reusing the same id replaces an image alert still on screen rather than stacking a
            // second one.
            notificationManager.notify(AppConstants.IMAGE_NOTIFICATION_ID, mBuilder.build());
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Same steps as showImageNotification, but on the video channel and with the video id, so it
     * never replaces the image alert.
     */
    private void showVideoNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(AppConstants.VIDEO_CHANNEL_ID, AppConstants.VIDEO_CHANNEL_NAME, importance);
                mChannel.setDescription(AppConstants.CHANNEL_DESCRIPTION);
                notificationManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, AppConstants.VIDEO_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_whatsapp)
                    .setContentTitle("Statuses")
                    .setContentText("New Video Status are Available")
                    .setColor(SettingActivity.getPrimaryColor(context))
                    .setAutoCancel(true);

            mBuilder.setContentIntent(PendingIntent.getActivity(context, AppConstants.VIDEO_NOTIFICATION_ID, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationManager.notify(AppConstants.VIDEO_NOTIFICATION_ID, mBuilder.build());
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Only the folder under the storage root is read. If it is not a directory, the list is empty
     * and onReceive finds nothing new.
     */
    public static ArrayList<StatusInfo> getImageStatuses(Context context) {
        ArrayList<StatusInfo> mImageList = new ArrayList<>();
        StatusInfo status;

        // String.valueOf on the File yields its path, so the scanned folder is the shared storage
        // root plus the WhatsApp status path.
        String filePath = String.valueOf(Environment.getExternalStorageDirectory());
        File targetDirector = new File(filePath + "/WhatsApp/Media/.Statuses/");

        if (targetDirector.isDirectory()) {

            File[] files = targetDirector.listFiles();


            for (int i = 0; i < files.length; i++) {

                // A name matches when it contains any of the three image constants anywhere, not
                // only as its ending. Each match gets a fresh StatusInfo with selection cleared.
                if (files[i].getName().contains(AppConstants.IMAGE_EXTENSION) || files[i].getName().contains(AppConstants.IMAGE_EXTENSION_ALT) || files[i].getName().contains(AppConstants.IMAGE_EXTENSION_EXTRA)) {
                    status = new StatusInfo();
                    status.setName(files[i].getName());
                    status.setPath(files[i].getPath());
                    status.setSelected(false);
                    mImageList.add(status);
                }

            }
        }
        return mImageList;
    }

    /**
     * Scans the same folder as getImageStatuses, using the same substring test with the two video
     * constants, and fills StatusFile objects.
     */
    public static ArrayList<StatusFile> getVideoStatuses(Context context) {
        ArrayList<StatusFile> mVideoList = new ArrayList<>();
        StatusFile status;
        String filePath = String.valueOf(Environment.getExternalStorageDirectory());
        File targetDirector = new File(filePath + "/WhatsApp/Media/.Statuses/");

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

        return mVideoList;
    }

    /**
     * True when found holds a status whose name is not in recorded.
     */
    public static boolean hasNewStatus(List<? extends StatusInfo> found, List<? extends StatusInfo> recorded) {
        // Worked case: found {a, b} against recorded {a} returns true at b. An empty found list
        // returns false, and any non-empty found list against an empty record returns true.
        for (StatusInfo status : found) {
            boolean known = false;
            for (StatusInfo old : recorded) {
                // The inner loop runs through every recorded entry even after a match. Names are
                // compared with String.equals, so case counts. A null name in found throws, and
                // onReceive catches it.
                known |= status.getName().equals(old.getName());
            }
            if (!known) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Notify only when the status folder holds a file not recorded last time, also when new
            // files replace expired ones; what the folder holds now is recorded either way.
            ArrayList<StatusInfo> previousImageStatus = PreferenceUtils.getNotifiedImageStatuses(context);
            ArrayList<StatusInfo> newImageStatus = getImageStatuses(context);
            // Example: recorded {a, b}, folder now {b, c}. Since c is unknown, the alert is posted
            // and {b, c} is stored, dropping a.
            if (hasNewStatus(newImageStatus, previousImageStatus)) {
                showImageNotification(context);
            }
            PreferenceUtils.setNotifiedImageStatuses(context, newImageStatus);

            ArrayList<StatusFile> previousVideoStatus = PreferenceUtils.getNotifiedVideoStatuses(context);
            ArrayList<StatusFile> newVideoStatus = getVideoStatuses(context);
            // StatusFile lists are accepted here because hasNewStatus takes a list of any
            // StatusInfo subtype.
            if (hasNewStatus(newVideoStatus, previousVideoStatus)) {
                showVideoNotification(context);
            }
            PreferenceUtils.setNotifiedVideoStatuses(context, newVideoStatus);
        } catch (Exception x) {
            // One catch covers both passes, so an exception in the image pass skips the video
            // check and its record for this run.
            x.printStackTrace();
        }
    }
}
