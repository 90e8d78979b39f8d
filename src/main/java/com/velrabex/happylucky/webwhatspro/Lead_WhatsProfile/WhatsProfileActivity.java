package com.velrabex.happylucky.webwhatspro.Lead_WhatsProfile;

import android.os.Bundle;

import com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity.FileDisplaySingle;

/**
 * The profile photos that WhatsApp keeps on the device, listed by the cleaner's single-type screen.
 */
public class WhatsProfileActivity extends FileDisplaySingle {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("name", "ProfilePic");
        super.onCreate(savedInstanceState);
    }
}
