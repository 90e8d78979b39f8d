/*
 * Robolectric tests of the status savers. StorageProvider answers the document-tree and media
 * authorities with files under ROOT, and OpeningMedia decodes images through the resolver. Before
 * each test, solid-color JPEGs and one video file are placed in the status folders, a primary
 * volume is mounted and one package is installed. A test grants a saver its folder by the in-app
 * dialog and a tree Uri result, reads a tab's list once the pager shows it, and downloads through
 * the big viewer. The saved copy's center color shows which status was saved.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.BSActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.BigScreenPhotoActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.ImagesGalleryActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.PlayNowVideoActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.WappActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.media.util.StatusFolderState;
import com.velrabex.happylucky.webwhatspro.media.util.WhatsAppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StatusSaverTest.OpeningMedia.class)
public class StatusSaverTest {

    /**
     * The system's document and media providers, which Robolectric lacks: documents of the
     * primary volume are files under the storage root, and an inserted media row is a file at its
     * RELATIVE_PATH.
     */
    public static class StorageProvider extends ContentProvider {
        /**
         * Document Uris tree/<tree>/document/<doc> have at least four segments, so the document id
         * is segment 3, and a bare tree Uri uses segment 1. Example: document "primary:X/a.jpg"
         * maps to ROOT/X/a.jpg. Media Uris map their decoded last segment under external storage.
         */
        private static File file(Uri uri) {
            String docId = uri.getPathSegments().size() >= 4 ? uri.getPathSegments().get(3) : uri.getPathSegments().get(1);
            if (uri.getAuthority().equals("media")) {
                return new File(Environment.getExternalStorageDirectory(), Uri.decode(uri.getLastPathSegment()));
            }
            return new File(ROOT, docId.substring("primary:".length()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File target = file(uri);
            // A Uri ending in children lists the directory's files; any other gives one row for
            // the file itself, and a missing directory fails in requireNonNull.
            File[] rows = uri.getLastPathSegment().equals("children") ? Objects.requireNonNull(target.listFiles()) : new File[]{target};
            String root = ROOT.getAbsolutePath() + "/";
            for (File f : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // The id is "primary:" plus the path below ROOT, the reverse of file(), so
                        // ids the app sends back reach the same files.
                        case DocumentsContract.Document.COLUMN_DOCUMENT_ID: row[i] = "primary:" + f.getAbsolutePath().substring(root.length()); break;
                        case DocumentsContract.Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                        // Every file that is not a directory is reported as image/jpeg, c.mp4
                        // included.
                        case DocumentsContract.Document.COLUMN_MIME_TYPE: row[i] = f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "image/jpeg"; break;
                        // Other requested columns, such as sizes or flags, are answered with 0.
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Example: RELATIVE_PATH "Pictures/Whatsapp Status Saver" and DISPLAY_NAME "x.jpg"
            // give that joined path, appended as one encoded segment that file() decodes; the
            // parent directory is made now so openFile can create the file.
            String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            new File(Environment.getExternalStorageDirectory(), relative).getParentFile().mkdirs();
            return uri.buildUpon().appendPath(relative).build();
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The app's own mode is kept, so a write opens and creates the file at the inserted
            // path.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is deleted or updated here; both report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** MediaStore.Images.Media.getBitmap as on a device: the image that the Uri opens to. */
    @Implements(MediaStore.Images.Media.class)
    public static class OpeningMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Content Uris open through StorageProvider, so the bitmap is the stored file's image.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Folder paths below ROOT; tree document ids are "primary:" plus one of these.
     */
    private static final String WHATSAPP = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    private static final String BUSINESS = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    /** The storage root, as the app fixed it when it first read it (on a device it never changes). */
    private static final File ROOT = new File(WhatsAppUtils.whatsAppDir.getPath().replace("/" + WHATSAPP, ""));

    /**
     * An 8x8 single-color JPEG; JPEG is lossy even at quality 100, hence the tolerance in
     * assertColor.
     */
    private static void place(String folder, String name, int color) throws Exception {
        File dir = new File(ROOT, folder);
        dir.mkdirs();
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Makes the package look installed; only the main package is installed before each test, so
     * business tests install their own.
     */
    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Before
    public void placeStatuses() throws Exception {
        // Both authorities are backed by StorageProvider: document trees and the media store's
        // "media".
        Robolectric.setupContentProvider(StorageProvider.class, "com.android.externalstorage.documents");
        Robolectric.setupContentProvider(StorageProvider.class, "media");
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // The volume id "primary" matches the prefix of the document ids, and its root is ROOT.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", ROOT, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        place(WHATSAPP, "a.jpg", Color.RED);
        place(WHATSAPP, "b.jpg", Color.BLUE);
        // Three bytes named c.mp4 form the one video; the videos test checks only its name.
        Files.write(new File(ROOT, WHATSAPP + "/c.mp4").toPath(), new byte[]{1, 2, 3});
        place(BUSINESS, "d.jpg", Color.GREEN);
        install("com.whatsapp");
    }

    /** Answers the saver's own request for its folder with that folder, as the system picker does. */
    private static void grant(ActivityController<? extends BSActivity> saver, String folder) {
        // The saver's own explanation dialog must be showing; Allow starts the folder picker for a
        // result.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.buttonAllow).performClick();
        // Peeking leaves the intent in place for receiveResult to match; stop and restart mimic
        // leaving for the picker, and the result arrives before resume, as on a device.
        Intent pick = shadowOf(saver.get()).peekNextStartedActivityForResult().intent;
        saver.pause().stop().restart();
        shadowOf(saver.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + folder)));
        saver.resume();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 20 ms sleep plus 20 ms of looper time; returns as soon as done
        // reports true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The list of the saver's tab, once the pager shows it. */
    private static RecyclerView tab(BSActivity saver, int position) throws InterruptedException {
        ((ViewPager) saver.findViewById(R.id.viewpager_wapp)).setCurrentItem(position);
        // A condition that is never met runs all 100 rounds, giving the pager, its fragments and
        // their loads time to settle.
        await(() -> false);
        for (Fragment f : saver.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
            // The fragment manager can hold fragments of other tabs, so only a resumed one whose
            // class name starts with First, Second or Third for positions 0, 1 or 2 is chosen.
            if (list != null && f.isResumed() && ((ViewPager) saver.findViewById(R.id.viewpager_wapp)).getCurrentItem() == position
                    && f.getClass().getSimpleName().startsWith(new String[]{"First", "Second", "Third"}[position])) {
                // Measured and laid out at 1080 by 1920 so the list binds its rows and getChildAt
                // returns views.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("tab " + position + " not shown");
    }

    /** The WhatsApp saver, its folder granted. */
    private static ActivityController<WappActivity> saver() {
        ActivityController<WappActivity> saver = Robolectric.buildActivity(WappActivity.class).setup();
        grant(saver, WHATSAPP);
        return saver;
    }

    /**
     * Taps the image of the saver's Images tab and the big viewer's download; answers the color
     * of the one image then in the saver's folder.
     */
    private static int download(ActivityController<? extends BSActivity> saver, int position, String folder) throws Exception {
        // The click starts the big viewer; its intent is read from the application's queue.
        tab(saver.get(), 0).getChildAt(position).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigScreenPhotoActivity.class.getName(), open.getComponent().getClassName());
        // The saver stops while the viewer covers it, then back navigation runs in device order:
        // viewer paused, saver resumed, viewer stopped and destroyed.
        saver.pause().stop();
        ActivityController<BigScreenPhotoActivity> viewer = Robolectric.buildActivity(BigScreenPhotoActivity.class, open).setup();
        ViewPager pager = viewer.get().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(position, pager.getCurrentItem());
        viewer.get().findViewById(R.id.download).performClick();
        assertEquals("Successfully Downloaded", ShadowToast.getTextOfLatestToast());
        viewer.pause();
        saver.restart().resume();
        viewer.stop().destroy();
        // The saved copy lands in Pictures/<folder>; exactly one file is expected, and its center
        // pixel is returned.
        File[] saved = Objects.requireNonNull(new File(Environment.getExternalStorageDirectory(), "Pictures/" + folder).listFiles());
        assertEquals(1, saved.length);
        return BitmapFactory.decodeFile(saved[0].getPath()).getPixel(4, 4);
    }

    private static void assertColor(int expected, int actual) {
        // Up to 8 per channel is allowed for JPEG loss.
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    @Test
    public void bigViewerDownloadSavesTheTappedImageAndTheGalleryTabListsIt() throws Exception {
        ActivityController<WappActivity> saver = saver();
        // The images tab lists a.jpg and b.jpg; position 1 saves the blue one, and the gallery tab
        // then lists that single copy.
        assertEquals(2, tab(saver.get(), 0).getAdapter().getItemCount());
        assertColor(Color.BLUE, download(saver, 1, "Whatsapp Status Saver"));
        assertEquals(1, tab(saver.get(), 2).getAdapter().getItemCount());
    }

    @Test
    public void businessSaverAsksForItsOwnFolderAndShowsOnlyItsStatuses() throws Exception {
        // Both packages are installed and the main saver's folder is granted first, so the
        // business saver must still ask for its own folder, which holds only green d.jpg.
        install("com.whatsapp.w4b");
        saver();
        ActivityController<BSActivity> business = Robolectric.buildActivity(BSActivity.class).setup();
        grant(business, BUSINESS);
        assertEquals(1, tab(business.get(), 0).getAdapter().getItemCount());
        assertColor(Color.GREEN, download(business, 0, "Business Status Saver"));
    }

    @Test
    public void afterARestartTheSaverReadsItsGrantedFolderWithoutAsking() throws Exception {
        saver();
        // A new process: the saver's static state starts afresh.
        for (Field field : StatusFolderState.class.getFields()) {
            // Each public static field goes back to its start value: false for a boolean, an empty
            // list for an ArrayList, null otherwise.
            field.set(null, field.getType() == boolean.class ? false : field.getType() == ArrayList.class ? new ArrayList<>() : null);
        }
        int asked = ShadowDialog.getShownDialogs().size();
        ActivityController<WappActivity> saver = Robolectric.buildActivity(WappActivity.class).setup();
        // An unchanged count of shown dialogs proves the new saver did not ask again, yet it still
        // lists both images.
        assertEquals(asked, ShadowDialog.getShownDialogs().size());
        assertEquals(2, tab(saver.get(), 0).getAdapter().getItemCount());
        assertColor(Color.RED, download(saver, 0, "Whatsapp Status Saver"));
    }

    @Test
    public void videosTabPlaysTheTappedVideo() throws Exception {
        // The videos tab lists c.mp4 alone; tapping it starts the player with the file's path
        // under videoFull.
        RecyclerView videos = tab(saver().get(), 1);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayNowVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoFull").endsWith("c.mp4"));
    }

    @Test
    public void galleryViewerDeletesASavedStatusAfterConfirm() throws Exception {
        // A one-byte file in the saver's Pictures folder is the one gallery entry, opened with
        // saveExtra "WSave".
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Whatsapp Status Saver");
        saved.mkdirs();
        File copy = new File(saved, "saved.jpg");
        Files.write(copy.toPath(), new byte[]{1});
        RecyclerView gallery = tab(saver().get(), 2);
        gallery.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagesGalleryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("WSave", open.getStringExtra("saveExtra"));

        ImagesGalleryActivity viewer = Robolectric.buildActivity(ImagesGalleryActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        // Delete first asks for confirmation: the file stays until the positive button is pressed,
        // then idling runs the deletion and the viewer finishes.
        viewer.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(copy.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(copy.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void businessSaverWithoutTheAppSaysSoAndAsksNothing() {
        // Only the main package is installed here, so the business saver shows a toast and opens
        // no dialog.
        Robolectric.buildActivity(BSActivity.class).setup();
        assertEquals("Your BusinessWhatsapp is not installed, Please Register your account", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
