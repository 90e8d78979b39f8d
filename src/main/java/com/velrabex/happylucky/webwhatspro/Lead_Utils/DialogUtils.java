package com.velrabex.happylucky.webwhatspro.Lead_Utils;

import android.app.Dialog;

/**
 * Dismisses a dialog that may be null, already dismissed, or attached to a window that is gone.
 */
public class DialogUtils {

    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
