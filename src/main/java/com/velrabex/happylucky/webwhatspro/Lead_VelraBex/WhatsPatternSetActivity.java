/*
 * Each dot tap adds that dot's digit to a buffer, at most once per digit. Done takes the buffer
 * and empties it. In check mode, a match with the stored string returns RESULT_OK and finishes; a
 * miss shows a toast and allows another try. In set mode, the first entry is held in firstEntry.
 * An equal second entry is stored, while a different one discards both entries.
 */
package com.velrabex.happylucky.webwhatspro.Lead_VelraBex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velrabex.happylucky.webwhatspro.R;

/**
 * The app lock's pattern, tapped on a 3x3 grid. "Type" "Set" asks for a pattern twice and stores
 * it as "Pattern" with "IsPassword" on; any other type checks a pattern against the stored one and
 * answers RESULT_OK when it matches.
 */
public class WhatsPatternSetActivity extends AppCompatActivity {
    /**
     * Array order assigns the digits: index i is dot i+1.
     */
    private static final int[] DOTS = {R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5,
            R.id.dot6, R.id.dot7, R.id.dot8, R.id.dot9};
    /**
     * Digits are kept in tap order, so tapping 1,2,3 gives "123", which differs from "321".
     */
    private final StringBuilder entered = new StringBuilder();
    private String firstEntry;
    private boolean setting;
    private SharedPreferences prefs;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_pattern_activity);
        prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        setting = "Set".equals(getIntent().getStringExtra("Type"));
        title = findViewById(R.id.title);
        title.setText(setting ? "Draw a new pattern" : "Draw your pattern");
        for (int i = 0; i < DOTS.length; i++) {
            final int dot = i + 1;
            findViewById(DOTS[i]).setOnClickListener(v -> {
                // A repeated tap is ignored, so a pattern has at most nine characters with no
                // digit twice.
                if (entered.indexOf(String.valueOf(dot)) < 0) {
                    entered.append(dot);
                }
            });
        }
        findViewById(R.id.clear).setOnClickListener(v -> entered.setLength(0));
        findViewById(R.id.done).setOnClickListener(v -> submit());
    }

    private void submit() {
        String pattern = entered.toString();
        // The buffer is emptied before the checks, so every Done starts the next attempt fresh,
        // even after a miss.
        entered.setLength(0);
        // Done with no dots does nothing, so an empty pattern is never checked or stored.
        if (pattern.isEmpty()) {
            return;
        }
        if (!setting) {
            // With no stored pattern, getString returns null and equals(null) is false, so check
            // mode cannot succeed.
            if (pattern.equals(prefs.getString("Pattern", null))) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "Wrong pattern", Toast.LENGTH_SHORT).show();
            }
        } else if (firstEntry == null) {
            firstEntry = pattern;
            title.setText("Draw the pattern again to confirm");
        } else if (firstEntry.equals(pattern)) {
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next read of "MyPreferences" sees the new pattern.
            prefs.edit().putString("Pattern", pattern).putBoolean("IsPassword", true).apply();
            Toast.makeText(this, "Pattern saved", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch clears the first entry, so the user has to draw both entries again.
            firstEntry = null;
            title.setText("Patterns did not match, draw a new pattern");
            Toast.makeText(this, "Patterns did not match", Toast.LENGTH_SHORT).show();
        }
    }
}
