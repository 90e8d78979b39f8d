/*
 * Hosts the status-saver screen: a toolbar with drawer navigation and a fragment slot filled by
 * TabsFragment for the chosen WhatsApp folder. onCreate does one-time file setup on first launch,
 * starts the rate prompt and builds the toolbar and drawer. It shows the fragment at once if
 * write-storage permission is held; otherwise a dialog explains the need and leads to the
 * permission request, and a denial finishes the activity. The drawer either switches folders by
 * replacing the fragment or opens settings, share, more apps or help. selectedFolder is read when
 * the fragment is built, and onDestroy resets the image and video tab preferences to their
 * defaults.
 */
package com.velrabex.happylucky.webwhatspro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.kobakei.ratethisapp.RateThisApp;
import com.velrabex.happylucky.webwhatspro.Lead_Activity_Status.SettingActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.DialogUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.FileUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.PreferenceUtils;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.StatusDatabase;
import com.velrabex.happylucky.webwhatspro.dialog.StatusHelpDialog;
import com.velrabex.happylucky.webwhatspro.status.TabsFragment;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static flag set to true by startActivity and back to false in onResume; this class only
     * writes it.
     */
    private static boolean activityStarted;
    Activity activity = this;
    public Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    public TextView titleText;
    private Handler handler;
    StatusDatabase statusDatabase;

    /**
     * Read by the posted runnable in showSelectedFragment, so it must be set before that method is
     * called.
     */
    String selectedFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // File setup runs once; the flag is then stored as false so that later launches skip it.
        if (PreferenceUtils.isFirstLaunch(this)) {
            FileUtils.initialize(this);
            PreferenceUtils.setFirstLaunch(this, false);
        }

        setContentView(R.layout.activity_main);

        // The RateThisApp config takes installed days and launch count, so the prompt waits for 5
        // days after install and 3 launches.
        RateThisApp.init(new RateThisApp.Config(5, 3));

        // onCreate records this launch before showRateDialogIfNeeded checks the criteria.
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        handler = new Handler();
        statusDatabase = new StatusDatabase(activity);

        setupToolbar();
        // Must run before showSelectedFragment, which uses drawerLayout.
        initDrawer();

        if(hasStoragePermission()) {
            selectedFolder = AppConstants.WHATSAPP_FOLDER;
            showSelectedFragment();
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setView(R.layout.lyt_permissioninfo).create();
            // Neither back nor an outside touch closes the dialog, so the user has to pick OK or
            // close.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog's views exist only after show(), so the window and buttons are looked up
            // afterwards.
            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageView closeButton = dialog.findViewById(R.id.btn_dialog_cancel);
            Button okButton = dialog.findViewById(R.id.btnok);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog(dialog);
                    requestStoragePermission();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog(dialog);
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.Permission_Denied), Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        titleText = toolbar.findViewById(R.id.toolbar_title);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // mutate() keeps the white tint on this toolbar icon instead of changing the drawable it
        // shares with other users.
        toolbar.getNavigationIcon().mutate().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
        titleText.setText("Status Saver");
    }

    private boolean hasStoragePermission() {
        // Only write access is checked; it is the same permission that requestStoragePermission
        // asks for.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void showSelectedFragment() {
        // The transaction is posted to run on a later pass of the main loop, while the drawer
        // closes and the menu is invalidated at once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bundle args = new Bundle();
                // TabsFragment reads the folder under the key "whichoneopen".
                args.putString("whichoneopen", selectedFolder);

                Fragment fragment = new TabsFragment();
                fragment.setArguments(args);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment was shown before, so switching folders never
                // stacks fragments.
                transaction.replace(R.id.fragment, fragment);
                transaction.commit();
            }
        });
        drawerLayout.closeDrawers();
        invalidateOptionsMenu();
    }

    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        navigationView.setNavigationItemSelectedListener(this);

    }

    private void requestStoragePermission() {
        // Request code 1 is the value that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Marks the tapped entry as checked; navigation then continues whichever item was picked.
        item.setChecked(true);

        drawerLayout.closeDrawers();

        switch (item.getItemId()) {

            case R.id.nav_d_whatsapp:
                selectedFolder = AppConstants.WHATSAPP_FOLDER;
                showSelectedFragment();
                break;
            case R.id.nav_d_whatsappbusiness:
                selectedFolder = AppConstants.WHATSAPP_BUSINESS_FOLDER;
                showSelectedFragment();
                break;
            case R.id.nav_settings:
                // Opening settings also finishes this activity, so it is not on the back stack.
                startActivity(new Intent(activity, SettingActivity.class));
                finish();
                break;
            case R.id.nav_share:

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String link = "https://play.google.com/store/apps/details?id=" +
                        getPackageName() +
                        "&hl=en";
                // The shared message is the app's share text with the store link for this package
                // on a new line.
                String message = AppConstants.SHARE_TEXT + "\n" + link;
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.strShareVia)));

                break;

            case R.id.nav_moreapps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));

                break;
            case R.id.nav_help:

                new StatusHelpDialog(this).show();
                break;

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else {

            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tab state is reset on every destroy, so the next launch starts with the default tabs.
        PreferenceUtils.setImagesTabValue(activity, AppConstants.DEFAULT_TAB_VALUE);
        PreferenceUtils.setImagesTabFlag(activity, AppConstants.DEFAULT_TAB_FLAG);
        PreferenceUtils.setVideosTabFlag(activity, AppConstants.DEFAULT_TAB_FLAG);
        PreferenceUtils.setVideosTabValue(activity, AppConstants.DEFAULT_TAB_VALUE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button shows the menu icon set in setupToolbar, so a tap on it opens the
            // drawer.
            drawerLayout.openDrawer(Gravity.START);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array means the request was interrupted, and it is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getResources().getString(R.string.Permission_Accepted), Toast.LENGTH_LONG).show();
                selectedFolder = AppConstants.WHATSAPP_FOLDER;
                showSelectedFragment();
            } else {
               Toast. makeText(this, getResources().getString(R.string.Permission_Denied), Toast.LENGTH_LONG).show();
               finish();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start made through this activity, including those from the drawer, sets the static
        // flag.
        super.startActivity(intent);
        activityStarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activityStarted = false;
    }
}
