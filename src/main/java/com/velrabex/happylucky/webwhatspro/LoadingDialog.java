/*
 * Small untitled progress dialog showing the dialog_progress layout, sized to its content over a
 * transparent window background.
 */
package com.velrabex.happylucky.webwhatspro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Objects;

public class LoadingDialog extends Dialog {

    private TextView messageView;
    private int  messageResId;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_progress);
        Objects.requireNonNull(getWindow() ).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A color value of 0 is fully transparent, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        messageView = findViewById(R.id.message);

        // The layout's own text is kept unless a non-zero message resource id has been set.
        if(messageResId != 0) {
            messageView.setText(messageResId);
        }
    }

}
