/*
 * Builds a WhatsApp send link from the typed number and message, and opens it with a view intent.
 */
package com.velrabex.happylucky.webwhatspro.Lead_DirectChat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velrabex.happylucky.webwhatspro.R;

/**
 * Opens a WhatsApp chat with a number that is not saved in the contacts, with an optional message.
 */
public class DirectWhatsChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.direct_chat_activity);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("Direct Chat");
        EditText number = findViewById(R.id.edtNumber);
        EditText message = findViewById(R.id.edtMessage);
        findViewById(R.id.btnSend).setOnClickListener(v -> {
            String phone = number.getText().toString().trim();
            // The number is trimmed first, so an entry of only spaces counts as empty, shows the
            // toast and opens nothing.
            if (phone.isEmpty()) {
                Toast.makeText(this, "Please enter a number", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both values are URL-encoded, so spaces, ampersands or a leading plus can't break the
            // query. An empty message gives an empty text parameter.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                    + Uri.encode(phone) + "&text=" + Uri.encode(message.getText().toString()))));
        });
    }
}
