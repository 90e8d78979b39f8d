/*
 * Shows the category screen. Once the layout is set, the toolbar gets a fixed title and a
 * navigation click that acts like the back key, and a new CategoryFragment is added to the
 * fragment_content container.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Shayri.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.shayri.CategoryFragment;

public class ShayriMainActivity extends BaseShayriActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or toolbar would be null and setTitle would
        // throw.
        setContentView(R.layout.shayri_activity_main);

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Status Shayri");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        showFragment();
    }

    private void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.fragment_content, CategoryFragment.newInstance()).commit();
    }

}
