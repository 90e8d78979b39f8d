package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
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
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.helper.StoragePermissionHelper;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.media.util.StatusFolderState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * The system's document and media providers, which Robolectric lacks: documents of the
     * primary volume are files under external storage, and an inserted media row is a file at its
     * RELATIVE_PATH.
     */
    public static class StorageProvider extends ContentProvider {
        private static File file(Uri uri) {
            String docId = uri.getPathSegments().size() >= 4 ? uri.getPathSegments().get(3) : uri.getPathSegments().get(1);
            if (uri.getAuthority().equals("media")) {
                return new File(Environment.getExternalStorageDirectory(), Uri.decode(uri.getLastPathSegment()));
            }
            return new File(Environment.getExternalStorageDirectory(), docId.substring("primary:".length()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File target = file(uri);
            File[] rows = uri.getLastPathSegment().equals("children") ? Objects.requireNonNull(target.listFiles()) : new File[]{target};
            String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            for (File f : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case DocumentsContract.Document.COLUMN_DOCUMENT_ID: row[i] = "primary:" + f.getAbsolutePath().substring(root.length()); break;
                        case DocumentsContract.Document.COLUMN_DISPLAY_NAME: row[i] = f.getName(); break;
                        case DocumentsContract.Document.COLUMN_MIME_TYPE: row[i] = f.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "image/jpeg"; break;
                        default: row[i] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            new File(Environment.getExternalStorageDirectory(), relative).getParentFile().mkdirs();
            return uri.buildUpon().appendPath(relative).build();
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File statuses;

    @Before
    public void grantStatusFolder() throws Exception {
        Robolectric.setupContentProvider(StorageProvider.class, "com.android.externalstorage.documents");
        Robolectric.setupContentProvider(StorageProvider.class, "media");
        statuses = new File(Environment.getExternalStorageDirectory(), "granted/.Statuses");
        statuses.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.mp4"}) {
            Files.write(new File(statuses, name).toPath(), new byte[]{1, 2, 3});
        }
        StatusFolderState.statusTreeUri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:granted/.Statuses");
        new StoragePermissionHelper(RuntimeEnvironment.getApplication()).setPermissionGranted(true);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The list of the saver's tab, once the pager shows it. */
    private static RecyclerView tab(WappActivity saver, int position) throws InterruptedException {
        ((ViewPager) saver.findViewById(R.id.viewpager_wapp)).setCurrentItem(position);
        await(() -> false);
        for (Fragment f : saver.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
            if (list != null && f.isResumed() && ((ViewPager) saver.findViewById(R.id.viewpager_wapp)).getCurrentItem() == position
                    && f.getClass().getSimpleName().startsWith(new String[]{"First", "Second", "Third"}[position])) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        throw new AssertionError("tab " + position + " not shown");
    }

    private static WappActivity saver() {
        return Robolectric.buildActivity(WappActivity.class).setup().get();
    }

    @Test
    public void imagesTabOpensTheTappedImageAndItsDownloadReachesTheGalleryTab() throws Exception {
        WappActivity saver = saver();
        RecyclerView images = tab(saver, 0);
        assertEquals(2, images.getAdapter().getItemCount());
        images.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigScreenPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("WIF", open.getStringExtra("isFrom"));
        assertEquals(1, open.getIntExtra("My_Image", 0));

        ActivityController<BigScreenPhotoActivity> viewer = Robolectric.buildActivity(BigScreenPhotoActivity.class, open).setup();
        ViewPager pager = viewer.get().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(viewer.get().mediaList.get(1).getPath().endsWith("b.jpg"));
        viewer.get().findViewById(R.id.download).performClick();
        assertEquals("Successfully Downloaded", ShadowToast.getTextOfLatestToast());

        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Whatsapp Status Saver");
        assertEquals(1, Objects.requireNonNull(saved.listFiles()).length);
        assertEquals(1, tab(saver(), 2).getAdapter().getItemCount());
    }

    @Test
    public void videosTabPlaysTheTappedVideo() throws Exception {
        WappActivity saver = saver();
        RecyclerView videos = tab(saver, 1);
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.getChildAt(0).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayNowVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("videoFull").endsWith("c.mp4"));
    }

    @Test
    public void galleryViewerDeletesASavedStatusAfterConfirm() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/Whatsapp Status Saver");
        saved.mkdirs();
        File copy = new File(saved, "saved.jpg");
        Files.write(copy.toPath(), new byte[]{1});
        RecyclerView gallery = tab(saver(), 2);
        gallery.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagesGalleryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("WSave", open.getStringExtra("saveExtra"));

        ImagesGalleryActivity viewer = Robolectric.buildActivity(ImagesGalleryActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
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
        new StoragePermissionHelper(RuntimeEnvironment.getApplication()).setPermissionGranted(false);
        Robolectric.buildActivity(BSActivity.class).setup();
        assertEquals("Your BusinessWhatsapp is not installed, Please Register your account", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
