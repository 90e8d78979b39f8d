package com.velrabex.happylucky.webwhatspro;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velrabex.happylucky.webwhatspro.Lead_Receiver.AlarmReceiver;
import com.velrabex.happylucky.webwhatspro.Lead_Receiver.SaveStatusReceiver;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;

/**
 * The application: reads the remote config address, asks for an app-open ad at every return to
 * the foreground, and arms the status receivers (new-status notices, and auto-save when it is on).
 */
public class LeadApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstants.CONFIG_BASE_URL = getString(R.string.config_base_url);
        appOpenManager = new AppOpenManager(this);
        arm(this, AlarmReceiver.class, true);
        arm(this, SaveStatusReceiver.class, SettingsStore.getInstance(this).loadSettings().isAutoSave());
    }

    /** Arms (or cancels) a receiver's repeating alarm, every fifteen minutes. */
    public static void arm(Context context, Class<?> receiver, boolean on) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, receiver.getName().hashCode(),
                new Intent(context, receiver), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (on) {
            alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES, broadcast);
        } else {
            alarms.cancel(broadcast);
        }
    }
}
