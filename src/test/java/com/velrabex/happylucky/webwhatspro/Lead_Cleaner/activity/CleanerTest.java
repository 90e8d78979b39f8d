/*
 * Robolectric tests of the WhatsApp media cleaner screens: the start list, the Sent/Received grid,
 * the single-list screen and the image preview. Each test writes small files under the
 * Android/media WhatsApp folder with place, then opens a screen through Robolectric. It polls with
 * await while background loading runs and lays out the RecyclerView to reach its cells. Selection,
 * toolbar actions and the ChatMessageDeleteActivity confirm dialog are driven through the helpers.
 * setUp resets static caches in FileProvider and EventBus and registers the Picasso provider
 * before each test, so earlier tests leave no state behind.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.ChatMessageDeleteActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.CleanerWhatsMain;
import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.FileDisplayGrid;
import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.FileDisplaySingle;
import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.ImagePreview;
import com.velrabex.happylucky.webwhatspro.InterstitialFailingToShow;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.cleaner.fragments.SentFilesFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CleanerTest {
    /**
     * mkdirs also creates nested folders such as "WhatsApp Images/Sent"; the fixed two bytes {1,
     * 2} are what the share test later reads back through the provider.
     */
    private static File place(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1, 2});
        return file;
    }

    /**
     * Tries up to 100 rounds, each sleeping 20 ms of real time for background threads and
     * advancing the main looper 20 ms for posted results. After about 2 s it returns without
     * failing, so each call is followed by an assert that reports the actual mismatch.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Measuring and laying out at a fixed 1080 by 2000 makes the RecyclerView create and attach
     * its child views.
     */
    private static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // getChildAt indexes attached children, which match adapter positions only while the list
        // is unscrolled.
        return list.getChildAt(position);
    }

    /** The one of the first two cells that shows the file's name. */
    private static View cellNamed(RecyclerView list, String name) {
        View first = cell(list, 0);
        // The order of the two files is not assumed; if cell 0 shows another name, cell 1 is taken
        // without checking.
        return ((android.widget.TextView) first.findViewById(R.id.name)).getText().toString().equals(name) ? first : cell(list, 1);
    }

    /** Taps the item of the screen's toolbar. */
    private static void tapToolbar(Activity screen, int item) {
        // Idles first so a menu refresh caused by a selection change has run and the toolbar shows
        // its current items.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // Fails clearly when the action is absent from the menu, instead of the tap silently doing
        // nothing.
        assertNotNull(menu.findItem(item));
        menu.performIdentifierAction(item, 0);
    }

    /**
     * Opens the confirm screen that the activity started and presses one of its buttons; the
     * confirm is a dialog, so the activity beneath is only paused meanwhile.
     */
    private static void confirm(ActivityController<? extends Activity> from, int button) {
        // getNextStartedActivity consumes the intent, so each call handles exactly one started
        // activity.
        Intent ask = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(ChatMessageDeleteActivity.class.getName(), ask.getComponent().getClassName());
        // Pausing before and resuming after mirror what a floating activity on top does to the one
        // beneath, so onPause and onResume code of the screen under test runs as on a device.
        from.pause();
        ChatMessageDeleteActivity confirm = Robolectric.buildActivity(ChatMessageDeleteActivity.class, ask).setup().get();
        assertTrue(confirm.getWindow().isFloating());
        confirm.findViewById(button).performClick();
        from.resume();
        // Lets work posted by the button handler or by the resume run before the caller checks
        // files and counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<FileDisplayGrid> images() {
        // The "name" extra picks the media kind; "Image" makes the grid list the WhatsApp Images
        // folders.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDisplayGrid.class).putExtra("name", "Image");
        return Robolectric.buildActivity(FileDisplayGrid.class, intent).setup();
    }

    @Before
    public void setUp() {
        // FileProvider keeps the roots it read first; this test's storage is a new folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The default EventBus outlives the earlier tests' screens; each test starts with a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Registers Picasso's provider under the app's authority so Picasso has a context when the
        // screens load thumbnails.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.velrabex.happylucky.webwhatspro.com.squareup.picasso");
    }

    @Test
    public void startScreenOpensTheGridOrTheSingleScreen() {
        CleanerWhatsMain main = Robolectric.buildActivity(CleanerWhatsMain.class).setup().get();
        ListView list = main.findViewById(R.id.list);
        // performItemClick with a null view still calls the list's item-click listener for
        // position 0.
        list.performItemClick(null, 0, 0);
        Intent grid = shadowOf(main).getNextStartedActivity();
        assertEquals(FileDisplayGrid.class.getName(), grid.getComponent().getClassName());
        assertEquals("Image", grid.getStringExtra("name"));
        list.performItemClick(null, 5, 5);
        Intent single = shadowOf(main).getNextStartedActivity();
        assertEquals(FileDisplaySingle.class.getName(), single.getComponent().getClassName());
        assertEquals("Voice", single.getStringExtra("name"));
    }

    @Test
    public void gridTabsListSentAndReceivedAndAConfirmedDeleteLeavesSelectionAndReloads() throws Exception {
        place("WhatsApp Images/Sent", "sent1.jpg");
        File keep = place("WhatsApp Images", "recv1.jpg");
        File gone = place("WhatsApp Images", "recv2.jpg");
        ActivityController<FileDisplayGrid> controller = images();
        FileDisplayGrid grid = controller.get();
        // Tab 0 lists the Sent subfolder and tab 1 the received files, as the expected counts of 1
        // and 2 show.
        SentFilesFragment sent = (SentFilesFragment) grid.pagerAdapter.getItem(0);
        SentFilesFragment received = (SentFilesFragment) grid.pagerAdapter.getItem(1);
        // Both tabs load asynchronously, so both counts are awaited before they are asserted.
        await(() -> sent.fileAdapter.getItemCount() == 1 && received.fileAdapter.getItemCount() == 2);
        assertEquals(1, sent.fileAdapter.getItemCount());
        assertEquals(2, received.fileAdapter.getItemCount());

        // The received tab is shown so its RecyclerView is attached and can be laid out.
        grid.viewPager.setCurrentItem(1);
        RecyclerView list = received.getView().findViewById(R.id.recycler_View);
        String goneName = gone.getName();
        // A long press starts selection with recv2 selected and recv1 left unselected.
        cellNamed(list, goneName).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.fileAdapter.getSelectedCount());

        tapToolbar(grid, R.id.share);
        Intent share = shadowOf(grid).getNextStartedActivity();
        // The chooser wraps the real send intent, whose EXTRA_STREAM holds the Uris of the
        // selected files only.
        ArrayList<Uri> shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, shared.size());
        assertTrue(shared.get(0).toString().endsWith(goneName));

        tapToolbar(grid, R.id.delete);
        // Cancelling must keep the file on disk and the selection in place, so the next delete
        // still acts on recv2.
        confirm(controller, R.id.chat_message_cancel);
        assertTrue(gone.exists());
        assertEquals(1, received.fileAdapter.getSelectedCount());

        // A file added before the confirmed delete checks that the list is reloaded from disk, not
        // just pruned: three files minus recv2 leaves 2, recv1 and recv3.
        place("WhatsApp Images", "recv3.jpg");
        tapToolbar(grid, R.id.delete);
        confirm(controller, R.id.chat_message_yes_delete);
        assertFalse(gone.exists());
        assertTrue(keep.exists());
        await(() -> received.fileAdapter.getItemCount() == 2);
        assertEquals(2, received.fileAdapter.getItemCount());
        // After the delete the selection ends, so the toolbar no longer offers delete.
        assertNull(((Toolbar) grid.findViewById(R.id.toolbar)).getMenu().findItem(R.id.delete));
    }

    @Test
    public void singleScreenListsVoiceNotesDeletesSelectedAndShowsEmptyText() throws Exception {
        // The voice note sits in a subfolder, so the screen must list files one level below
        // WhatsApp Voice Notes.
        File note = place("WhatsApp Voice Notes/202650", "PTT-1.opus");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDisplaySingle.class).putExtra("name", "Voice");
        ActivityController<FileDisplaySingle> single = Robolectric.buildActivity(FileDisplaySingle.class, intent).setup();
        RecyclerView list = single.get().findViewById(R.id.recycler_View);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        cell(list, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapToolbar(single.get(), R.id.delete);
        confirm(single, R.id.chat_message_yes_delete);
        assertFalse(note.exists());

        // No WallPaper files are placed, so that screen must show its empty text once loading
        // ends.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), FileDisplaySingle.class).putExtra("name", "WallPaper");
        FileDisplaySingle none = Robolectric.buildActivity(FileDisplaySingle.class, empty).setup().get();
        View emptyText = none.findViewById(R.id.noCreation);
        await(() -> emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, emptyText.getVisibility());
    }

    @Test
    public void aRecreatedGridActsOnTheTabsItShows() throws Exception {
        place("WhatsApp Images", "recv1.jpg");
        ActivityController<FileDisplayGrid> controller = images();
        // recreate destroys and rebuilds the activity; the pager adapter must then hand out the
        // fragments actually attached, which isAdded checks.
        controller.recreate();
        SentFilesFragment received = (SentFilesFragment) controller.get().pagerAdapter.getItem(1);
        // fileAdapter can still be null right after recreation, so the condition tests it before
        // counting.
        await(() -> received.fileAdapter != null && received.fileAdapter.getItemCount() == 1);
        assertTrue(received.isAdded());
        assertEquals(1, received.fileAdapter.getItemCount());
    }

    @Test
    public void backInTheSingleScreenFirstLeavesTheSelection() throws Exception {
        place("WhatsApp Voice Notes/202650", "PTT-1.opus");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDisplaySingle.class).putExtra("name", "Voice");
        FileDisplaySingle single = Robolectric.buildActivity(FileDisplaySingle.class, intent).setup().get();
        RecyclerView list = single.findViewById(R.id.recycler_View);
        await(() -> list.getAdapter().getItemCount() == 1);
        cell(list, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an item selected, the first back only clears the selection and the second finishes.
        single.onBackPressed();
        assertFalse(single.isFinishing());
        single.onBackPressed();
        assertTrue(single.isFinishing());
    }

    @Test
    @Config(shadows = InterstitialFailingToShow.class)
    public void previewBackLeavesWhenTheLoadedAdFailsToShow() throws Exception {
        // With the failing-ad shadow, the preview's interstitial loads but cannot show, and back
        // must still finish the screen.
        File image = place("WhatsApp Images", "photo.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreview.class).putExtra("fileuri", image.getAbsolutePath());
        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview.onBackPressed();
        // Advances 1.1 s of looper time to cover a delay of up to that length before the screen
        // leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void anImageDeletedFromThePreviewIsGoneFromTheListOnReturn() throws Exception {
        place("WhatsApp Images", "recv1.jpg");
        File gone = place("WhatsApp Images", "recv2.jpg");
        ActivityController<FileDisplayGrid> grid = images();
        SentFilesFragment received = (SentFilesFragment) grid.get().pagerAdapter.getItem(1);
        await(() -> received.fileAdapter.getItemCount() == 2);
        grid.get().viewPager.setCurrentItem(1);
        RecyclerView list = received.getView().findViewById(R.id.recycler_View);
        cellNamed(list, gone.getName()).performClick();
        Intent open = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals(gone.getAbsolutePath(), open.getStringExtra("fileuri"));
        // The grid is paused and stopped as under a full-screen activity, so returning runs its
        // restart and resume.
        grid.pause().stop();

        ActivityController<ImagePreview> preview = Robolectric.buildActivity(ImagePreview.class, open).setup();
        preview.get().findViewById(R.id.delete).performClick();
        confirm(preview, R.id.chat_message_yes_delete);
        assertFalse(gone.exists());
        assertTrue(preview.get().isFinishing());
        preview.pause();
        // Follows the device order: the preview pauses, the grid restarts and resumes, then the
        // preview stops and is destroyed.
        grid.restart().resume();
        preview.stop().destroy();
        // Returning must reload the list: two files minus the deleted one leaves 1.
        await(() -> received.fileAdapter.getItemCount() == 1);
        assertEquals(1, received.fileAdapter.getItemCount());
    }

    @Test
    public void previewSharesTheImageThroughTheAppsProvider() throws Exception {
        File image = place("WhatsApp Images", "photo.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreview.class).putExtra("fileuri", image.getAbsolutePath());
        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, intent).setup().get();
        preview.findViewById(R.id.share).performClick();
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image must go out as a content Uri of the app's FileProvider authority with a read
        // grant, not as a file path.
        assertEquals("com.velrabex.happylucky.webwhatspro.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the Uri back through the resolver and getting {1, 2} shows that the provider
        // maps it to the placed file.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            assertArrayEquals(new byte[]{1, 2}, in.readAllBytes());
        }
    }
}
