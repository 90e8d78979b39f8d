/*
 * Home screen that sends taps on feature cards to other screens and runs the ad, update,
 * premium-offer and storage-permission prompts. onCreate reads the saved AppSettings, then sets up
 * the AdMob banner, the AdMob interstitial and an update check only when the user is not premium.
 * It initialises IronSource for everyone, wires the cards and menu, and compares the installed
 * version with the remote latest one. The interstitialAd field is shared between the AdMob load
 * callbacks and the VelraBex card, which falls back to IronSource while it is null. Results return
 * through request codes 1, 101, 20 and 100, and onResume asks again for storage access and resets
 * the shared status-folder paths.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.velrabex.happylucky.webwhatspro.AdHelper;
import com.velrabex.happylucky.webwhatspro.AppSettings;
import com.velrabex.happylucky.webwhatspro.ConfigActivity;
import com.velrabex.happylucky.webwhatspro.DialogListener;
import com.velrabex.happylucky.webwhatspro.GetPremiumActivity;
import com.velrabex.happylucky.webwhatspro.HelpActivity;
import com.velrabex.happylucky.webwhatspro.InAppUpdateManager;
import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.CleanerWhatsMain;
import com.velrabex.happylucky.webwhatspro.Lead_DirectChat.DirectWhatsChatActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity.ShayriMainActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.BSActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.WappActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppUpdateHelper;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ExitDialogFragment;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.LeadHelper;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.RatingDialog;
import com.velrabex.happylucky.webwhatspro.Lead_WhatsProfile.WhatsProfileActivity;
import com.velrabex.happylucky.webwhatspro.Lead_VelraBex.LoadWebs;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.StatusDirs;
import com.velrabex.happylucky.webwhatspro.dialog.GetPremiumDialog;

import java.io.File;

public class HomeActivity  extends AppCompatActivity implements DialogListener{
  /**
   * Set only in the load callback and cleared as soon as the ad shows or fails to load. The
   * VelraBex card reads it to choose between AdMob and IronSource.
   */
  public InterstitialAd interstitialAd;
  public LeadHelper remoteConfig;
      CardView cardBusinessSaver,cardPolicy,cardProfile,cardDirectChat,cardShayri,cardCleaner,cardStatusSaver,cardVelraBex;
  SharedPreferences preferences;
  SharedPreferences.Editor preferencesEditor;
  /**
   * Holds the same two permissions as permissionList. The missing-permission check reads
   * permissionList, while the request sends this array.
   */
  public static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  public String[] permissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  private Toolbar toolbar;

  /**
   * Settings snapshot read in onCreate and reloaded when the premium screen returns OK. Premium
   * status, the launch and share counters and the rate-request flag all come from it.
   */
  private AppSettings userStatus;
  private String currentVersion;
  private FrameLayout adContainer;
  private AdView bannerAdView;
  private InAppUpdateManager updateManager;
  /** Set when the storage prompt (code 101) answers, so the resume that follows skips it. */
  private boolean storagePromptAnswered;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_activity_main);
    // A builder with nothing enabled yields a VM policy with no detections, and it replaces
    // whatever VM policy the process had.
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    FirebaseMessaging.getInstance().subscribeToTopic("VelraBexNoti");
    userStatus = SettingsStore.getInstance(getApplicationContext()).loadSettings();
    remoteConfig = new LeadHelper(HomeActivity.this);
    preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    preferencesEditor = preferences.edit();
    toolbar = findViewById(R.id.txtHeader);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    // The premium check loads the settings again instead of reusing userStatus. For premium users
    // this whole block is skipped, so adContainer, the AdMob interstitial and the update check are
    // never set up.
    if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
      MobileAds.initialize(this, new OnInitializationCompleteListener() {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
        }
      });
      RequestConfiguration configuration = new RequestConfiguration.Builder().build();
      MobileAds.setRequestConfiguration(configuration);
      adContainer = findViewById(R.id.ad_view_container);
      // Loading is posted until after layout, so getAdSize can read the container's measured width
      // instead of 0.
      adContainer.post(new Runnable() {
        @Override
        public void run() {
          loadBannerAd();
        }
      });
      AdHelper.init(this);
      loadInterstitialAd();

      AppUpdateHelper.startUpdateCheck(this);
    }
    // IronSource is set up outside the premium check, so its interstitial is loaded for premium
    // users too. The listener below ignores every event.
    IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");
    IronSource.setMetaData("Facebook_IS_CacheFlag", "IMAGE");
    IronSource.loadInterstitial();
    IronSource.setInterstitialListener(new InterstitialListener() {
      @Override
      public void onInterstitialAdReady() {

      }

      @Override
      public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
      }

      @Override
      public void onInterstitialAdOpened() {

      }

      @Override
      public void onInterstitialAdClosed() {

      }

      @Override
      public void onInterstitialAdShowSucceeded() {

      }

      @Override
      public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

      }

      @Override
      public void onInterstitialAdClicked() {

      }
    });

    // Shows the premium offer dialog under the conditions checked in showRatingDialog.
    showRatingDialog();
    cardVelraBex=findViewById(R.id.cvWW);
    cardVelraBex.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // While no AdMob interstitial is held (not loaded yet, failed, or already shown),
        // IronSource is asked to show one. In both branches LoadWebs is started straight away.
        if (interstitialAd == null) {
          IronSource.showInterstitial();
          startActivity(new Intent(HomeActivity.this, LoadWebs.class));

        } else {
          // showInterstitialAd posts the show to the main looper, so it runs after this handler
          // returns and startActivity has already been called.
          showInterstitialAd();
          startActivity(new Intent(HomeActivity.this, LoadWebs.class));

        }
      }
    });
    cardStatusSaver=findViewById(R.id.cardSaver);
    cardStatusSaver.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View view){
          startActivity(new Intent(HomeActivity.this, WappActivity.class));
      }
    });
    cardCleaner=findViewById(R.id.cardCleaner);
    cardCleaner.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Only the write permission is checked.
        if (hasStoragePermission()) {
          startActivity(new Intent(HomeActivity.this, CleanerWhatsMain.class));
        } else {
          // Back presses and outside taps cannot dismiss this explanation dialog. OK asks for the
          // write permission with code 1, and the cancel icon only shows a denial toast.
          final AlertDialog dialog = new AlertDialog.Builder(HomeActivity.this).setView(R.layout.lyt_permissioninfo).create();
          dialog.setCancelable(false);
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          // Views from the custom layout are looked up after show(), once the dialog has built its
          // content.
          final ImageView cancelButton = dialog.findViewById(R.id.btn_dialog_cancel);

          final Button buttonOk = dialog.findViewById(R.id.btnok);
          buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              DialogUtils.dismissDialog(dialog);
              requestWritePermission();
            }
          });
          cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              DialogUtils.dismissDialog(dialog);
              Toast.makeText(HomeActivity.this, getResources().getString(R.string.Permission_Denied), Toast.LENGTH_LONG).show();
            }
          });
        }

      }
    });
    cardShayri=findViewById(R.id.cardCaption);
    cardShayri.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(HomeActivity.this, ShayriMainActivity.class));
      }
    });
    cardDirectChat=findViewById(R.id.cardDirectChat);
    cardDirectChat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(HomeActivity.this, DirectWhatsChatActivity.class));
      }
    });
    cardProfile=findViewById(R.id.cardProfile);
    cardProfile.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(HomeActivity.this, WhatsProfileActivity.class));
      }
    });
    cardBusinessSaver=findViewById(R.id.cardBSaver);
    cardBusinessSaver.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(HomeActivity.this, BSActivity.class));
      }
    });
    cardPolicy=findViewById(R.id.cardPolicy);
    cardPolicy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
      }
    });
    /*
    Menu
     */
    findViewById(R.id.menu_help)
            .setOnClickListener(
                    (v) -> {
                    });
    findViewById(R.id.menu_config)
            .setOnClickListener(
                    (v) ->
                            startActivity(new Intent(HomeActivity.this, ConfigActivity.class)));

    // Request code 20 returns the premium screen's result to onActivityResult, which either shows
    // this button again or restarts the screen as premium.
    if (!userStatus.isPremium()) {
      findViewById(R.id.menu_premium).setVisibility(View.VISIBLE);
      findViewById(R.id.menu_premium)
              .setOnClickListener(
                      (v) ->
                              startActivityForResult(
                                      new Intent(HomeActivity.this, GetPremiumActivity.class),
                                      20));
    } else {
      findViewById(R.id.menu_premium).setVisibility(View.GONE);
    }
    // Replaces the empty help listener set earlier, so the help button opens HelpActivity.
    findViewById(R.id.menu_help)
            .setOnClickListener(
                    (v) ->
                            startActivity(new Intent(HomeActivity.this, HelpActivity.class)));
    // The update manager is resumed in onResume. Any activity result that is not OK reports a
    // cancelled update to it.
    updateManager = new InAppUpdateManager(HomeActivity.this);
    updateManager.register(HomeActivity.this);
    checkForUpdate();
  }

  /** Below zero when the dotted version a is older than b; a missing part counts as 0. */
  static int compareVersions(String a, String b) {
    // Example: "1.2" against "1.2.1" runs three rounds, and the third compares the missing part 0
    // with 1 and returns a negative value. "1.2" against "1.2.0" returns 0, and spaces around a
    // part are trimmed before parsing.
    String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0, i < y.length ? Integer.parseInt(y[i].trim()) : 0);
      if (d != 0) {
        return d;
      }
    }
    return 0;
  }

  /**
   * Reads the installed versionName, and if it is older than the remote latest-version value,
   * shows a dialog that cannot be cancelled. Its only button opens the remote update link through
   * ACTION_VIEW and finishes this screen.
   */
  private void checkForUpdate() {
    try {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      currentVersion = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    try {
      // Versions are compared part by part as numbers, so "2.5" against a remote "2.6" shows the
      // prompt and "2.10" counts as newer than "2.9". A null name or a non-numeric part throws,
      // and the catch below swallows it, so no prompt appears.
      if (compareVersions(currentVersion, remoteConfig.getRemoteValue(AppConstants.KEY_LATEST_VERSION)) < 0) {
        SweetAlertDialog pDialog = new SweetAlertDialog(HomeActivity.this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setTitleText("Update App!")
                .setContentText("New Update Available Please update App!!")
                .setConfirmText("Update Now")
                .showCancelButton(false)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public void onClick(SweetAlertDialog sweetAlertDialog) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(remoteConfig.getRemoteValue(AppConstants.KEY_UPDATE_LINK))));
                    sweetAlertDialog.cancel();
                    finish();
                  }
                }).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showRatingDialog() {
    // The offer appears only when the launch count is exactly 10, the user is not premium and the
    // share count is anything but 99. A count of 11 or more never triggers it.
    if (userStatus.getCount() == 10 && !userStatus.isPremium() && userStatus.getShareCount() != 99) {
      new GetPremiumDialog(this).show();
    }
  }

  private boolean hasStoragePermission() {
    return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Converts the container width from pixels to dp for an adaptive anchored banner: 1080 px at
   * density 2.75 gives (int) 392.7 = 392 dp. A width of 0, as before layout, falls back to the
   * full screen width.
   */
  private AdSize getAdSize() {
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float density = outMetrics.density;
    float adWidthPixels = adContainer.getWidth();
    if (adWidthPixels == 0) {
      adWidthPixels = outMetrics.widthPixels;
    }
    int adWidth = (int) (adWidthPixels / density);
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
  }

  private void requestStoragePermissions() {
    if (isAnyPermissionMissing(this, permissionList)) {
      // onRequestPermissionsResult only notes that code 101 was answered, so the resume that
      // follows does not ask again.
      ActivityCompat.requestPermissions(this, storagePermissions, 101);
    }
  }

  private void loadBannerAd() {
    // Each call builds a new AdView and clears the container first. The container is made visible
    // only once a banner actually loads.
    bannerAdView = new AdView(this);
    bannerAdView.setAdUnitId(getString(R.string.google_banner_1));
    adContainer.removeAllViews();
    adContainer.addView(bannerAdView);
    AdSize adSize = getAdSize();
    bannerAdView.setAdSize(adSize);
    AdRequest adRequest = new AdRequest.Builder().build();
    bannerAdView.loadAd(adRequest);
    bannerAdView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        adContainer.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        // When the AdMob banner fails, an IronSource banner is added to the same container next to
        // the failed AdView. Its listener only reveals the container once that banner loads.
        IronSourceBannerLayout banner = IronSource.createBanner(HomeActivity.this, ISBannerSize.BANNER);
        adContainer.addView(banner);
        banner.setBannerListener(new BannerListener() {
          @Override
          public void onBannerAdLoaded() {
            adContainer.setVisibility(View.VISIBLE);
          }

          @Override
          public void onBannerAdLoadFailed(IronSourceError ironSourceError) {

          }

          @Override
          public void onBannerAdClicked() {
          }

          @Override
          public void onBannerAdScreenPresented() {

          }

          @Override
          public void onBannerAdScreenDismissed() {

          }

          @Override
          public void onBannerAdLeftApplication() {

          }
        });
        //Then after you can load the the banner like this:
        IronSource.loadBanner(banner);
      }

      @Override
      public void onAdClosed() {
      }

      @Override
      public void onAdOpened() {
      }
    });
  }

  private void loadInterstitialAd() {
    AdRequest adRequest = new AdRequest.Builder().build();
    // Loading is asynchronous and the reference is stored only in the callback. Until it fires,
    // interstitialAd stays null and the VelraBex card uses IronSource.
    InterstitialAd.load(this, getString(R.string.google_interstitial_1), adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // Each dismissal starts the next load, so a fresh ad is requested only after
                    // the previous one was shown and closed.
                    loadInterstitialAd();
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The reference is kept here, so the next card tap tries to show the same ad
                    // object again.
                    Log.d("TAG", "The ad failed to show.");
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                    // Clearing the reference once the ad is on screen stops a second tap from
                    // showing the same ad.
                    interstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                  }
                });
              }

              @Override
              public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A null reference makes the VelraBex card fall back to IronSource.
                interstitialAd = null;
              }
            });
  }

  private void requestWritePermission() {
    // The code must stay 1 to match the check in onRequestPermissionsResult.
    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onConfirm() {
  }

  /**
   * Does nothing when no ad is held. The zero-delay post on the main-thread Handler defers the
   * show to a later pass of the looper.
   */
  public void showInterstitialAd() {
    if (interstitialAd != null) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          interstitialAd.show(HomeActivity.this);
        }
      }, 0);
    }
  }//Any Permission is Missing

  /**
   * Checks in array order and returns true at the first permission not granted. A null or empty
   * array counts as nothing missing.
   */
  public boolean isAnyPermissionMissing(Context context, String... permissions) {
    if (permissions != null) {
      int length = permissions.length;
      int i = 0;
      while (i < length) {
        if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
          return true;
        }
        i++;
      }
    }
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 20 is the premium screen. On OK the settings are reloaded: if still not premium the
    // button is shown again; if premium, this screen restarts without animation so onCreate runs
    // again and skips the ad setup.
    if (requestCode == 20) {
      if (resultCode == RESULT_OK) {
        userStatus = SettingsStore.getInstance(getApplicationContext()).loadSettings();
        if (!userStatus.isPremium()) {
          findViewById(R.id.menu_premium).setVisibility(View.VISIBLE);
          findViewById(R.id.menu_premium)
                  .setOnClickListener(
                          (v) ->
                                  startActivityForResult(
                                          new Intent(HomeActivity.this, GetPremiumActivity.class),
                                          20));
        } else {
          startActivity(new Intent(HomeActivity.this, HomeActivity.class));
          overridePendingTransition(0, 0);
          finish();
        }
      }
    }
    // Code 100 grants premium once the stored share count is 2 or more, records the time, saves,
    // and restarts this screen the same way. It does not look at resultCode.
    if (requestCode == 100) {
      if (userStatus.getShareCount() >= 2) {
        userStatus.setPremium(true);
        userStatus.setSharedTime(System.currentTimeMillis());
        SettingsStore.getInstance(getApplicationContext()).saveSettings(userStatus);
        startActivity(new Intent(HomeActivity.this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
      }
    }
    // Runs for every request code, so a cancelled premium screen also reports a cancelled update
    // to updateManager and calls the empty onConfirm.
    if (resultCode == RESULT_OK) {
      System.out.println("InAppUpdateManager MainActivity.onActivityResult RESULT_OK " + resultCode);
    } else {
      // Handle failure or cancellation
      updateManager.onUpdateCancelled();
      onConfirm();
      System.out.println("InAppUpdateManager MainActivity.onActivityResult RESULT_CANCELED " + resultCode);
    }
  }

  @Override
  public void onBackPressed() {
    // Checked in order: the rate-request flag wins over premium, and premium wins over pending
    // update info. The rating dialog finishes this screen on dismiss, the exit dialog gets finish
    // as its callback, and any other case finishes at once.
    if (userStatus.getWebRateRequest() != null && userStatus.getWebRateRequest()) {
      Dialog dialog = new RatingDialog(this);
      dialog.setOnDismissListener((d) -> finish());
      dialog.show();
    } else if (userStatus != null && userStatus.isPremium()) {
      finish();
    } else if (AppUpdateHelper.updateInfo != null) {
      try {
        ExitDialogFragment fragment = ExitDialogFragment.newInstance(this::finish, AppUpdateHelper.updateInfo);
        fragment.show(getSupportFragmentManager(), fragment.getTag());
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      finish();
    }
  }

  @Override
  public void onDestroy() {
    // Releases the shared update helper and destroys the AdMob banner before the activity is torn
    // down. The banner is null when ads were never set up.
    AppUpdateHelper.release();
    if (bannerAdView != null) {
      bannerAdView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (bannerAdView != null) {
      bannerAdView.pause();
    }
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
    if (requestCode == 101) {
      storagePromptAnswered = true;
    }
    if (requestCode == 1) {
      // Only the first result is read, since code 1 asks for a single permission. A denial
      // finishes the home screen itself, not only the cleaner flow.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        Toast.makeText(HomeActivity.this, getResources().getString(R.string.Permission_Accepted), Toast.LENGTH_LONG).show();
        startActivity(new Intent(HomeActivity.this, CleanerWhatsMain.class));
      } else {
        Toast.makeText(HomeActivity.this, getResources().getString(R.string.Permission_Denied), Toast.LENGTH_LONG).show();
        finish();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (bannerAdView != null) {
      bannerAdView.resume();
    }
    if (updateManager != null) {
      updateManager.resumeUpdate();
    }
    // Up to API 29, the prompt comes back on every resume while any storage permission is missing,
    // but not on the resume that follows its own answer, so a denial does not ask again at once.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !storagePromptAnswered) {
      requestStoragePermissions();
    }
    storagePromptAnswered = false;
    // These shared static paths are rebuilt from the external storage root on every resume,
    // whether or not storage access was granted.
    StatusDirs.statusPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses";
    StatusDirs.statusPathAlt = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
    StatusDirs.statusPathBusiness = Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses/BusinessWhatsapp";
    Log.d("lolo", "onResume: " + StatusDirs.statusPathBusiness);

    StatusDirs.statusPathExtra = Environment.getExternalStorageDirectory().getPath() + File.separator + "Whatsapp Statuses/GBWhatsapp";

    StatusDirs.statusPathGb = Environment.getExternalStorageDirectory().getPath() + File.separator + "MultipleStatusSaver";
  }
}
