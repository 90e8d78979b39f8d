/*
 * Settings screen for the status grid's column count and for auto-save. The column choice is
 * stored as the chosen radio button's text under the gridColumn preference. The auto-save switch
 * writes through SettingsStore and then arms or cancels SaveStatusReceiver's alarm. Back, from the
 * toolbar or the system, starts MainActivity and finishes this screen.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Activity_Status;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velrabex.happylucky.webwhatspro.AppSettings;
import com.velrabex.happylucky.webwhatspro.LeadApplication;
import com.velrabex.happylucky.webwhatspro.Lead_Receiver.SaveStatusReceiver;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.MainActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;

/**
 * The status saver's settings: the grid's column count and auto-save, which arms or disarms the
 * receiver that saves new statuses. Leaving returns to the status saver.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * The column radio buttons. Their label text, not their id, is the value that gets stored.
     */
    private static final int[] COLUMN_OPTIONS = {R.id.grid2, R.id.grid3, R.id.grid4};

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        RadioGroup columns = findViewById(R.id.gridColumn);
        // getString gives an empty string when nothing is stored, so on a first run no button is
        // checked.
        String current = PreferenceUtils.getString(this, "gridColumn");
        for (int id : COLUMN_OPTIONS) {
            RadioButton option = findViewById(id);
            option.setChecked(option.getText().toString().equals(current));
        }
        // The listener is attached after the saved choice has been restored, so restoring it
        // doesn't write it back. The stored value is the button's text, so a changed layout label
        // changes what is saved.
        columns.setOnCheckedChangeListener((group, checkedId) ->
                PreferenceUtils.putString(this, "gridColumn", ((RadioButton) findViewById(checkedId)).getText().toString()));

        CompoundButton autoSave = findViewById(R.id.autoSave);
        autoSave.setChecked(SettingsStore.getInstance(this).loadSettings().isAutoSave());
        autoSave.setOnCheckedChangeListener((button, on) -> {
            // The full settings are loaded and saved back so the other fields are kept. The alarm
            // is then set to match the new value at once.
            AppSettings settings = SettingsStore.getInstance(this).loadSettings();
            settings.setAutoSave(on);
            SettingsStore.getInstance(this).saveSettings(settings);
            LeadApplication.arm(this, SaveStatusReceiver.class, on);
        });
    }

    @Override
    public void onBackPressed() {
        // This always starts MainActivity instead of returning to the previous screen, so the
        // toolbar arrow and system back lead to the same place.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
