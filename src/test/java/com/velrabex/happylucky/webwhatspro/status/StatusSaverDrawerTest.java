/*
 * Tests for the status saver: the image, video and saved tabs in MainActivity's pager, the viewers
 * those tabs open, multi-select actions, both alarm receivers, and the settings screen. Files are
 * written under emulated external storage with set modification times, so list order can be
 * checked. The screens also read the static lists in AppConstants, which grantStorage clears
 * before every test together with two static caches. Loading happens off the main thread, so await
 * alternates real sleeps with main-looper time until a condition holds. tab waits for a grid to
 * reach an expected count, then lays it out so its cells exist as child views.
 */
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
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velrabex.happylucky.webwhatspro.InterstitialFailingToShow;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.ImageViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.SaveImageViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.SettingActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.VideoViewerActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Receiver.AlarmReceiver;
import com.velrabex.happylucky.webwhatspro.Lead_Receiver.SaveStatusReceiver;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.MainActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.model.StatusDetails;
import com.velrabex.happylucky.webwhatspro.model.StatusFile;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverDrawerTest {
    /**
     * The Application whose shadow records activities started anywhere in the app. nextStarted
     * reads them back from here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Granted so code that checks the write permission finds it held.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These statics carry entries between screens and across tests. Clearing them keeps one
        // test's statuses out of the next.
        AppConstants.statusFiles.clear();
        AppConstants.statusList.clear();
        AppConstants.savedStatuses.clear();
        // The Saved tab remembers in a static that it launched a viewer; each test starts afresh.
        ReflectionHelpers.setStaticField(SavedStatusFragment.class, "launchedExternal", false);
        // FileProvider keeps the roots it read first; this test's storage is a new folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Writes the three bytes 1, 2, 3 and sets lastModified in milliseconds. Tests give newer files
     * larger times, so new.jpg at 2,000,000 must sort ahead of old.jpg at 1,000,000.
     */
    private static File place(String folder, String name, long modified) throws Exception {
        // A folder name with several levels is fine because mkdirs creates each missing parent.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        file.setLastModified(modified);
        return file;
    }

    /**
     * The save folder under the storage root. listFiles returns null while it does not exist, and
     * callers turn that into a failure with requireNonNull.
     */
    private static File saved() {
        return new File(Environment.getExternalStorageDirectory(), AppConstants.SAVE_FOLDER_NAME);
    }

    /**
     * At most 150 rounds of 20 ms sleep plus 20 ms of looper time, about 3 s on each clock. On
     * timeout it returns quietly, so the caller's own assertion reports what went wrong.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The grid of the tab at the position, once its statuses are loaded. */
    private static GridView tab(MainActivity main, int position, int gridId, int count) throws InterruptedException {
        // The pager may not exist until the fragment holding the tabs has been attached.
        await(() -> main.findViewById(R.id.viewpager) != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(position);
        // A page not yet created gives a null grid, and a grid still loading has no adapter or a
        // different count. All three must settle before the test continues.
        await(() -> {
            GridView grid = main.findViewById(gridId);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == count;
        });
        GridView grid = main.findViewById(gridId);
        // Layout turns adapter items into child views, which the tests then click through
        // getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Checked again because await gives up silently after its time runs out.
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
        // clip.mp4 goes to the videos tab, so the image grid holds 2. The newest image, new.jpg,
        // is first in the shared list.
        GridView images = tab(main, 0, R.id.gvimagelist, 2);
        assertEquals("new.jpg", AppConstants.statusFiles.get(0).getTitle());

        // Clicking position 1, the older image, must open the image viewer with its pager already
        // on index 1.
        images.performItemClick(images.getChildAt(1), 1, 1);
        Intent open = nextStarted();
        assertEquals(ImageViewerActivity.class.getName(), open.getComponent().getClassName());
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        View first = images.getChildAt(0);
        // Downloading cell 0 copies its file to the save folder, shows the saved mark on that
        // cell, and leaves one item in the saved tab.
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
        // Checking items starts the grid's multi-choice action mode.
        images.setItemChecked(0, true);
        images.setItemChecked(1, true);
        // The grid wraps the listener the app set. Reflection reaches the wrapped listener and the
        // live ActionMode so menu items can be fired directly.
        AbsListView.MultiChoiceModeListener choice = ReflectionHelpers.getField(ReflectionHelpers.getField(images, "mMultiChoiceModeCallback"), "mWrapped");
        android.view.ActionMode mode = ReflectionHelpers.getField(images, "mChoiceActionMode");

        choice.onActionItemClicked(mode, new RoboMenuItem(R.id.menu_download));
        // Saving runs asynchronously, so the test waits until both copies exist.
        await(() -> Objects.requireNonNull(saved().listFiles()).length == 2);
        assertEquals(2, Objects.requireNonNull(saved().listFiles()).length);

        // Both items are checked again and the mode is fetched again before each action, since the
        // previous action may have ended the mode.
        images.setItemChecked(0, true);
        images.setItemChecked(1, true);
        mode = ReflectionHelpers.getField(images, "mChoiceActionMode");
        choice.onActionItemClicked(mode, new RoboMenuItem(R.id.menu_share));
        await(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
        Intent share = nextStarted();
        // The share chooser's inner intent carries a list of content URIs from the app's
        // FileProvider authority. Each one must read back the bytes place wrote.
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
        // Videos sort newest first too, so position 1 is one.mp4, as the last assertion confirms.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        Intent open = nextStarted();
        assertEquals(VideoViewerActivity.class.getName(), open.getComponent().getClassName());
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, open).setup().get();
        assertEquals(AppConstants.statusList.get(1).getPath(), shadowOf((android.widget.VideoView) viewer.findViewById(R.id.playVidioView)).getVideoPath());
        assertTrue(AppConstants.statusList.get(1).getPath().endsWith("one.mp4"));
    }

    @Test
    public void savedTabOpensImagesAndVideosAndDeletesTheLastImageWithItsRecordAfterConfirm() throws Exception {
        // The saved tab sorts by modification time, newest first: IMG_1_a.jpg at 3,000,000, then
        // IMG_2_b.jpg, then VID_1_c.mp4. So position 2 is the video and position 1 is IMG_2_b.jpg.
        place(AppConstants.SAVE_FOLDER_NAME, "IMG_1_a.jpg", 3_000_000L);
        File last = place(AppConstants.SAVE_FOLDER_NAME, "IMG_2_b.jpg", 2_000_000L);
        File video = place(AppConstants.SAVE_FOLDER_NAME, "VID_1_c.mp4", 1_000_000L);
        // Each record pairs a status name with its saved copy's name. Deleting IMG_2_b.jpg must
        // drop only b's record.
        StatusDatabase records = new StatusDatabase(context);
        records.addSaved("a.jpg", "IMG_1_a.jpg");
        records.addSaved("b.jpg", "IMG_2_b.jpg");
        MainActivity main = main();
        GridView saved = tab(main, 2, R.id.gvsavedlist, 3);

        saved.performItemClick(saved.getChildAt(2), 2, 2);
        Intent playVideo = nextStarted();
        assertEquals(VideoViewerActivity.class.getName(), playVideo.getComponent().getClassName());
        assertEquals(video.getPath(), playVideo.getStringExtra(AppConstants.EXTRA_FILE_PATH));

        saved.performItemClick(saved.getChildAt(1), 1, 1);
        Intent showImage = nextStarted();
        assertEquals(SaveImageViewerActivity.class.getName(), showImage.getComponent().getClassName());
        SaveImageViewerActivity viewer = Robolectric.buildActivity(SaveImageViewerActivity.class, showImage).setup().get();
        viewer.findViewById(R.id.delete).performClick();
        // The delete click alone only opens the dialog, so the file must still exist.
        assertTrue(last.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted after confirmation run before the file and record checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(last.exists());
        assertFalse(records.isSaved("b.jpg"));
        assertTrue(records.isSaved("a.jpg"));
    }

    /** The page of the shown status tabs that is of the type. */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // The status tabs live in the child fragment manager of the fragment in R.id.fragment, so
        // pages are looked up there.
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragment);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Lays the grid out, then again after a refresh, which puts its cells through the recycler. */
    private static void relayout(GridView grid) {
        // Two passes: notifyDataSetChanged after the first layout makes the second pass rebind
        // cells through views that are already built.
        for (int i = 0; i < 2; i++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            ((android.widget.BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Builds list entries directly for viewers opened without the tabs. Images use title and
     * content, videos use name and path, and saved images use title and content.
     */
    private static StatusInfo image(File file) {
        StatusInfo status = new StatusInfo();
        status.setTitle(file.getName());
        status.setContent(file.getPath());
        return status;
    }

    private static StatusFile video(File file) {
        StatusFile status = new StatusFile();
        status.setName(file.getName());
        status.setPath(file.getPath());
        return status;
    }

    private static StatusDetails savedImage(File file) {
        StatusDetails status = new StatusDetails();
        status.setTitle(file.getName());
        status.setContent(file.getPath());
        return status;
    }

    @Test
    @Config(shadows = InterstitialFailingToShow.class)
    public void viewersLeaveOnBackWhenTheLoadedAdFailsToShow() throws Exception {
        // Each viewer opens at position 0 of its own static list, so each list gets exactly one
        // entry.
        AppConstants.statusFiles.add(image(place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L)));
        AppConstants.statusList.add(video(place("WhatsApp/Media/.Statuses", "b.mp4", 1_000_000L)));
        AppConstants.savedStatuses.add(savedImage(place(AppConstants.SAVE_FOLDER_NAME, "IMG_1_a.jpg", 1_000_000L)));
        for (Class<? extends android.app.Activity> viewer : List.of(ImageViewerActivity.class, VideoViewerActivity.class, SaveImageViewerActivity.class)) {
            Intent open = new Intent(context, viewer).putExtra(AppConstants.EXTRA_POSITION, 0);
            android.app.Activity screen = Robolectric.buildActivity(viewer, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            screen.onBackPressed();
            // 1100 ms of looper time lets delayed work after back run. A failing assertion names
            // the viewer that stayed open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertTrue(viewer.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void aDownloadWhoseCopyFailsKeepsItsDownloadButton() throws Exception {
        // The files exist while the viewers are built and are deleted before download, so each
        // copy fails.
        File gone = place("WhatsApp/Media/.Statuses", "gone.jpg", 1_000_000L);
        File goneVideo = place("WhatsApp/Media/.Statuses", "gone.mp4", 2_000_000L);
        AppConstants.statusFiles.add(image(gone));
        AppConstants.statusList.add(video(goneVideo));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class).setup().get();
        VideoViewerActivity player = Robolectric.buildActivity(VideoViewerActivity.class, new Intent().putExtra(AppConstants.EXTRA_POSITION, 0)).setup().get();
        assertTrue(gone.delete() && goneVideo.delete());
        for (android.app.Activity screen : List.of(viewer, player)) {
            screen.findViewById(R.id.download).performClick();
            // After a failed copy, the download control llDownload stays visible and llDownload1
            // stays gone.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.llDownload).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.llDownload1).getVisibility());
        }

        place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        File b = place("WhatsApp/Media/.Statuses", "b.mp4", 1_000_000L);
        MainActivity main = main();
        View cell = tab(main, 0, R.id.gvimagelist, 1).getChildAt(0);
        // In the tabs, each file is deleted only after its grid has bound the cell, so the click
        // hits a file that has gone.
        assertTrue(new File(AppConstants.statusFiles.get(0).getContent()).delete());
        View videoCell = tab(main, 1, R.id.gvvideolist, 1).getChildAt(0);
        assertTrue(b.delete());
        for (View row : List.of(cell, videoCell)) {
            row.findViewById(R.id.imgdownload).performClick();
            assertEquals(View.VISIBLE, row.findViewById(R.id.imgdownload).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.imgsaved).getVisibility());
        }
        // A failed copy must leave no saved record for either status.
        assertFalse(new StatusDatabase(context).isSaved("a.jpg"));
        assertFalse(new StatusDatabase(context).isSaved("b.mp4"));
    }

    @Test
    public void shareOfASelectionLongerThanTheListStillEnds() throws Exception {
        place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        place("WhatsApp/Media/.Statuses", "b.jpg", 2_000_000L);
        place(AppConstants.SAVE_FOLDER_NAME, "IMG_1_a.jpg", 1_000_000L);
        place(AppConstants.SAVE_FOLDER_NAME, "IMG_2_b.jpg", 2_000_000L);
        MainActivity main = main();
        for (Object[] t : new Object[][]{{0, R.id.gvimagelist, R.id.menu_share, AppConstants.statusFiles}, {2, R.id.gvsavedlist, R.id.menu_share, AppConstants.savedStatuses}}) {
            GridView grid = tab(main, (int) t[0], (int) t[1], 2);
            grid.setItemChecked(0, true);
            grid.setItemChecked(1, true);
            AbsListView.MultiChoiceModeListener choice = ReflectionHelpers.getField(ReflectionHelpers.getField(grid, "mMultiChoiceModeCallback"), "mWrapped");
            ((java.util.List<?>) t[3]).remove(1);
            choice.onActionItemClicked(ReflectionHelpers.getField(grid, "mChoiceActionMode"), new RoboMenuItem((int) t[2]));
            await(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
            Intent share = nextStarted();
            assertEquals(1, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        }
    }

    @Test
    public void returningFromWhatsAppListsWhatItLeft() throws Exception {
        // The controller is kept so pause and resume can stand for leaving the app and coming
        // back.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> main.findViewById(R.id.viewpager) != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> main.findViewById(R.id.gvvideolist) != null);
        // Always runs the full wait, about 3 s, so the first load of the empty tab settles before
        // the app is left.
        await(() -> false);
        Intent whatsApp = new Intent(Intent.ACTION_MAIN).setPackage(AppConstants.WHATSAPP_PACKAGE);

        // From the empty list to WhatsApp, which leaves two statuses.
        page(main, VideoStatusFragment.class).startActivity(whatsApp);
        place("WhatsApp/Media/.Statuses", "one.mp4", 1_000_000L);
        place("WhatsApp/Media/.Statuses", "two.mp4", 2_000_000L);
        controller.pause().resume();
        GridView videos = tab(main, 1, R.id.gvvideolist, 2);

        // Back again with one more: the grid shows three and lays them out.
        page(main, VideoStatusFragment.class).startActivity(whatsApp);
        place("WhatsApp/Media/.Statuses", "three.mp4", 3_000_000L);
        controller.pause().resume();
        // Both the adapter count and the child count must be 3, so the new cell is laid out and
        // not only counted.
        relayout(videos);
        assertEquals(3, videos.getAdapter().getCount());
        assertEquals(3, videos.getChildCount());

        place(AppConstants.SAVE_FOLDER_NAME, "VID_1_a.mp4", 1_000_000L);
        place(AppConstants.SAVE_FOLDER_NAME, "VID_2_b.mp4", 2_000_000L);
        // Two saved videos must be listed before leaving, so the third one added while away is the
        // one that must appear.
        GridView saved = tab(main, 2, R.id.gvsavedlist, 2);
        page(main, SavedStatusFragment.class).startActivity(whatsApp);
        place(AppConstants.SAVE_FOLDER_NAME, "VID_3_c.mp4", 3_000_000L);
        controller.pause().resume();
        relayout(saved);
        assertEquals(3, saved.getAdapter().getCount());
        assertEquals(3, saved.getChildCount());
    }

    @Test
    public void aColumnPresetKeepsTheBannerAndItsColumnsOnRotation() throws Exception {
        place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        place(AppConstants.SAVE_FOLDER_NAME, "IMG_1_a.jpg", 1_000_000L);
        // This preset is expected to give 4 columns in portrait and 6 in landscape, as the loop
        // below checks.
        PreferenceUtils.putString(context, "gridColumn", "4 in portrait(6 in landscape)");
        MainActivity main = main();
        tab(main, 0, R.id.gvimagelist, 1);
        GridView saved = tab(main, 2, R.id.gvsavedlist, 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Class<? extends Fragment> type : List.of(StatusFragment.class, SavedStatusFragment.class)) {
            // Each page's banner container must hold exactly one child. The message names the page
            // that fails.
            android.view.ViewGroup banner = page(main, type).getView().findViewById(R.id.ad_view_container);
            assertEquals(type.getSimpleName(), 1, banner.getChildCount());
        }
        for (int[] turn : new int[][]{{Configuration.ORIENTATION_LANDSCAPE, 6}, {Configuration.ORIENTATION_PORTRAIT, 4}}) {
            // Copies the configuration, changes its orientation, pushes it into the resources and
            // delivers it to the page. The grid must then show 6 columns in landscape and 4 back
            // in portrait.
            Configuration config = new Configuration(main.getResources().getConfiguration());
            config.orientation = turn[0];
            main.getResources().updateConfiguration(config, main.getResources().getDisplayMetrics());
            page(main, SavedStatusFragment.class).onConfigurationChanged(config);
            relayout(saved);
            assertEquals(turn[1], saved.getNumColumns());
        }
    }

    @Test
    public void drawerSwitchesToTheBusinessFolder() throws Exception {
        place("WhatsApp Business/Media/.Statuses", "biz1.jpg", 1_000_000L);
        MainActivity main = main();
        // The drawer item switches the source to the business folder. The shared list fills
        // asynchronously, hence the await.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_d_whatsappbusiness));
        await(() -> !AppConstants.statusFiles.isEmpty());
        assertEquals("biz1.jpg", AppConstants.statusFiles.get(0).getTitle());
    }

    @Test
    public void alarmNotifiesOnlyWhenTheFolderGainsAnImageAndOpensTheSaver() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        place("WhatsApp/Media/.Statuses", "first.jpg", 1_000_000L);
        // The first run sees one new image and posts one notification whose content intent opens
        // MainActivity.
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        // After cancelAll, a run that finds no change must post nothing.
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // A new status in place of an expired one is news too.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/first.jpg").delete());
        place("WhatsApp/Media/.Statuses", "second.jpg", 2_000_000L);
        new AlarmReceiver().onReceive(context, new Intent());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void autoSaveCopiesOnlyTheNewStatuses() throws Exception {
        File a = place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        // Each run copies only the statuses not saved before: the first copies a.jpg, the second
        // adds b.jpg, and the third copies nothing.
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(1, Objects.requireNonNull(saved().listFiles()).length);
        File b = place("WhatsApp/Media/.Statuses", "b.jpg", 2_000_000L);
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(2, Objects.requireNonNull(saved().listFiles()).length);
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(2, Objects.requireNonNull(saved().listFiles()).length);

        // New statuses that replace expired ones are saved too.
        assertTrue(a.delete() && b.delete());
        place("WhatsApp/Media/.Statuses", "c.jpg", 3_000_000L);
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(3, Objects.requireNonNull(saved().listFiles()).length);
    }

    @Test
    public void autoSaveReadsTheMediaFolderWhenTheOldOneIsEmpty() throws Exception {
        // The legacy folder exists but is empty, so both files must come from the Android/media
        // path. An image and a video are both copied.
        new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").mkdirs();
        place("Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        place("Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "v.mp4", 1_000_000L);
        new SaveStatusReceiver().onReceive(context, new Intent());
        assertEquals(2, Objects.requireNonNull(saved().listFiles()).length);
    }

    /**
     * True if any scheduled alarm's PendingIntent targets the given receiver class.
     */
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
        // Nothing in this test arms the notice alarm, yet it must already be set. The auto-save
        // alarm must not be.
        assertTrue(armed(AlarmReceiver.class));
        assertFalse(armed(SaveStatusReceiver.class));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each autoSave click toggles the saver alarm, on and then off again.
        settings.findViewById(R.id.autoSave).performClick();
        assertTrue(armed(SaveStatusReceiver.class));
        settings.findViewById(R.id.autoSave).performClick();
        assertFalse(armed(SaveStatusReceiver.class));
    }

    @Test
    public void gridColumnSettingChangesTheColumnCount() throws Exception {
        place("WhatsApp/Media/.Statuses", "a.jpg", 1_000_000L);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // grid4 must make a MainActivity built afterwards show 4 columns. The save folder path
        // must end with the configured folder name.
        settings.findViewById(R.id.grid4).performClick();
        assertEquals(4, tab(main(), 0, R.id.gvimagelist, 1).getNumColumns());
        assertTrue(FileUtils.getSaveFolderPath(context).endsWith(AppConstants.SAVE_FOLDER_NAME));
    }
}
