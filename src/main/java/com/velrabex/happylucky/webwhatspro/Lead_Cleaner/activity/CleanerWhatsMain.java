/*
 * Lists nine media kinds. Tapping one opens a file screen, with the kind's key as the name extra.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.velrabex.happylucky.webwhatspro.BaseActivity;
import com.velrabex.happylucky.webwhatspro.R;

/**
 * The cleaner's start screen: the kinds of WhatsApp media, each opening the screen that lists it.
 */
public class CleanerWhatsMain extends BaseActivity {
    private static final String[] LABELS = {"Images", "Videos", "Audio", "Documents", "GIFs",
            "Voice Notes", "Databases", "Profile Photos", "Wallpapers"};
    /**
     * Matches LABELS index by index: the tapped position picks both the shown label and the key
     * sent as the name extra.
     */
    private static final String[] KINDS = {"Image", "Video", "Audio", "Doc", "Gif",
            "Voice", "Database", "ProfilePic", "WallPaper"};
    // Kinds from this index on have no Sent and Received folders.
    private static final int FIRST_SINGLE = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner_activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("WhatsApp Cleaner");
        setSupportActionBar(toolbar);

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LABELS));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // For example, position 4 (GIFs) opens FileDisplayGrid with Gif, and position 5 (Voice
            // Notes) opens FileDisplaySingle with Voice.
            Class<?> screen = position < FIRST_SINGLE ? FileDisplayGrid.class : FileDisplaySingle.class;
            startActivity(new Intent(this, screen).putExtra("name", KINDS[position]));
        });
    }
}
