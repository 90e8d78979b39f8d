/*
 * Entry screen. It initializes Unity Ads and increments a capped launch counter in the settings.
 * With a network it fetches a remote JSON config, stores the latest version and update link
 * through LeadHelper, then opens HomeActivity. Without a network it shows a warning dialog whose
 * OK button closes this screen. fetchRemoteConfig opens HomeActivity on HTTP failure, on parse
 * failure and on success, so once the request is sent the home screen always follows.
 */
package com.velrabex.happylucky.webwhatspro;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.velrabex.happylucky.webwhatspro.Lead_Home.HomeActivity;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ApiResponse;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.AppConstants;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.LeadHelper;

public class SplashActivity extends AppCompatActivity {
    public static boolean splashShown;
    public LeadHelper localStore;

    /**
     * getActiveNetworkInfo returns null when there is no default network, and the caller checks
     * for that.
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        AdsManager.getInstance().initialize(this);

        localStore = new LeadHelper(SplashActivity.this);

        AppSettings settings=SettingsStore.getInstance(getApplicationContext()).loadSettings();

        // The counter stops at 19. A stored 8 becomes 9, which sets the web rate request, and is
        // saved; a stored 19 is left as it is and nothing is saved.
        if(settings.getCount()<=18) {
            settings.setCount(settings.getCount() + 1);
            if(settings.getCount()==9){
                settings.setWebRateRequest(Boolean.TRUE);
            }
            SettingsStore.getInstance(getApplicationContext()).saveSettings(settings);
        }

        try {
            // The whole branch sits in a try block, so an exception while starting the request or
            // building the dialog is only printed.
            if (isNetworkAvailable()) {
                fetchRemoteConfig();
            } else {
                SweetAlertDialog sweetalert = new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.WARNING_TYPE);

                // With no cancel button and no outside touch, OK is the only way to close the
                // dialog.
                sweetalert.setCanceledOnTouchOutside(false);
                sweetalert
                        .setTitleText("OOps!")
                        .setContentText("Network Not Available! Please Check your Internet Connection!!")
                        .setConfirmText("OK")
                        .showCancelButton(false)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                // Finishing this screen means the app does not go past the splash
                                // without a network.
                                finish();
                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNetworkAvailable() {

        NetworkInfo activeNetworkInfo = getActiveNetwork(this);

        // There must be both a network and a connection on it.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public void fetchRemoteConfig() {
        // Network state is checked again; if it has dropped since onCreate, no request is made and
        // HomeActivity is not opened.
        if (isNetworkAvailable()) {
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();

            // The URL is the base from AppConstants plus the string resource R.string.temp.
            String url = AppConstants.CONFIG_BASE_URL + getString(R.string.temp);

            client.get(url, new com.loopj.android.http.AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    openHome();
                }

                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    // The body is decoded with the platform default charset.
                    String s = new String(responseBody);
                    try {
                        // Any exception while parsing or reading the response, including a null
                        // result, is caught and leads to openHome with nothing stored.
                        ApiResponse response = new com.google.gson.Gson().fromJson(s, ApiResponse.class);
                        localStore.putValue(AppConstants.KEY_LATEST_VERSION, response.getLatestVersion());
                        localStore.putValue(AppConstants.KEY_UPDATE_LINK, response.getUpdateLink());

                    } catch (Exception ex) {
                        openHome();
                        return;
                    }

                    openHome();


                }
            });
        }
    }

    public void openHome() {
        // Finishing the splash keeps it off the back stack, so back from HomeActivity does not
        // return here.
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();

    }
}
