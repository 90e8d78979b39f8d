/*
 * Shows a remote policy page in a WebView with JavaScript on, hiding the progress bar when a page
 * finishes and showing load errors as a toast. The inner client keeps web links inside the view
 * and hands links with any other scheme to the system.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velrabex.happylucky.webwhatspro.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
  private WebView webView;
  private ProgressBar progressBar;
  private Toolbar toolbar;


  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.home_activity_privacy);
    toolbar = findViewById(R.id.toolBarWebView);
    setSupportActionBar(toolbar);
    webView = findViewById(R.id.webViewPrivacy);
    progressBar = findViewById(R.id.progressBarPrivacy);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    // JavaScript may also open new windows without a user gesture.
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.setWebViewClient(new PolicyWebViewClient(this));
    webView.loadUrl("https://policy.example/home");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The toolbar's up button acts as back, and super is still called afterwards with its result
    // returned.
    if (menuItem.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(menuItem);
  }

  class PolicyWebViewClient extends WebViewClient {
    PrivacyPolicyActivity policyActivity;

    PolicyWebViewClient(PrivacyPolicyActivity privacyPolicyActivity) {
      this.policyActivity = privacyPolicyActivity;
    }

    public void onPageFinished(WebView webView, String url) {
      // The bar is hidden after the first finished page, and nothing here shows it again for later
      // navigations.
      PrivacyPolicyActivity.this.progressBar.setVisibility(View.GONE);
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // http and https links stay in the WebView. Any other scheme goes to an ACTION_VIEW intent;
      // with no app for that scheme the link does nothing.
      if (url.startsWith("http:") || url.startsWith("https:")) {
        return false;
      }
      try {
        policyActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
      } catch (android.content.ActivityNotFoundException e) {
        e.printStackTrace();
      }
      return true;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      // The error description from the WebView is shown unchanged in a long toast.
      Toast.makeText(policyActivity, description, Toast.LENGTH_LONG).show();
    }
  }
}
