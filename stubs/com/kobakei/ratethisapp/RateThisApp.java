// Stand-in for RateThisApp (not served), written from its callers: counts launches and days since
// install and, once both thresholds are met, asks the user to rate the app on the store.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "RateThisApp";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static Config config = new Config(7, 10);

    public static class Config {
        final int installDays;
        final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config c) {
        config = c;
    }

    /** Call at each launch: records the install time once and counts the launch. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong("install_date", 0) == 0) {
            editor.putLong("install_date", System.currentTimeMillis());
        }
        editor.putInt("launch_times", prefs.getInt("launch_times", 0) + 1).apply();
    }

    private static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("opt_out", false)) {
            return false;
        }
        long installed = prefs.getLong("install_date", System.currentTimeMillis());
        return prefs.getInt("launch_times", 0) >= config.launchTimes
                && System.currentTimeMillis() - installed >= config.installDays * DAY_MS;
    }

    public static boolean showRateDialogIfNeeded(Context context) {
        if (!shouldShowRateDialog(context)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The texts are fixed English here; RateThisApp takes them from its string resources,
        // which are translated.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate now", (d, w) -> {
                    prefs.edit().putBoolean("opt_out", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Later", (d, w) -> prefs.edit()
                        .putLong("install_date", System.currentTimeMillis()).putInt("launch_times", 0).apply())
                .setNegativeButton("No, thanks", (d, w) -> prefs.edit().putBoolean("opt_out", true).apply())
                .show();
        return true;
    }
}
