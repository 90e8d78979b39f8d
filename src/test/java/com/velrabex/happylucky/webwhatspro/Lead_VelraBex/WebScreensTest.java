/*
 * Robolectric tests for four screens: the web screen, the pattern lock, direct chat and the
 * profile-photo list. Each test drives a screen through its views and checks the outcome through
 * shadows, the shared preferences file, or files written to emulated external storage. The pattern
 * tests seed and read the same preferences that prefs opens, so a value committed before setup is
 * what the next screen sees. The draw helper feeds both the unlock flow and the set flow by
 * clicking dots and then the done button.
 */
package com.velrabex.happylucky.webwhatspro.Lead_VelraBex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.InterstitialFailingToShow;
import com.velrabex.happylucky.webwhatspro.Lead_DirectChat.DirectWhatsChatActivity;
import com.velrabex.happylucky.webwhatspro.Lead_WhatsProfile.WhatsProfileActivity;
import com.velrabex.happylucky.webwhatspro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Index i holds the view id of dot i, so draw(pattern, 1, 5, 9) clicks dot1, dot5 and dot9.
     * Slot 0 holds 0 only so that dot numbers line up with indices.
     */
    private static final int[] DOTS = {0, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6, R.id.dot7, R.id.dot8, R.id.dot9};

    /**
     * Opened from the test application, so writes here and reads by the screens go through one
     * file under the keys IsPassword and Pattern.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

    /**
     * The click order is the drawn sequence. For example, 1, 2, 3 is the drawing the lock test
     * checks against the stored "123". Clicking done ends each drawing.
     */
    private static void draw(Activity pattern, int... dots) {
        for (int dot : dots) {
            pattern.findViewById(DOTS[dot]).performClick();
        }
        pattern.findViewById(R.id.done).performClick();
    }

    /**
     * Fails unless the folder holds exactly one entry, so a second save landing in the same folder
     * is caught. requireNonNull turns a missing folder, where listFiles gives null, into a
     * failure.
     */
    private static File onlyFile(File dir) {
        File[] files = Objects.requireNonNull(dir.listFiles());
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void webScreenLoadsThePageWithTheBridgeAndSavesBlobDownloads() throws Exception {
        // setup runs create, start and resume, so the page load has already happened by the next
        // line.
        LoadWebs web = Robolectric.buildActivity(LoadWebs.class).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(LoadWebs.WEB_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        web.findViewById(R.id.settings).performClick();
        assertEquals(WhatsSettingActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // This is the object registered under the JavaScript name "Android". The test calls it
        // directly, the way page script would.
        MediaDownloadBridge bridge = (MediaDownloadBridge) shadowOf(webView).getJavascriptInterface("Android");

        // Handing the listener a blob URL must make the web view load a script that re-requests
        // that same blob with XHR inside the page, as the next assertion checks.
        shadowOf(webView).getDownloadListener().onDownloadStart("blob:https://web.whatsapp.com/1234", "", "", "image/jpeg", 10);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("xhr.open('GET', 'blob:https://web.whatsapp.com/1234'"));

        byte[] image = {1, 2, 3, 4};
        byte[] pdf = "%PDF-1.4".getBytes();
        // The MIME type in each data URL picks the target folder: image/jpeg goes to WhatWeb
        // Images and application/pdf goes to WhatWeb PDF. The decoded bytes must come back
        // unchanged.
        bridge.getBase64FromBlobData("data:image/jpeg;base64," + Base64.encodeToString(image, Base64.NO_WRAP));
        bridge.getBase64FromBlobData("data:application/pdf;base64," + Base64.encodeToString(pdf, Base64.NO_WRAP));
        File media = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "WhatWeb Media");
        assertArrayEquals(image, Files.readAllBytes(onlyFile(new File(media, "WhatWeb Images")).toPath()));
        assertArrayEquals(pdf, Files.readAllBytes(onlyFile(new File(media, "WhatWeb PDF")).toPath()));

        byte[] sheet = {5, 6, 7};
        // A type that is neither image nor PDF, here a spreadsheet, must land in WhatWeb Files.
        bridge.getBase64FromBlobData("data:application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;base64," + Base64.encodeToString(sheet, Base64.NO_WRAP));
        assertArrayEquals(sheet, Files.readAllBytes(onlyFile(new File(media, "WhatWeb Files")).toPath()));
    }

    @Test
    @Config(shadows = InterstitialFailingToShow.class)
    public void settingsBackLeavesWhenTheLoadedAdFailsToShow() {
        WhatsSettingActivity settings = Robolectric.buildActivity(WhatsSettingActivity.class).setup().get();
        // Idling first lets work posted during setup run before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        settings.onBackPressed();
        // 1100 ms of looper time lets delayed callbacks fire. After that, the screen must be
        // finishing even though the ad could not show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void lockedPageShowsOnlyAfterTheRightPattern() {
        // commit, not apply, so both values are written before the web screen reads them in setup.
        prefs.edit().putBoolean("IsPassword", true).putString("Pattern", "123").commit();
        LoadWebs web = Robolectric.buildActivity(LoadWebs.class).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        // While locked, the web view stays invisible, no URL has been loaded, and the pattern
        // screen has been asked for.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertNull(shadowOf(webView).getLastLoadedUrl());
        Intent ask = shadowOf(web).getNextStartedActivity();
        assertEquals(WhatsPatternSetActivity.class.getName(), ask.getComponent().getClassName());

        WhatsPatternSetActivity pattern = Robolectric.buildActivity(WhatsPatternSetActivity.class, ask).setup().get();
        // Dots 1, 2, 4 draw "124", which differs from "123": a toast appears and the screen stays
        // open. Then 1, 2, 3 matches, so the screen sets RESULT_OK and finishes.
        draw(pattern, 1, 2, 4);
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertFalse(pattern.isFinishing());
        draw(pattern, 1, 2, 3);
        assertTrue(pattern.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());

        // Feeding the OK result back to the web screen is what reveals the view and loads the
        // page.
        shadowOf(web).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(LoadWebs.WEB_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void settingAPatternNeedsTwoMatchingDrawings() {
        // The extra Type set to "Set" puts the pattern screen into setting mode instead of
        // checking.
        Intent set = new Intent(RuntimeEnvironment.getApplication(), WhatsPatternSetActivity.class).putExtra("Type", "Set");
        WhatsPatternSetActivity mismatch = Robolectric.buildActivity(WhatsPatternSetActivity.class, set).setup().get();
        // Two drawings that differ, "12" then "34", store nothing and keep the screen open for
        // another try.
        draw(mismatch, 1, 2);
        draw(mismatch, 3, 4);
        assertNull(prefs.getString("Pattern", null));
        assertFalse(mismatch.isFinishing());

        WhatsPatternSetActivity pattern = Robolectric.buildActivity(WhatsPatternSetActivity.class, set).setup().get();
        // The same drawing twice stores "159" and turns IsPassword on. The settings switch built
        // next must read that state as checked.
        draw(pattern, 1, 5, 9);
        draw(pattern, 1, 5, 9);
        assertEquals("159", prefs.getString("Pattern", null));
        assertTrue(prefs.getBoolean("IsPassword", false));

        WhatsSettingActivity settings = Robolectric.buildActivity(WhatsSettingActivity.class).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.swtpwd)).isChecked());
    }

    @Test
    public void directChatOpensTheChatAndRefusesAnEmptyNumber() {
        DirectWhatsChatActivity chat = Robolectric.buildActivity(DirectWhatsChatActivity.class).setup().get();
        // With the number field empty, send shows a toast and starts nothing.
        chat.findViewById(R.id.btnSend).performClick();
        assertEquals("Please enter a number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chat).getNextStartedActivity());

        ((EditText) chat.findViewById(R.id.edtNumber)).setText("919876543210");
        ((EditText) chat.findViewById(R.id.edtMessage)).setText("Hi there");
        chat.findViewById(R.id.btnSend).performClick();
        // The started intent's data carries the phone and text query parameters taken verbatim
        // from the two fields.
        Uri link = shadowOf(chat).getNextStartedActivity().getData();
        assertEquals("919876543210", link.getQueryParameter("phone"));
        assertEquals("Hi there", link.getQueryParameter("text"));
    }

    @Test
    public void profileCardListsTheProfilePhotos() throws Exception {
        // The photos must exist before setup because the screen reads this folder when it is
        // built. mkdirs must succeed, so the folder cannot exist already.
        File photos = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Profile Photos");
        assertTrue(photos.mkdirs());
        Files.write(new File(photos, "friend1.jpg").toPath(), new byte[]{1});
        Files.write(new File(photos, "friend2.jpg").toPath(), new byte[]{2});
        WhatsProfileActivity profile = Robolectric.buildActivity(WhatsProfileActivity.class).setup().get();
        RecyclerView list = profile.findViewById(R.id.recycler_View);
        // The list fills after work off the main thread. The loop polls up to 100 times at 20 ms,
        // about 2 s, idling the looper each round, and stops at the first non-empty count.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
