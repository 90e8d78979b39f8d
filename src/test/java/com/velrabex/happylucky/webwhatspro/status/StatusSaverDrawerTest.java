package com.velrabex.happylucky.webwhatspro.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.ImageViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.SaveImageViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.SettingActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.VideoViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Receiver.AlarmReceiver;
import com.velrabex.happylucky.webwhatspro.Lead_Receiver.SaveStatusReceiver;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.MainActivity;
import com.velrabex.happylucky.webwhatspro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverDrawerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConstants.statusFiles.clear();
        AppConstants.statusList.clear();
        AppConstants.savedStatuses.clear();
        // The Saved tab remembers in a static that it launched a viewer; each test starts afresh.
        ReflectionHelpers.setStaticField(SavedStatusFragment.class, "launchedExternal", false);
        // FileProvider keeps the roots it read first; this test's storage is a new folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    private static File place(String folder, String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(modified);
        return file;
    }

    private static File saved() {
        return new File(Environment.getExternalStorageDirectory(), AppConstants.SAVE_FOLDER_NAME);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The grid of the tab at the position, once its statuses are loaded. */
    private static GridView tab(MainActivity main, int position, int gridId, int count) throws InterruptedException {
        await(() -> main.findViewById(R.id.viewpager) != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position);
        await(() -> {
            GridView grid = main.findViewById(gridId);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == count;
        });
        GridView grid = main.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(count, grid.getAdapter().getCount());
        return grid;
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void imagesTabListsNewestFirstOpensTheTappedImageAndSavesToTheSavedTab() throws Exception {
        place("WhatsApp/Media/.Statuses", "old.jpg", 1_000_000L);
        place("WhatsApp/Media/.Statuses", "new.jpg", 2_000_000L);
        place("WhatsApp/Media/.Statuses", "clip.mp4", 3_000_000L);
        MainActivity main = main();
        GridView images = tab(main, 0, R.id.gvimagelist, 2);
        assertEquals("new.jpg", AppConstants.statusFiles.get(0).getTitle());

        images.performItemClick(images.getChildAt(1), 1, 1);
        Intent open = nextStarted();
        assertEquals(ImageViewerActivity.class.getName(), open.getComponent().getClassName());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        View first = images.getChildAt(0);
        first.findViewById(R.id.imgdownload).performClick();
        File[] copies = Objects.requireNonNull(saved().listFiles());
        assertEquals(1, copies.length);
        assertArrayEquals3(copies[0]);
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgsaved).getVisibility());
        tab(main, 2, R.id.gvsavedlist, 1);
    }

    private static void assertArrayEquals3(File file) throws Exception {
        org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void imagesTabMultiSelectSavesSharesAndDeletes() throws Exception {
        File a = place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        File b = place("WhatsApp/Media/.Statuses", "b.jpg", 2_000_000L);
        MainActivity main = main();
        GridView images = tab(main, 0, R.id.gvimagelist, 2);
        images.setItemChecked(0, true);
        images.setItemChecked(1, true);
        AbsListView.MultiChoiceModeListener choice = ReflectionHelpers.getField(ReflectionHelpers.getField(images, "mMultiChoiceModeCallback"), "mWrapped");
        android.view.ActionMode mode = ReflectionHelpers.getField(images, "mChoiceActionMode");

        choice.onActionItemClicked(mode, new RoboMenuItem(R.id.menu_download));
        await(() -> Objects.requireNonNull(saved().listFiles()).length == 2);
        assertEquals(2, Objects.requireNonNull(saved().listFiles()).length);

        images.setItemChecked(0, true);
        images.setItemChecked(1, true);
        mode = ReflectionHelpers.getField(images, "mChoiceActionMode");
        choice.onActionItemClicked(mode, new RoboMenuItem(R.id.menu_share));
        await(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
        Intent share = nextStarted();
        ArrayList<Uri> streams = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        for (Uri stream : streams) {
            assertEquals("com.velrabex.happylucky.webwhatspro.provider", stream.getAuthority());
            try (InputStream in = context.getContentResolver().openInputStream(stream)) {
                org.junit.Assert.assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
            }
        }

        images.setItemChecked(0, true);
        images.setItemChecked(1, true);
        mode = ReflectionHelpers.getField(images, "mChoiceActionMode");
        choice.onActionItemClicked(mode, new RoboMenuItem(R.id.menu_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !a.exists() && !b.exists());
        assertFalse(a.exists());
        assertFalse(b.exists());
    }

    @Test
    public void videosTabOpensTheTappedVideo() throws Exception {
        place("WhatsApp/Media/.Statuses", "one.mp4", 1_000_000L);
        place("WhatsApp/Media/.Statuses", "two.mp4", 2_000_000L);
        MainActivity main = main();
        GridView videos = tab(main, 1, R.id.gvvideolist, 2);
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        Intent open = nextStarted();
        assertEquals(VideoViewerActivity.class.getName(), open.getComponent().getClassName());
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, open).setup().get();
        assertEquals(AppConstants.statusList.get(1).getPath(), shadowOf((android.widget.VideoView) viewer.findViewById(R.id.playVidioView)).getVideoPath());
        assertTrue(AppConstants.statusList.get(1).getPath().endsWith("one.mp4"));
    }

    @Test
    public void savedTabOpensImagesAndVideosAndDeletesTheLastImageWithItsRecordAfterConfirm() throws Exception {
        place(AppConstants.SAVE_FOLDER_NAME, "IMG_1_a.jpg", 3_000_000L);
        File last = place(AppConstants.SAVE_FOLDER_NAME, "IMG_2_b.jpg", 2_000_000L);
        File video = place(AppConstants.SAVE_FOLDER_NAME, "VID_1_c.mp4", 1_000_000L);
        StatusDatabase records = new StatusDatabase(context);
        records.addSaved("a.jpg", "IMG_1_a.jpg");
        records.addSaved("b.jpg", "IMG_2_b.jpg");
        MainActivity main = main();
        GridView saved = tab(main, 2, R.id.gvsavedlist, 3);

        saved.performItemClick(saved.getChildAt(2), 2, 2);
        Intent playVideo = nextStarted();
        assertEquals(VideoViewerActivity.class.getName(), playVideo.getComponent().getClassName());
        assertEquals(video.getPath(), playVideo.getStringExtra(AppConstants.KEY_FILE_PATH));

        saved.performItemClick(saved.getChildAt(1), 1, 1);
        Intent showImage = nextStarted();
        assertEquals(SaveImageViewerActivity.class.getName(), showImage.getComponent().getClassName());
        SaveImageViewerActivity viewer = Robolectric.buildActivity(SaveImageViewerActivity.class, showImage).setup().get();
        viewer.findViewById(R.id.delete).performClick();
        assertTrue(last.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(last.exists());
        assertFalse(records.isSaved("b.jpg"));
        assertTrue(records.isSaved("a.jpg"));
    }

    @Test
    public void drawerSwitchesToTheBusinessFolder() throws Exception {
        place("WhatsApp Business/Media/.Statuses", "biz1.jpg", 1_000_000L);
        MainActivity main = main();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_d_whatsappbusiness));
        await(() -> !AppConstants.statusFiles.isEmpty());
        assertEquals("biz1.jpg", AppConstants.statusFiles.get(0).getTitle());
    }

    @Test
    public void alarmNotifiesOnlyWhenTheFolderGainsAnImageAndOpensTheSaver() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        place("WhatsApp/Media/.Statuses", "first.jpg", 1_000_000L);
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void autoSaveCopiesOnlyTheNewStatuses() throws Exception {
        place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(1, Objects.requireNonNull(saved().listFiles()).length);
        place("WhatsApp/Media/.Statuses", "b.jpg", 2_000_000L);
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(2, Objects.requireNonNull(saved().listFiles()).length);
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(2, Objects.requireNonNull(saved().listFiles()).length);
    }

    private boolean armed(Class<?> receiver) {
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startArmsNewStatusNoticesAndAutoSaveArmsTheSaver() {
        assertTrue(armed(AlarmReceiver.class));
        assertFalse(armed(SaveStatusReceiver.class));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.autoSave).performClick();
        assertTrue(armed(SaveStatusReceiver.class));
        settings.findViewById(R.id.autoSave).performClick();
        assertFalse(armed(SaveStatusReceiver.class));
    }

    @Test
    public void gridColumnSettingChangesTheColumnCount() throws Exception {
        place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.grid4).performClick();
        assertEquals(4, tab(main(), 0, R.id.gvimagelist, 1).getNumColumns());
        assertTrue(FileUtils.getSaveFolderPath(context).endsWith(AppConstants.SAVE_FOLDER_NAME));
    }
}
