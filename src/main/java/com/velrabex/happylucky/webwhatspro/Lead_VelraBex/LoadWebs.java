/*
 * Sets up the WebView with JavaScript, DOM storage and a desktop user agent, and turns every
 * download into a script run inside the page. With the lock on, it hides the WebView and starts
 * the pattern screen in check mode. onActivityResult then either shows and loads the page or
 * closes the activity. Back moves through WebView history before leaving.
 */
package com.velrabex.happylucky.webwhatspro.Lead_VelraBex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.velrabex.happylucky.webwhatspro.R;

/**
 * The WhatsApp Web client in a WebView. Downloads of blob: URLs go through MediaDownloadBridge,
 * registered as "Android". With the app lock on, the pattern is asked before the page shows.
 */
public class LoadWebs extends AppCompatActivity {
    public static final String WEB_URL = "https://web.whatsapp.com/";
    // The web client serves its full page to desktop browsers only.
    private static final String DESKTOP_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
    /**
     * Ties the pattern check started in onCreate to its handling in onActivityResult.
     */
    private static final int REQUEST_UNLOCK = 11;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_load);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(DESKTOP_AGENT);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new MediaDownloadBridge(this, webView), "Android");
        // Every download is handled this way, whatever its URL scheme: getBlobScript turns the URL
        // into a javascript: URL and runs it in the page.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, length) ->
                webView.loadUrl(MediaDownloadBridge.getBlobScript(url)));
        findViewById(R.id.settings).setOnClickListener(v -> startActivity(new Intent(this, WhatsSettingActivity.class)));

        SharedPreferences prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // The lock applies only when the flag is on and a pattern is stored. A flag with no
        // pattern loads the page directly.
        if (prefs.getBoolean("IsPassword", false) && prefs.getString("Pattern", null) != null) {
            webView.setVisibility(View.INVISIBLE);
            startActivityForResult(new Intent(this, WhatsPatternSetActivity.class).putExtra("Type", "Check"), REQUEST_UNLOCK);
        } else {
            webView.loadUrl(WEB_URL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNLOCK) {
            if (resultCode == RESULT_OK) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(WEB_URL);
            } else {
                // Any result other than RESULT_OK, including leaving the pattern screen with back,
                // closes this activity, so the page never loads unchecked.
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
