/*
 * Starts HelpActivity under Robolectric and lays out its step list. It then checks for three rows
 * numbered 1 to 3 that show the open-WhatsApp, view-status and back-to-app strings in that order.
 * Last, it checks that the close button finishes the activity.
 */
package com.velrabex.happylucky.webwhatspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void showsThreeNumberedStepsAndCloses() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity activity = controller.get();
        // Runs the work posted to the main looper, so the list's adapter is filled before
        // measuring.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv1);
        // A RecyclerView creates holders only during layout; a fixed 3000 by 1000 size leaves room
        // for all three rows, so findViewHolderForAdapterPosition returns a holder for each.
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 1000);
        assertEquals(3, list.getAdapter().getItemCount());
        String[] texts = {activity.getString(R.string.open_wa), activity.getString(R.string.view_status),
                activity.getString(R.string.back_to_app)};
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The step label is the one-based index: row 0 shows "1", row 2 shows "3".
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.step)).getText().toString());
            assertEquals(texts[i], ((TextView) row.findViewById(R.id.message)).getText().toString());
        }
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
