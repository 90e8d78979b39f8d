/*
 * Tests for the category and status screens. The main list groups categories under letter headers,
 * tapping a category opens its status list by id, and each status row offers copy, share, SMS and
 * chat-app buttons. A RecyclerView only has child views after a measure and layout, so the helpers
 * lay lists out at 1080 by 5000 before reading children by index. The SharedPrefs pre-action count
 * is set before a click to choose whether that action first goes through the ad path.
 */
package com.velrabex.happylucky.webwhatspro.shayri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrabex.happylucky.webwhatspro.InterstitialFailingToShow;
import com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity.ShayriMainActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity.ShayriStatusActivity;
import com.velrabex.happylucky.webwhatspro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShayriTest {

    /**
     * 5000 px is tall enough for every row of these short lists to be bound at once. A shorter
     * height could leave later positions with no child view.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
    }

    /**
     * Collects the given text view from each laid-out row, skipping it where it is not visible.
     */
    private static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t.getVisibility() == View.VISIBLE) out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * CATEGORY_ID picks which statuses load. Idling lets work posted during setup finish before
     * rows are read.
     */
    private ShayriStatusActivity openStatuses(int categoryId) {
        Intent intent = new Intent().putExtra("CATEGORY_ID", categoryId).putExtra("CATEGORY_NAME", "Love");
        ShayriStatusActivity activity = Robolectric.buildActivity(ShayriStatusActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Child index matches adapter position here only because the list is laid out from the top and
     * fits entirely.
     */
    private View row(ShayriStatusActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_status);
        layout(list);
        return list.getChildAt(position);
    }

    @Test
    public void mainScreenListsCategoriesUnderLetterHeadersAndOpensOne() {
        ShayriMainActivity main = Robolectric.buildActivity(ShayriMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rv_category);
        List<String> rows = new ArrayList<>();
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_title);
            TextView content = child.findViewById(R.id.tv_content);
            // A row with a visible title is a letter header and is recorded with a leading "#".
            // Other rows record their category name, so the expected list shows A, F, L and M
            // headers, each followed by its categories in order.
            rows.add(title.getVisibility() == View.VISIBLE ? "#" + title.getText() : content.getText().toString());
        }
        assertEquals(List.of("#A", "Attitude", "#F", "Friendship", "Funny", "#L", "Life", "Love", "#M", "Motivation"), rows);

        // Child 7 in the list above is "Love". Tapping it must start the status screen with
        // CATEGORY_ID 5.
        list.getChildAt(7).findViewById(R.id.tv_content).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShayriStatusActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("CATEGORY_ID", 0));

        ShayriStatusActivity statuses = Robolectric.buildActivity(ShayriStatusActivity.class, started).setup().get();
        // Built from the started intent, so the rows shown are exactly those of category 5.
        assertEquals(List.of("You are my today and all of my tomorrows.",
                        "In a sea of people, my eyes will always search for you."),
                texts(statuses.findViewById(R.id.rv_status), R.id.tv_content));
    }

    @Test
    public void copyPutsStatusOnClipboardAlsoThroughTheAdPath() {
        ShayriStatusActivity activity = openStatuses(4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Count 0 lets the copy run at once. The assertion after the click shows the click raised
        // the count to 1.
        SharedPrefs.getInstance(activity).setPreActionCount(0);
        row(activity, 0).findViewById(R.id.btn_copy).performClick();
        assertEquals("Life is short, smile while you still have teeth.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Count 1 asks for an interstitial first; the ad service has no fill and the copy still runs.
        assertEquals(1, SharedPrefs.getInstance(activity).getPreActionCount());
        row(activity, 1).findViewById(R.id.btn_copy).performClick();
        // Idling lets the ad request's callback run, after which the copy for row 1 is done.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Every day is a fresh start.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @Config(shadows = InterstitialFailingToShow.class)
    public void copyStillRunsWhenTheLoadedAdFailsToShow() {
        ShayriStatusActivity activity = openStatuses(4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Starting at 1 sends this copy through the ad path while the InterstitialFailingToShow
        // shadow is installed.
        SharedPrefs.getInstance(activity).setPreActionCount(1);
        row(activity, 1).findViewById(R.id.btn_copy).performClick();
        // The clipboard must hold row 1's status once the looper has run the ad callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Every day is a fresh start.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSmsAndWhatsappStartTheirIntentsWithTheStatus() {
        ShayriStatusActivity activity = openStatuses(6);
        SharedPrefs.getInstance(activity).setPreActionCount(0);
        String text = "Dream big, work hard, stay humble.";
        View row = row(activity, 0);

        // Share starts a chooser that wraps an intent whose EXTRA_TEXT is the status text.
        row.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(text, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // No SMS app here: the share chooser starts instead (this second action waits for an ad).
        row.findViewById(R.id.btn_sms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Registering a handler for the exact intent ShareUtil builds makes an SMS app resolvable.
        // The next click must then start ACTION_SENDTO with sms_body instead of the chooser.
        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "com.example.sms";
        sms.activityInfo.name = "Sms";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(ShareUtil.createSmsIntent(text), sms);
        row.findViewById(R.id.btn_sms).performClick();
        Intent smsIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, smsIntent.getAction());
        assertEquals(text, smsIntent.getStringExtra("sms_body"));

        ResolveInfo wa = new ResolveInfo();
        wa.activityInfo = new ActivityInfo();
        wa.activityInfo.packageName = "com.whatsapp";
        wa.activityInfo.name = "Share";
        // Same for the chat-app intent. The started intent must be pinned to that package and
        // carry the text.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(ShareUtil.createWhatsappIntent(text), wa);
        row.findViewById(R.id.btn_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(text, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        // Only one activity starts for that click, so nothing is left queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFromTheListFinishesIt() {
        ShayriStatusActivity activity = openStatuses(1);
        // Idling lets any finish posted from back handling run before the check.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
