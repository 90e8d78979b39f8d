/*
 * Gives every Shayri screen a SharedPrefs object in adHelper from SharedPrefs.getInstance, set in
 * onCreate, so subclasses may use it only after super.onCreate.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrabex.happylucky.webwhatspro.shayri.SharedPrefs;

public class BaseShayriActivity extends AppCompatActivity {

    protected SharedPrefs adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adHelper = SharedPrefs.getInstance(this);
    }

}
