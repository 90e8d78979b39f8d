/*
 * Robolectric tests that follow the app from launch onward. They cover the splash screen fetching
 * remote config from a local ConfigServer, and the home screen's update, storage, rating and
 * premium prompts. They also cover its cards and menu, the feedback mail with an attached
 * screenshot, and a purchase result. Helpers write remote values and AppSettings into the app's
 * stores before an activity is built, because each activity reads them during setup. Every test
 * works through the one application context, and many of them idle the main looper before
 * asserting so that posted work has already run.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;



import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.velrabex.happylucky.webwhatspro.AppOpenManager;
import com.velrabex.happylucky.webwhatspro.AppSettings;
import com.velrabex.happylucky.webwhatspro.ConfigActivity;
import com.velrabex.happylucky.webwhatspro.FeedbackActivity;
import com.velrabex.happylucky.webwhatspro.GetPremiumActivity;
import com.velrabex.happylucky.webwhatspro.HelpActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.CleanerWhatsMain;
import com.velrabex.happylucky.webwhatspro.Lead_DirectChat.DirectWhatsChatActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity.ShayriMainActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.BSActivity;
import com.velrabex.happylucky.webwhatspro.Lead_StatusSaver.Activities.WappActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.LeadHelper;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.RatingDialog;
import com.velrabex.happylucky.webwhatspro.Lead_VelraBex.LoadWebs;
import com.velrabex.happylucky.webwhatspro.Lead_WhatsProfile.WhatsProfileActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.SplashActivity;
import com.velrabex.happylucky.webwhatspro.StartApp;
import com.velrabex.happylucky.webwhatspro.dialog.GetPremiumDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;
import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Each test gets a new directory, deleted afterwards; the splash test uses it as the config
     * server's root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The one application for the running test; values stored through it before an activity is
     * built are what that activity's setup reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores a served latest version and update link as if splash had fetched them; only the
     * version matters to the update tests, so the link is fixed.
     */
    private void setConfig(String version) {
        LeadHelper store = new LeadHelper(context);
        store.putValue(AppConstants.KEY_LATEST_VERSION, version);
        store.putValue(AppConstants.KEY_UPDATE_LINK, "https://example.org/update");
    }

    /**
     * Loads the stored AppSettings, lets the caller change a field, then saves the whole object
     * back, so setting count or the rate request keeps every other field.
     */
    private void settings(java.util.function.Consumer<AppSettings> change) {
        AppSettings s = SettingsStore.getInstance(context).loadSettings();
        change.accept(s);
        SettingsStore.getInstance(context).saveSettings(s);
    }

    /** The screen the activity starts once its request has answered. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Polls up to 100 rounds of 50 ms, about five seconds: sleeping lets the request's thread
        // answer, idling runs the callbacks it posted, then the next started intent is read; null
        // if none came, so the caller's getComponent fails.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Setup runs create, start and resume; the extra idle lets dialogs posted during setup show,
     * so getLatestDialog then reports what this new activity did.
     */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void splashStoresServedConfigAndOpensHome() throws Exception {
        // The served JSON goes under the file name from R.string.temp; primary_value is expected
        // back as the latest version and secondary_value as the update link.
        Files.writeString(new File(folder.getRoot(), context.getString(R.string.temp)).toPath(),
                "{\"primary_value\": \"3.5\", \"secondary_value\": \"https://example.org/new\"}");
        // Stopped in finally so a failing assertion does not leave the server running.
        ConfigServer server = new ConfigServer(context.getString(R.string.config_base_url), folder.getRoot()).start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = awaitStarted(splash);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            LeadHelper store = new LeadHelper(context);
            assertEquals("3.5", store.getRemoteValue(AppConstants.KEY_LATEST_VERSION));
            assertEquals("https://example.org/new", store.getRemoteValue(AppConstants.KEY_UPDATE_LINK));
        } finally {
            server.stop();
        }
    }

    /** Counts the app-open ad requests that reach the ad stand-in, which still answers them. */
    @Implements(AppOpenAd.class)
    public static class CountedAppOpenAd {
        /**
         * Incremented on every load call; the test expects 1 after setup and 2 after a return to
         * the app.
         */
        static int requests;

        @Implementation
        protected static void load(Context context, String unit, AdRequest request, int orientation, AppOpenAd.AppOpenAdLoadCallback callback) {
            requests++;
            // After counting, the call is passed on to AppOpenAd's own load, so the request is
            // still answered.
            reflector(StandIn.class).load(context, unit, request, orientation, callback);
        }

        @ForType(AppOpenAd.class)
        interface StandIn {
            @Static
            @Direct
            void load(Context context, String unit, AdRequest request, int orientation, AppOpenAd.AppOpenAdLoadCallback callback);
        }
    }

    @Test
    @Config(shadows = CountedAppOpenAd.class)
    public void appOpenAdIsAskedForAtStartAndOnReturnAndNoFillLetsTheAppGoOn() throws Exception {
        // Called before the activity is built; the count of one request right after setup expects
        // it.
        StartApp.createProviders();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, CountedAppOpenAd.requests);
        // Pause and stop send the app to the background; a second of looper time runs delayed
        // work, and restart plus resume then count as a return, making the second request.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        assertEquals(2, CountedAppOpenAd.requests);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the load has answered with no fill, the manager held in the application's
        // appOpenManager field has no ad, yet the home screen stays open.
        assertFalse(((AppOpenManager) ReflectionHelpers.getField(context, "appOpenManager")).isAdAvailable());
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void splashWithServerDownStillOpensHome() throws Exception {
        // No server is started here, so the config request fails; splash must still open the home
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashOfflineShowsDialogWhoseOkClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to splash during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OOps!", dialog.getTitleText());
        // Pressing the dialog's confirm button is expected to finish splash, closing the app.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeAsksForUpdateOnlyWhenServedVersionIsNewer() {
        // A served 1.0 is expected not to be newer than the installed version, so no update dialog
        // shows; 1.1 below is expected to be newer.
        setConfig("1.0");
        home();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        setConfig("1.1");
        home();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update App!", dialog.getTitleText());
        // Dismissed so the isShowing check at the end sees only a dialog shown by the third home
        // screen.
        dialog.dismiss();

        // Parts compare as numbers: an installed 2.10 is newer than a served 2.9.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.10";
        // Installed 2.10 against served 2.9: compared part by part, 2 equals 2 and 10 beats 9, so
        // no prompt; as text, "2.10" would sort before "2.9".
        setConfig("2.9");
        home();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storagePromptAnsweredIsNotAskedAgainOnTheResumeThatFollows() {
        // SDK_INT is forced to 29 and restored in finally so later tests see the true level; the
        // storage request depends on this level.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
            // The activity asks with code 101, and the answer below is sent back with that same
            // code.
            assertEquals(101, asked.requestCode);
            home.pause();
            // Both permissions are denied while the activity is paused, as when the system dialog
            // covers it.
            home.get().onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            home.resume();
            // The same request object means the resume that delivers the answer asks nothing new;
            // the next full pause and resume must ask again.
            assertSame(asked, shadowOf(home.get()).getLastRequestedPermission());
            home.pause().resume();
            assertNotSame(asked, shadowOf(home.get()).getLastRequestedPermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void policyLinkThatNoAppOpensLeavesThePageAsItIs() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = policy.findViewById(R.id.webViewPrivacy);
        // With activity checks on, startActivity throws for an intent nothing resolves, as for
        // this market link; returning true keeps the page from loading it, and the screen stays
        // open.
        shadowOf((Application) context).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.example"));
        assertFalse(policy.isFinishing());
    }

    @Test
    public void cardsAndMenuOpenTheirScreens() {
        // Granted before home starts; every click below is expected to start its own screen
        // directly.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = home();
        // Pairs of clicked view id and the activity class its click must start, for the cards and
        // the menu entries.
        Object[][] targets = {{R.id.cvWW, LoadWebs.class}, {R.id.cardSaver, WappActivity.class},
                {R.id.cardCleaner, CleanerWhatsMain.class}, {R.id.cardCaption, ShayriMainActivity.class},
                {R.id.cardDirectChat, DirectWhatsChatActivity.class}, {R.id.cardProfile, WhatsProfileActivity.class},
                {R.id.cardBSaver, BSActivity.class}, {R.id.cardPolicy, PrivacyPolicyActivity.class},
                {R.id.menu_help, HelpActivity.class}, {R.id.menu_config, ConfigActivity.class},
                {R.id.menu_premium, GetPremiumActivity.class}};
        for (Object[] target : targets) {
            home.findViewById((int) target[0]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each check sees only the
            // intent the latest click started.
            assertEquals(((Class<?>) target[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backShowsRatingDialogWhenRequestedElseFinishes() {
        // With default settings no rating is requested, so back finishes at once.
        HomeActivity plain = home();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());

        // With a rate request stored, back shows the rating dialog instead; its later button
        // finishes the activity and clears the stored request.
        settings(s -> s.setWebRateRequest(true));
        HomeActivity asked = home();
        asked.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog);
        assertFalse(asked.isFinishing());
        rating.findViewById(R.id.later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked.isFinishing());
        assertFalse(SettingsStore.getInstance(context).loadSettings().getWebRateRequest());
    }

    @Test
    public void premiumOfferShowsAtTheTenthStart() {
        // A stored count of 9 shows no premium offer, while a count of 10 shows GetPremiumDialog
        // at that start.
        settings(s -> s.setCount(9));
        home();
        assertFalse(ShadowDialog.getLatestDialog() instanceof GetPremiumDialog);
        settings(s -> s.setCount(10));
        home();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetPremiumDialog);
    }

    @Test
    public void feedbackNeedsAMessageThenOpensMail() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // With an empty message the submit shows a toast and starts nothing.
        feedback.findViewById(R.id.cardSubmit).performClick();
        assertEquals("Please add message", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.edtMessage)).setText("Works well");
        feedback.findViewById(R.id.cardSubmit).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The text only has to begin with the message; anything added after it is not checked.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Works well"));
        assertEquals(context.getString(R.string.app_name) + " (Feedback)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackScreenshotOpensOnePickerAndGoesToAnyMailAppThroughTheProvider() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the roots it read first; this test's storage is a new folder.
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The first image card starts a single ACTION_PICK; the null check proves no second intent
        // followed.
        feedback.findViewById(R.id.cardImg1).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        // A two-byte file under external storage is returned as the picked image; read back
        // through the provider below, it must give the same bytes 7 and 8.
        File shot = new File(Environment.getExternalStorageDirectory(), "Pictures/shot.png");
        shot.getParentFile().mkdirs();
        Files.write(shot.toPath(), new byte[]{7, 8});
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        ((EditText) feedback.findViewById(R.id.edtMessage)).setText("Works well");

        // No Gmail here, only another mail app; the chooser's intent must not name Gmail.
        shadowOf((Application) context).checkActivities(true);
        // One mail activity is registered for both the send and the chooser intent, so with
        // activity checks on both resolve.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain"), mail);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), mail);
        feedback.findViewById(R.id.cardSubmit).performClick();
        // The chooser carries the send intent as EXTRA_INTENT; a null package means it names no
        // app, and the query shows the registered mail app can take it.
        Intent send = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertFalse(context.getPackageManager().queryIntentActivities(send, 0).isEmpty());
        // The read grant lets the receiving app open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        java.util.ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The attachment is a Uri of the app's provider authority rather than a file Uri, and it
        // opens to the picked file's bytes.
        assertEquals("com.velrabex.happylucky.webwhatspro.provider", streams.get(0).getAuthority());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(streams.get(0))) {
            org.junit.Assert.assertArrayEquals(new byte[]{7, 8}, in.readAllBytes());
        }
    }

    @Test
    public void purchaseResultMakesTheUserPremium() {
        GetPremiumActivity premium = Robolectric.buildActivity(GetPremiumActivity.class).setup().get();
        // Idled so work posted during setup has run before the purchase arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsStore.getInstance(context).loadSettings().isPremium());
        // Response code 7 with a null purchase list must leave the user premium and the activity's
        // result set to RESULT_OK.
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(7).build(), null);
        assertTrue(SettingsStore.getInstance(context).loadSettings().isPremium());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }
}
