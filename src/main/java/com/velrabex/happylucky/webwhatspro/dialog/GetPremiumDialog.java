/*
 * Dialog offering the premium upgrade: yes opens GetPremiumActivity with ACTION set to true and
 * then closes the dialog, while no only closes it.
 */
package com.velrabex.happylucky.webwhatspro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.velrabex.happylucky.webwhatspro.AppSettings;
import com.velrabex.happylucky.webwhatspro.GetPremiumActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;

import java.util.Objects;

public class GetPremiumDialog extends Dialog {

    private TextView noButton, yesButton;
    /**
     * Kept so onCreate can reach the application context for the settings store.
     */
    private Context context;
    private AppSettings premiumState;
    public GetPremiumDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this order is
        // required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_get_premium);
        // Full width and content height; the transparent background leaves only the layout's own
        // drawing visible.
        Objects.requireNonNull(getWindow()).setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        premiumState = SettingsStore.getInstance(context.getApplicationContext()).loadSettings();

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);

        noButton.setOnClickListener(v -> dismiss());
        yesButton.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), GetPremiumActivity.class);
            intent.putExtra("ACTION", true);
            getContext().startActivity(intent);
            dismiss();
        });
    }
}
