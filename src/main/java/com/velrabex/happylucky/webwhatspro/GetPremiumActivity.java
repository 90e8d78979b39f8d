/*
 * Sells one in-app product, "whats_web_scan_inc", through the Play Billing library and marks the
 * app premium in SettingsStore once it is bought. onCreate builds the BillingClient with this
 * activity as the purchase listener and connects. A successful setup queries the product details,
 * and handleSkuDetails stores them and swaps the progress bar for the buy button. A tap launches
 * the billing flow; onPurchasesUpdated acknowledges each completed matching purchase, and the
 * acknowledgement leads to finishWithPremium. An already-owned response goes straight to
 * finishWithPremium, which either restarts from SplashActivity or returns RESULT_OK.
 */
package com.velrabex.happylucky.webwhatspro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GetPremiumActivity extends BaseActivity implements PurchasesUpdatedListener {
    /**
     * BillingClient
     */
    private BillingClient billingClient;

    /**
     * SkuDetails for premium
     */
    private SkuDetails skuDetails;

    /**
     * Text view
     */
    private TextView btnText;

    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set content view
        setContentView(R.layout.activity_get_premium);
        btnText = findViewById(R.id.btn_text);
        progressBar = findViewById(R.id.progress);

        //Initialize BillingClient
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();

        //Start connection
        connectBillingClient();

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap arriving before the product details have loaded.
                if(skuDetails!=null){
                    launchPurchaseFlow(skuDetails);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (billingClient != null)
            billingClient.endConnection();
        // Nulling the client makes the null checks in connectBillingClient and queryProductDetails
        // stop any reconnect or query that arrives after destruction.
        billingClient = null;
        super.onDestroy();
    }

    /**
     * Method to start purchase flow
     *
     * @param skuDetails SkuDetails
     */
    private void launchPurchaseFlow(SkuDetails skuDetails) {
        // When the connection has dropped, the user is told to retry and a reconnect starts; a
        // successful setup queries the details again, and the user must tap again.
        if(!billingClient.isReady()){
            Toast.makeText(this, "Not ready, Please retry", Toast.LENGTH_SHORT).show();
            connectBillingClient();
            return;
        }
        billingClient.launchBillingFlow(this,
                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    /**
     * Method to mark the app as premium and finish the activity.
     */
    private void finishWithPremium() {
		// Saves premium with a load, modify and save sequence so that the other stored settings
		// are kept.
		AppSettings settings = SettingsStore.getInstance(getApplicationContext()).loadSettings();
		settings.setPremium(true);
		SettingsStore.getInstance(getApplicationContext()).saveSettings(settings);
        Intent i = getIntent();
        // With the ACTION extra set to true, the app restarts from SplashActivity and
        // finishAffinity closes the activities below this one in the task; otherwise the caller
        // receives RESULT_OK.
        if (i.getBooleanExtra("ACTION", false) == true) {
            startActivity(new Intent(GetPremiumActivity.this, SplashActivity.class));
            finishAffinity();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Method to query the product details
     */
    public void queryProductDetails() {
        if (billingClient != null) {
            ArrayList<String> products = new ArrayList<>();
            // This product ID must match the checks in handleSkuDetails and onPurchasesUpdated.
            products.add("whats_web_scan_inc");

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // "inapp" is the one-time product type in the billing library.
            params.setSkusList(products).setType("inapp");

            //Finally query the product details
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
                    // The listener receives a raw List, which is passed on as List<SkuDetails>.
                    handleSkuDetails(billingResult, skuDetailsList);
                }
            });
        }
    }

    /**
     * Method to start connection
     */
    public void connectBillingClient() {
        // The isFinishing check ends the reconnect cycle once the screen is closing.
        if (!isFinishing() && billingClient != null) {
            //Start connection
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // 0 is BillingResponseCode.OK; on any other setup result the progress bar
                    // stays visible and no retry is made here.
                    if (billingResult.getResponseCode() == 0) {
                        //When everything is fine, start querying the product details
                        queryProductDetails();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    //Retry connection
                    connectBillingClient();
                }
            });
        }
    }

    /**
     * Method to handle SkuDetails
     *
     * @param billingResult the billing result
     * @param skuDetails    the skuDetails list
     */
    public void handleSkuDetails(BillingResult billingResult, List<SkuDetails> skuDetails) {
        // The response can arrive after the user has left, so a finishing activity ignores it.
        if (!isFinishing() && billingResult.getResponseCode() == 0 && skuDetails != null) {
            for (SkuDetails details : skuDetails) {
                // Only the expected product enables the button; any other entries in the list are
                // skipped.
                if (details.getSku().equals("whats_web_scan_inc")) {
                    this.skuDetails = details;
                    progressBar.setVisibility(View.GONE);
                    btnText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // 0 means OK. Code 7 (ITEM_ALREADY_OWNED) grants premium directly, code 1 (USER_CANCELED)
        // is silent, and any other code shows a generic error toast.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains("whats_web_scan_inc")) {
                    // 1 is PurchaseState.PURCHASED; pending purchases are skipped and get no
                    // acknowledgement here.
                    if (purchase.getPurchaseState() == 1) {
                        // The dialog covers the wait for the acknowledgement, and
                        // handleAcknowledge dismisses it.
                        final LoadingDialog loadingDialog = new LoadingDialog(GetPremiumActivity.this);
                        loadingDialog.show();
                        //Acknowledge the purchase
                        AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                        params.setPurchaseToken(purchase.getPurchaseToken());
                        AcknowledgePurchaseParams ackPurchase = params.build();

                        //Finally acknowledge the purchase
                        billingClient.acknowledgePurchase(ackPurchase, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                // handleAcknowledge grants premium whatever response code the
                                // acknowledgement returns.
                                handleAcknowledge(loadingDialog, billingResult);
                            }
                        });
                    }
                }
            }
        } else if (billingResult.getResponseCode() == 7) {
            //Already purchased. Make app premium
            finishWithPremium();
            // finish() inside finishWithPremium does not end this method, so the toast and the
            // label change below still run.
            Toast.makeText(this,"OWNED",Toast.LENGTH_SHORT).show();
            btnText.setText(getResources().getString(R.string.pref_ad_removal_purchased));
        } else if (billingResult.getResponseCode() != 1) {
            //Handle any other error codes.
            Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to handle activity for acknowledgement
     *
     * @param dialog        the dialog to dismiss
     * @param billingResult the billing result
     */
    public void handleAcknowledge(LoadingDialog dialog, BillingResult billingResult) {
		// Saves premium here and then again inside finishWithPremium, after the dialog is
		// dismissed.
		AppSettings settings = SettingsStore.getInstance(getApplicationContext()).loadSettings();
		settings.setPremium(true);
		SettingsStore.getInstance(getApplicationContext()).saveSettings(settings);
        dialog.dismiss();
        finishWithPremium();
    }

}
