/*
 * Shows saved status media from one of three folders in a swipeable pager. The folder is chosen by
 * the "saveExtra" intent string, and the pager opens at the "StringPos" index. onCreate calls one
 * load method, which stores the folder in the shared folder field by SDK level and, if the folder
 * exists, scans it on a worker thread. The scan fills mediaItems with sorted .jpg and .mp4 files,
 * then posts to the main thread through handler to build the PhotoPagerAdapter at startPosition. A
 * page listener binds share, repost and delete to the item under the pager, and an interstitial
 * loaded at creation may be shown when the user presses back.
 */
package com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.velrabex.happylucky.webwhatspro.media.data.MediaSaver;
import com.velrabex.happylucky.webwhatspro.media.util.WhatsAppUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DepthPageTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesGalleryActivity extends AppCompatActivity {


  ViewPager viewPager;
  PhotoPagerAdapter pagerAdapter;
  /**
   * Filled by the worker-thread scans and read on the main thread by the adapter and page
   * listener; page positions index straight into it.
   */
  public final List<MediaItem> mediaItems = new ArrayList<>();
  /**
   * Shared between the load method that sets it and the scan thread that lists it.
   */
  File folder ;
  Bundle extras;
  String saveExtra;
  //widgets
  ImageView repostButton;
  ImageView shareButton;
  ImageView deleteButton,backButton;

  private InterstitialAd interstitialAd;
  MediaSaver mediaSaver;
   MediaItem currentItem;
   int startPosition;
  /**
   * Created on the main thread, so Runnables posted to it from the scan threads run on the UI
   * thread.
   */
  private final Handler handler = new Handler();

  public AdView adView;
    FrameLayout adContainer;

  /**
   * Converts the screen width from pixels to density-independent units, e.g. 1080 px at density
   * 2.75 gives 392.7, truncated to 392 by the int cast, and asks the ad library for an anchored
   * adaptive banner of that width.
   */
  private AdSize getAdSize() {
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;

    int adWidth = (int) (widthPixels / density);

    // Get adaptive ad size and return for setting on the ad view.
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
  }

  /**
   * Probes for a package by requesting its info; only NameNotFoundException becomes false, and any
   * other exception propagates to the caller.
   */
  public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
    try {
      packageManager.getPackageInfo(packagename, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

    /**
     * If the chosen folder does not exist, nothing is scanned, so the pager never gets an adapter
     * and stays empty.
     */
    private void loadBusinessStatuses(final int height,final int width) {

      // Saved statuses live in Pictures above Android 10, in DCIM on Android 10
      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
          folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES+File.separator+"Business Status Saver");
      } else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
          folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM+File.separator+"Business Status Saver");
      }else {
          // Releases below Android 10 fall back to the fixed path constant in WhatsAppUtils.
          folder = new File(WhatsAppUtils.BUSINESS_PATH);
      }

    if (folder.exists()) {
      // Listing and sorting run off the main thread; the scan posts its result back through
      // handler instead of touching the pager directly.
      new Thread(new Runnable() {
        @Override
        public final void run() {
          scanBusinessFiles(height,width);
        }
      }).start();
    }
  }

    /**
     * Same folder choice and background scan as the business variant, with a different subfolder
     * name and WHATSAPP_PATH as the fallback.
     */
    private void loadWhatsappStatuses(final int height, final int width) {

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_PICTURES+File.separator+"Whatsapp Status Saver");
        } else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
            folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DCIM+File.separator+"Whatsapp Status Saver");
        }else {
            folder = new File(WhatsAppUtils.WHATSAPP_PATH);
        }


    if (folder.exists()) {
      new Thread(new Runnable() {
        @Override
        public final void run() {
          scanWhatsappFiles(height,width);
        }
      }).start();

    }
  }

    private void loadGbStatuses(final int height, final int width) {

    // This source uses GB_PATH at every SDK level, with no Pictures or DCIM alternative.
    folder = new File(WhatsAppUtils.GB_PATH);

    if (folder.exists()) {
      new Thread(new Runnable() {
        @Override
        public final void run() {
          scanGbFiles(height,width);
        }
      }).start();
    }
  }

    /**
     * Builds a fresh AdView and replaces whatever the container held. The size is set before
     * loadAd starts the request, and onAdLoaded makes the view visible.
     */
    private void setupBannerAd() {

        adContainer = findViewById(R.id.adContainerView);

        // Create a new ad view.
        adView = new AdView(this);

        adView.setAdUnitId(getResources().getString(R.string.google_banner_1));

        // Replace ad container with new ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        final AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdSize(getAdSize());

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

  /**
   * Runs on the main thread. It sizes the adapter to the full screen pixels and selects
   * startPosition. If startPosition is past the end of the list, e.g. 5 with three files,
   * mediaItems.get throws IndexOutOfBoundsException; it is caught and printed after the pager is
   * already set, so currentItem stays unchanged.
   */
  public void showBusinessGallery(int height, int width) {
    try {
      pagerAdapter = new PhotoPagerAdapter(ImagesGalleryActivity.this, this.mediaItems,height,width);
      viewPager.setPageTransformer(true, new DepthPageTransformer());
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(startPosition);
      currentItem = mediaItems.get(startPosition);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Runs on the worker thread. listFiles returns null if the folder cannot be listed, and an empty
   * array if it holds nothing; both post noBusinessFiles. Otherwise the list is rebuilt from
   * scratch, with files sorted by path.
   */
  public void scanBusinessFiles(final int height,final int width) {
    File[] files = folder.listFiles();
    if (files != null && files.length > 0) {
      this.mediaItems.clear();
      Arrays.sort(files);
      for (File file : files) {
        // The suffix test is case-sensitive, so names ending ".JPG" or ".MP4" are skipped. A
        // folder with only other files still reaches the show path with an empty list.
        if (file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith(".mp4")) {
          this.mediaItems.add(new MediaItem(file, file.getName(), file.getAbsolutePath()));
        }
      }
      this.handler.post(new Runnable() {
        @Override
        public final void run() {
          showBusinessGallery(height,width);
        }
      });
      // Returning here ensures only one of the two posts runs per scan.
      return;
    }
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        noBusinessFiles();
      }
    });
  }
    /**
     * Identical to showBusinessGallery; it reads the same mediaItems and startPosition.
     */
    public void showWhatsappGallery(int height, int width) {
        try {
            pagerAdapter = new PhotoPagerAdapter(ImagesGalleryActivity.this, this.mediaItems,height,width);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(startPosition);
            currentItem = mediaItems.get(startPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same scan as scanBusinessFiles; on success it hands off to showWhatsappGallery.
     */
    public void scanWhatsappFiles(final int height, final int width) {
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            this.mediaItems.clear();
            Arrays.sort(files);
            for (File file : files) {
                if (file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith(".mp4")) {
                    this.mediaItems.add(new MediaItem(file, file.getName(), file.getAbsolutePath()));
                }
            }
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    showWhatsappGallery(height,width);
                }
            });
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                noWhatsappFiles();
            }
        });
    }

    /**
     * Identical to the other show methods, used for the GB_PATH source.
     */
    public void showGbGallery(int height, int width) {
        try {
            pagerAdapter = new PhotoPagerAdapter(ImagesGalleryActivity.this, this.mediaItems,height,width);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(startPosition);
            currentItem = mediaItems.get(startPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same scan as the other two, ending in showGbGallery or noGbFiles.
     */
    public void scanGbFiles(final int height, final int width) {
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            this.mediaItems.clear();
            Arrays.sort(files);
            for (File file : files) {
                if (file.getAbsolutePath().endsWith(".jpg") || file.getAbsolutePath().endsWith(".mp4")) {
                    this.mediaItems.add(new MediaItem(file, file.getName(), file.getAbsolutePath()));
                }
            }
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    showGbGallery(height,width);
                }
            });
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                noGbFiles();
            }
        });
    }
 /**
  * Empty bodies: a folder with no entries leaves the screen as it is.
  */
 static void noBusinessFiles() {
    }
 static void noWhatsappFiles() {
    }
    static void noGbFiles() {
    }


    /**
     * The interstitial field is filled only in onAdLoaded. Dismissal finishes the activity,
     * showing clears the field so the ad appears once, and a load failure leaves it null, so back
     * then finishes at once.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.google_interstitial_1), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        ImagesGalleryActivity.this.interstitialAd = interstitialAd;
                        ImagesGalleryActivity.this.interstitialAd
                                .setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Finishing here closes the gallery as soon as the user
                                        // leaves the ad.
                                        finish();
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
                                        ImagesGalleryActivity.this.interstitialAd = null;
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
     * With no loaded ad, back simply finishes. Otherwise the interstitial is shown and the default
     * back handling then runs.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd == null) {
            finish();
        } else {
            interstitialAd.show(ImagesGalleryActivity.this);
            super.onBackPressed();
        }
    }


  /**
   * Views are bound before the ad setup and listeners that use them. Screen size is read in raw
   * pixels and passed through the load and scan chain to the adapter.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.status_activity_gallery_photos1);
    viewPager =  findViewById(R.id.view_pager);
    repostButton = findViewById(R.id.repost);
    shareButton = findViewById(R.id.share);
    deleteButton = findViewById(R.id.delete);
    backButton  = findViewById(R.id.back);
    mediaSaver = new MediaSaver(this);
    setupBannerAd();
      loadInterstitialAd();
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
      Intent mainIntent = getIntent();
      extras = getIntent().getExtras();

      DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      int height = displayMetrics.heightPixels;
      int width = displayMetrics.widthPixels;


// Without extras nothing loads, and currentItem is null. An unrecognised saveExtra value also
// loads nothing, since none of the branches match.
if (extras == null) {
      currentItem = null;
    } else {
      saveExtra = mainIntent.getStringExtra("saveExtra");
      if ("WSave".equals(saveExtra)) {

        Log.d("TAG", "WSave: "+saveExtra);
        // startPosition is set before loading because the show method posted later reads it.
        startPosition = extras.getInt("StringPos");
        loadWhatsappStatuses(height,width);
      }else if("BSave".equals(saveExtra)) {
        startPosition =  extras.getInt("StringPos");
        loadBusinessStatuses(height,width);
      }else if("GBSave".equals(saveExtra)) {
        startPosition = extras.getInt("StringPos");
        loadGbStatuses(height,width);
      }
    }
    // onPageScrolled fires repeatedly during a swipe, and each call rebinds all three buttons to
    // the item at the given position, replacing the previous listeners.
    this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position is used as an index into mediaItems, so the list must hold the same items
        // as the adapter.
        MediaItem imageFile = mediaItems.get(position);

        shareButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+imageFile.getFile().getAbsolutePath()));
            startActivity(Intent.createChooser(share, "Share image"));

          }
        });
        repostButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Each of the three package names is checked separately. Every installed one gets its
            // own send intent, so with two installed, two activities are started one after
            // another.
            PackageManager pm = getPackageManager();
            boolean whatsAppInstalled = isPackageInstalled("com.whatsapp", pm);
            boolean businessInstalled = isPackageInstalled("com.whatsapp.w4b", pm);

            boolean gbWhatsAppInstalled = isPackageInstalled("com.gbwhatsapp", pm);

            if (whatsAppInstalled) {
              try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://"+imageFile.getFile().getAbsolutePath()));
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            if (businessInstalled) {
              try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.whatsapp.w4b");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://"+imageFile.getFile().getAbsolutePath()));

                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            if (gbWhatsAppInstalled) {
              try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setPackage("com.gbwhatsapp");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://"+imageFile.getFile().getAbsolutePath()));

                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // Confirming deletes the file at the item's path and then finishes the activity.
              // File.delete reports failure by returning false rather than throwing, so the catch
              // only sees exceptions such as a SecurityException. The dismiss button has no
              // listener and just closes the dialog.
              final AlertDialog dialog = new AlertDialog.Builder(ImagesGalleryActivity.this).setMessage(R.string.delet_status_one)
                  .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                      @Override
                      public final void onClick(final DialogInterface dialogInterface, final int n) {
                          try {
                            new File(imageFile.getFile().getAbsolutePath()).delete();
                          } catch (Exception ex) {
                              Log.e("tag", ex.getMessage());
                          }
                          finish();
                      }
                  }).setNegativeButton(R.string.dismiss, null).create();
              dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                  @Override
                  public final void onShow(final DialogInterface dialogInterface) {
                      // Buttons can be fetched only after the dialog is shown, which is why the
                      // colour is set from the show listener.
                      dialog.getButton(-2).setTextColor(-7829368);
                  }
              });
              dialog.show();
          }
        });

      }

      // Selection changes need no handling, because the buttons are rebound from onPageScrolled.
      @Override
      public void onPageSelected(int position) {


      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }
}
