/*
 * Shows at most one full-window, non-cancelable dialog at a time and keeps it in a static field.
 * Showing a new one first cancels the previous one, and dismissDialog cancels it and clears the
 * field.
 */
package com.velrabex.happylucky.webwhatspro.shayri;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.velrabex.happylucky.webwhatspro.R;

public class AdDialogHelper {
    private static android.app.Dialog dialog;

    public static void dismissDialog() {
        Dialog current = dialog;
        if (current != null) {
            try {
                // If cancel throws, the field stays set, so the next show call tries to dismiss
                // the same dialog again.
                current.cancel();
                dialog = null;
            } catch (Exception ignored) {
            }
        }
    }

    public static void setDialogBackground(Dialog target, int color, int alpha) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        colorDrawable.setAlpha(alpha);
        target.getWindow().setBackgroundDrawable(colorDrawable);
    }

    public static void showAdDialog(Context context) {
        if (dialog != null) {
            dismissDialog();
        }
        if (context != null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.shayri_dialog_ads);
            // An alpha of 0 makes the window background fully transparent whatever the colour, so
            // only the inflated layout shows.
            setDialogBackground(dialog, -1, 0);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
