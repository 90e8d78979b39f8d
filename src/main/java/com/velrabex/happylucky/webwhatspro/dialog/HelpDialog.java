/*
 * Untitled help dialog, full width and as tall as its content, that closes when its ok view is
 * clicked.
 */
package com.velrabex.happylucky.webwhatspro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.velrabex.happylucky.webwhatspro.R;

import java.util.Objects;

public class HelpDialog extends Dialog {

    public HelpDialog(Context context) {
        super(context);
    }

    /**
     * Wired to the ok view as a method reference in onCreate.
     */
    public void onOkClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, as features cannot be requested once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_help);
        Objects.requireNonNull(getWindow()).setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        findViewById(R.id.ok).setOnClickListener(this::onOkClick);
    }
}
