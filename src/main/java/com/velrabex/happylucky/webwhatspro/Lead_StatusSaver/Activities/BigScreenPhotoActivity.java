/*
 * Shows status images full screen in a swipeable pager and lets the user share, repost or save the
 * image on screen, with the source chosen by the "isFrom" extra. onCreate stores the start index
 * and a numeric source type, then starts a thread that either scans one status folder for .jpg
 * files into mediaList or adopts the shared StatusFolderState list. The result is posted through
 * handler so the PhotoPagerAdapter is built on the main thread. PageChangeListener reads
 * mediaList, sourceType and the button fields, and calls back into the share and save helpers
 * here. An interstitial loaded at start is shown on back press, and closing it finishes the
 * activity.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.media.adapter.PhotoPagerAdapter;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;
import com.velrabex.happylucky.webwhatspro.media.util.StatusFolderState;
import com.velrabex.happylucky.webwhatspro.media.util.WhatsAppUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DepthPageTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class BigScreenPhotoActivity extends AppCompatActivity {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. The scan threads post their UI work through it because views and toasts
     * must only be touched there.
     */
    private final Handler handler = new Handler();
    /**
     * Public so PageChangeListener can pass it to the WhatsAppUtils save methods on versions below
     * Android 10.
     */
    public RelativeLayout imageContainer;
    ImageView shareButton;
    ImageView repostButton;
    ImageView downloadButton;
    ViewPager viewPager;
    ImageView backButton;
    PhotoPagerAdapter adapter;
    /**
     * Start index taken from the intent; each show method passes it to setCurrentItem and
     * mediaList.get. An index past the end throws inside their try blocks and is only printed.
     */
    int currentPosition;
    FrameLayout adContainer;
    /**
     * Filled by the scan threads, or swapped for the shared StatusFolderState list in
     * showDefaultPager. PageChangeListener indexes it by pager position, so it must stay in step
     * with the adapter's contents.
     */
    public List<MediaItem> mediaList = new ArrayList<>();
    MediaItem currentItem;
    /**
     * 3, 4 or 5 for "WIF", "BIF" or "GBIF", and read by downloadItem to pick a save path. It stays
     * 0 when there are no extras or the tag is unknown, and then downloadItem does nothing.
     */
    int sourceType;
    public AdView bannerAd;
    /**
     * Null until a load succeeds, and set back to null when the ad is shown, so a loaded ad is
     * shown at most once.
     */
    private InterstitialAd interstitialAd;

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density) ;

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        // With no loaded ad the activity finishes at once. Otherwise it shows the ad and also runs
        // the default back handling, and the ad's dismiss callback calls finish as well.
        if (interstitialAd == null){
            finish();
        } else {
            interstitialAd.show(this);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id looked up below and in initBannerAd, or
        // findViewById returns null.
        setContentView(R.layout.status_activity_big_photo_image1);

        imageContainer = findViewById(R.id.image_container);
        backButton = findViewById(R.id.back);
        repostButton = findViewById(R.id.repost);
        shareButton = findViewById(R.id.share);
        downloadButton = findViewById(R.id.download);
        Intent intent = getIntent();
        Log.d("TAG", "onCreate: " + intent);
        // These pixel sizes of the default display are captured once and passed through to
        // PhotoPagerAdapter by whichever loader runs.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;

        // Without extras no loader starts, so mediaList stays empty and the pager never gets an
        // adapter.
        if (intent.getExtras() != null) {
            String isFrom = intent.getStringExtra("isFrom");
            // Each "isFrom" reads its own app's statuses: "WIF" WhatsApp, "BIF" Business, "GBIF"
            // GB. The source type drives downloadItem.
            if ("WIF".equals(isFrom)) {
                Log.d("TAG", "Whatsapp");
                // Each source uses its own extra key for the start index, and a missing key
                // defaults to index 0.
                currentPosition = intent.getIntExtra("My_Image", 0);
                sourceType = 3;
                loadWhatsAppImages(height, width);
            } else if ("BIF".equals(isFrom)) {
                Log.d("TAG", "Business Whatsapp");
                currentPosition = intent.getIntExtra("My_Business_Image", 0);
                sourceType = 4;
                loadBusinessImages(height, width);
            }  else if("GBIF".equals(isFrom)) {
                Log.d("TAG", "Business Whatsapp");
                sourceType = 5;
                currentPosition = intent.getIntExtra("My_Gb_Image", 0);
                loadGbImages(height, width);
            }
        }

        // Both ads are requested for every source, even when no images load.
        loadInterstitialAd();

        initBannerAd();

        backButton.setOnClickListener(view -> onBackPressed());

        // viewPager is only assigned here, after the loader threads have started. This still works
        // because their show methods run through handler.post, and a posted message cannot run on
        // the main thread until onCreate has returned.
        viewPager = findViewById(R.id.view_pager);
        // The listener gets the launch intent so the repost action can read "isFrom" later.
        viewPager.addOnPageChangeListener(new PageChangeListener(this , intent));
    }

    /**
     * From Android 10 on, and when the folder is missing, this pages through the shared
     * StatusFolderState list, which the tab read through the granted folder, instead of scanning.
     */
    private void loadWhatsAppImages(int height, int width) {
        // On Android 10 and later the folder is never scanned, and the shared list is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new Thread(() -> loadDefaultImages(height, width)).start();
        } else if (WhatsAppUtils.whatsAppDir.exists()) {
            Log.d("TAG", "getImagesListDirectory: ");
            new Thread(() -> scanWhatsAppDirectory(height, width)).start();
        } else {
            new Thread(() -> loadDefaultImages(height, width)).start();
            // Runs in onCreate on the main thread, so the toast can be shown directly here, unlike
            // in the scan methods.
            Toast.makeText(getApplicationContext(), "Cant find WhatsApp Dir", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * From Android 10 on, pages through the shared StatusFolderState list as loadWhatsAppImages
     * does. Before that there is no fallback: a missing folder only shows a toast and leaves the
     * pager empty.
     */
    private void loadBusinessImages(int height, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new Thread(() -> loadDefaultImages(height, width)).start();
        } else if (WhatsAppUtils.businessDir.exists()) {
            Log.d("TAG", "getImagesListDirectory: ");
            new Thread(() -> scanBusinessDirectory(height, width)).start();
        } else {
            Toast.makeText(getApplicationContext(), "Cant find WhatsApp Dir", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No version check applies: the GB folder is scanned whenever it exists, on any Android
     * version, and the shared list is used otherwise.
     */
    private void loadGbImages(int height, int width) {
        if (WhatsAppUtils.gbDir.exists()) {
            new Thread(() -> scanGbDirectory(height, width)).start();
        } else {
            new Thread(() -> loadDefaultImages(height, width)).start();
        }
    }

    /**
     * Builds the banner in code and replaces anything already in the container. The ad size is set
     * before loadAd, because the ads library needs a size before it loads.
     */
    private void initBannerAd() {
        adContainer = findViewById(R.id.adContainerView);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(this.getResources().getString(R.string.google_banner_1));
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.setAdSize(getAdSize());
        bannerAd.loadAd(adRequest);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reveals the banner only once an ad has arrived.
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    // WhatsApp and WhatsApp Business are always treated as installed.
    public boolean isPackageInstalled(String paramString, PackageManager packageManager) {
        if (paramString.equals("com.whatsapp") || paramString.equals("com.whatsapp.w4b")) {
            return true;
        }
        // getPackageInfo throws NameNotFoundException for a package that is not installed. Flags
        // of 0 ask for no extra package details.
        try {
            packageManager.getPackageInfo(paramString, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs on a background thread. listFiles returns null when the folder cannot be read.
     * Arrays.sort orders the files by path name. Only plain files whose names end in lowercase
     * ".jpg" are kept, so "a.JPG" or ".mp4" files are skipped. If files exist but none match, the
     * pager is still built with an empty list, and mediaList.get then throws inside
     * showWhatsAppPager's catch.
     */
    public void scanWhatsAppDirectory(int height, int width) {
        File[] files = WhatsAppUtils.whatsAppDir.listFiles();
        // The list is cleared first so a repeated scan does not add items twice.
        mediaList.clear();
        if (files == null || files.length <= 0) {
            handler.post(this::showWhatsAppDirMissing);
        } else {
            Arrays.sort(files);
            for (File file : files) {
                MediaItem mediaItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                if (!mediaItem.isDirectory() && mediaItem.getName().endsWith(".jpg")) {
                    Log.d("TAG", "AddgetImagesList: ");
                    mediaList.add(mediaItem);
                }
            }
            handler.post(() -> showWhatsAppPager(height, width));
        }
    }

    /**
     * Runs on the main thread through handler. The pager gets a new adapter over mediaList and a
     * depth transformer, with true reversing the drawing order. It then jumps to the start index.
     * An empty list or a bad index throws, and the error is only printed.
     */
    public void showWhatsAppPager(int height, int width) {
        try {
            adapter = new PhotoPagerAdapter(this, mediaList, height, width);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
            currentItem = mediaList.get(currentPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posted through handler because a toast must be shown from the main thread.
     */
    public void showWhatsAppDirMissing() {
        Toast.makeText(getApplicationContext(), "Dir doest not exists", Toast.LENGTH_SHORT).show();

    }

    /**
     * Does the same as showWhatsAppPager, for the list built by scanBusinessDirectory.
     */
    public void showBusinessPager(int height, int width) {
        try {
            adapter = new PhotoPagerAdapter(this, mediaList, height, width);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
            currentItem = mediaList.get(currentPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showBusinessDirMissing() {
        Toast.makeText(getApplicationContext(), "Dir doest not exists", Toast.LENGTH_SHORT).show();

    }


    /**
     * Uses the same filtering and sorting as scanWhatsAppDirectory, but over businessDir, and
     * posts the business pager or the business missing-folder toast.
     */
    public void scanBusinessDirectory(int height, int width) {
        File[] files = WhatsAppUtils.businessDir.listFiles();
        mediaList.clear();
        if (files == null || files.length <= 0) {
            handler.post(this::showBusinessDirMissing);
        } else {
            Arrays.sort(files);
            for (File file : files) {
                MediaItem mediaItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                if (!mediaItem.isDirectory() && mediaItem.getName().endsWith(".jpg")) {
                    Log.d("TAG", "AddgetImagesList: ");
                    mediaList.add(mediaItem);
                }
            }
            handler.post(() -> showBusinessPager(height, width));
        }
    }

    /**
     * Does the same as showWhatsAppPager, for the list built by scanGbDirectory.
     */
    public void showGbPager(int height, int width) {
        try {
            adapter = new PhotoPagerAdapter(this, mediaList, height, width);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
            currentItem = mediaList.get(currentPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGbDirMissing() {
        Toast.makeText(getApplicationContext(), "Dir doest not exists", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same filtering and sorting as the other scans, over gbDir, with no logging.
     */
    public void scanGbDirectory(int height, int width) {
        File[] files = WhatsAppUtils.gbDir.listFiles();
        mediaList.clear();
        if (files == null || files.length <= 0) {
            handler.post(this::showGbDirMissing);
        } else {
            Arrays.sort(files);
            for (File file : files) {
                MediaItem mediaItem = new MediaItem(file, file.getName(), file.getAbsolutePath());
                if (!mediaItem.isDirectory() && mediaItem.getName().endsWith(".jpg")) {
                    mediaList.add(mediaItem);
                }
            }
            handler.post(() -> showGbPager(height, width));
        }
    }

    /**
     * Does no background work of its own. It only posts, so the pager is built after onCreate has
     * assigned viewPager.
     */
    public void loadDefaultImages(int height, int width) {
        handler.post(() -> showDefaultPager(height, width));

    }

    public void showDefaultPager(int height, int width) {
        try {
            // clear() acts on the list mediaList held before this call. From then on mediaList and
            // StatusFolderState.items are the same object, so the adapter and PageChangeListener
            // see changes made to the shared list.
            mediaList.clear();
            mediaList = StatusFolderState.items;
            adapter = new PhotoPagerAdapter(this, mediaList, height, width);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);
            currentItem = mediaList.get(currentPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads asynchronously. On success it stores the ad and attaches a callback that clears the
     * reference once the ad is shown and finishes the activity once it is closed. On failure the
     * field stays null, so back press finishes directly.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.google_interstitial_1), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                BigScreenPhotoActivity.this.interstitialAd = interstitialAd;
                BigScreenPhotoActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // Finishing here completes the back navigation that showed the ad.
                        BigScreenPhotoActivity.this.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        BigScreenPhotoActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }


    /**
     * Copies the bitmap into the media store with insertImage, which returns a content URI string
     * or null. A null result makes Uri.parse throw, which the catch logs. On Android 10 exactly,
     * the title includes the current time; on other versions it is "Share". Each call adds another
     * image to the store. The send intent is limited to the com.whatsapp package.
     */
    public void shareToWhatsApp(Context context, Bitmap bitmap) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/jpeg");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            String path;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
            } else {
                path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Share", null);
            }

            Uri bmpUri = Uri.parse(path);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            context.startActivity(Intent.createChooser(shareIntent, "Select"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("lolo", "Error : " + e.getMessage());
        }
    }

    /**
     * On Android 10 and later, this inserts a media store row named after the current time in
     * milliseconds plus ".jpg". It writes the bitmap into it as a quality-100 JPEG, closes the
     * stream and shows a success toast. Below Android 10 it does nothing and shows no toast. Any
     * exception shows "Image Not Saved".
     */
    public void saveToBusinessGallery(Bitmap bitmap) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                contentValues.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

                // Android 10 itself gets a folder under DCIM, while later versions use Pictures.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Business Status Saver");
                } else {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Business Status Saver");
                }

                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
                Toast.makeText(getApplicationContext() , "Successfully Downloaded" , Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext() , "Image Not Saved" , Toast.LENGTH_SHORT).show();
            Log.d("onBtnSavePng", e.toString());
        }
    }

    /**
     * Works like saveToBusinessGallery, but saves to a "Whatsapp Status Saver" folder under DCIM
     * or Pictures.
     */
    public void saveToWhatsAppGallery(Bitmap bitmap) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                contentValues.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Whatsapp Status Saver");
                } else {
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Whatsapp Status Saver");
                }
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                FileOutputStream fos = (FileOutputStream) resolver.openOutputStream(imageUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
                Toast.makeText(getApplicationContext() , "Successfully Downloaded" , Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext() , "Image Not Saved" , Toast.LENGTH_SHORT).show();
            Log.d("onBtnSavePng", e.toString());
        }
    }

    /**
     * Works like shareToWhatsApp, but with no target package, so the chooser lists every app that
     * accepts image/jpeg.
     */
    public void shareImage(Context context, Bitmap bitmap) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/jpeg");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            String path;
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + Calendar.getInstance().getTime(), null);
            } else {
                path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Share", null);
            }

            Uri bmpUri = Uri.parse(path);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            context.startActivity(Intent.createChooser(shareIntent, "Select"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("lolo", "Error : " + e.getMessage());
        }
    }
}
