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

        if(settings.getCount()<=18) {
            settings.setCount(settings.getCount() + 1);
            if(settings.getCount()==9){
                settings.setWebRateRequest(Boolean.TRUE);
            }
            SettingsStore.getInstance(getApplicationContext()).saveSettings(settings);
        }

        try {
            if (isNetworkAvailable()) {
                fetchRemoteConfig();
            } else {
                SweetAlertDialog sweetalert = new SweetAlertDialog(SplashActivity.this, 3);

                sweetalert.setCanceledOnTouchOutside(false);
                sweetalert
                        .E("OOps!")
                        .y("Network Not Available! Please Check your Internet Connection!!")
                        .x("OK")
                        .F(false)
                        .w(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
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

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public void fetchRemoteConfig() {
        if (isNetworkAvailable()) {
            c.d.a.a.a_2 client = new c.d.a.a.a_2();

            String url = AppConstants.CONFIG_BASE_URL + getString(R.string.temp);

            client.e(url, new c.d.a.a.c_2() {
                @Override
                public void r(int statusCode, d.a.a.a.e_2[] headers, byte[] responseBody, Throwable error) {
                    openHome();
                }

                @Override
                public void w(int statusCode, d.a.a.a.e_2[] headers, byte[] responseBody) {
                    String s = new String(responseBody);
                    try {
                        new StringBuilder().append("onSuccess: ").append(s);
                        ApiResponse response = new c.b.d.e_2().i(s, ApiResponse.class);
                        localStore.putValue(AppConstants.KEY_PRIMARY_VALUE, response.getPrimaryValue());
                        localStore.putValue(AppConstants.KEY_SECONDARY_VALUE, response.getSecondaryValue());

                    } catch (Exception ex) {
                        openHome();
                    }

                    openHome();


                }
            });
        }
    }

    public void openHome() {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();

    }
}
