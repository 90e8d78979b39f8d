/*
 * Collects a feedback or issue report: a message, a choice between two radio buttons, and up to
 * three screenshots picked from the gallery. These are handed to a mail app as one send-multiple
 * intent. Each screenshot card asks for permission through the base class and starts a pick with
 * its own request code; onActivityResult then stores the returned Uri in the matching slot and
 * previews it. Submitting needs a non-empty trimmed message, after which sendFeedbackEmail fills
 * the intent through putEmailExtras and falls back to a chooser when the named mail package is
 * missing. Non-premium users also see an adaptive banner and an upgrade banner; premium users see
 * neither.
 */
package com.velrabex.happylucky.webwhatspro;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.ShareUtils;
import com.velrabex.happylucky.webwhatspro.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    private Toolbar toolbar;

    public RadioButton rbFeedback;

    public RadioButton rbSuggestion;

    private CardView cardImage1;

    private CardView cardImage2;

    private CardView cardImage3;

    private CardView cardSubmit;

    private ImageView imgScreenshot1;

    private ImageView imgScreenshot2;

    private ImageView imgScreenshot3;

    /**
     * Uris of the picked screenshots, null until a pick succeeds; every non-null one is attached
     * when the email is sent.
     */
    private Uri screenshotUri1;
    private Uri screenshotUri2;
    private Uri screenshotUri3;
    public EditText edtMessage;
    private LinearLayout proBanner;
    private FrameLayout adContainer;
    public AdView adView = null;
    /**
     * Request codes that tie a pick result back to its screenshot slot; onActivityResult sends any
     * code other than the first two to the third slot.
     */
    public int requestImage1 = 101;
    public int requestImage2 = 104;
    public int requestImage3 = 103;
    /**
     * True after the feedback radio is checked and false after the suggestion radio is; it picks
     * the subject suffix "Feedback" or "Issue".
     */
    public boolean isFeedback = true;

    /**
     * Must run before onCreate wires the radio, card and submit listeners, which all use the
     * fields assigned here.
     */
    private void initViews() {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // An empty title leaves only the back arrow, which onOptionsItemSelected maps to back
        // navigation.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        this.rbFeedback = findViewById(R.id.rbFeedBack);
        this.rbSuggestion = findViewById(R.id.rbSuggestion);
        this.cardSubmit = findViewById(R.id.cardSubmit);
        this.cardImage1 = findViewById(R.id.cardImg1);
        this.cardImage2 = findViewById(R.id.cardImg2);
        this.cardImage3 = findViewById(R.id.cardImg3);
        this.imgScreenshot1 = findViewById(R.id.imgSS1);
        this.imgScreenshot2 = findViewById(R.id.imgSS2);
        this.imgScreenshot3 = findViewById(R.id.imgSS3);
        this.edtMessage = findViewById(R.id.edtMessage);
    }

    /**
     * Container pixels divided by density give the dp width the adaptive size expects. For
     * example, 720 px at density 2.0 is 360 dp. A zero width before layout falls back to the full
     * screen width.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = this.adContainer.getWidth();
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density));
    }

    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_1));
        // Clearing first keeps a single banner in the container if loadBanner runs again.
        this.adContainer.removeAllViews();
        this.adContainer.addView(adView);
        adView.setAdSize(getAdSize());
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container only becomes visible once an ad has filled it.
                FeedbackActivity.this.adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Fills one intent with recipient, subject, body and attachments. It is called for the main
     * intent and again for each labeled mail intent, so every intent carries the same content.
     */
    private void putEmailExtras(Intent intent) {
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
        // Example: with the feedback radio checked the subject is the app name followed by "
        // (Feedback)"; after the suggestion radio is checked it ends in " (Issue)".
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name) + " (" + (this.isFeedback ? "Feedback" : "Issue") + ")");
        // The body is the trimmed message, three newlines, then a support block with the app name,
        // device model, a fixed app version and the OS release.
        String body = this.edtMessage.getText().toString().trim() + "\n\n\n"
                + "--Support info--\n"
                + "App name: " + getString(R.string.app_name) + "\n"
                + "Phone Model : " + MediaFileUtils.getDeviceName() + "\n"
                + "App Version : 2.5.2\n"
                + "Android OS : " + Build.VERSION.RELEASE + "\n";
        // The package id is appended as literal text, not read from the context.
        intent.putExtra("android.intent.extra.TEXT", body + "Package ID: com.velrabex.happylucky.webwhatspro\n\n");
        // Attachments keep slot order and skip empty slots, so a lone screenshot in slot 3 becomes
        // a one-element list. With none picked, an empty list is still put under EXTRA_STREAM.
        ArrayList<Uri> attachments = new ArrayList<>();
        if (this.screenshotUri1 != null) {
            attachments.add(this.screenshotUri1);
        }
        if (this.screenshotUri2 != null) {
            attachments.add(this.screenshotUri2);
        }
        if (this.screenshotUri3 != null) {
            attachments.add(this.screenshotUri3);
        }
        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
        // The screenshots are content Uris of the app's FileProvider, readable by the mail app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Only wires the upgrade button; onCreate hides the banner for premium users.
     */
    public void setupProBanner() {
        this.proBanner = findViewById(R.id.pro_banner);
        findViewById(R.id.upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.startActivity(new Intent(FeedbackActivity.this, GetPremiumActivity.class));
            }
        });
    }

    /**
     * The request code comes back unchanged in onActivityResult, which uses it to choose the slot.
     */
    public void pickImage(int requestCode) {
        Intent intent = new Intent();
        // Picking from the external images collection limits the choice to images.
        intent.setData(Uri.parse("content://media/external/images/media"));
        intent.setAction("android.intent.action.PICK");
        startActivityForResult(intent, requestCode);
    }

    public void sendFeedbackEmail() {
        // SEND_MULTIPLE is used because the attachments travel as a list under EXTRA_STREAM.
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        intent.setType("text/plain");
        putEmailExtras(intent);
        try {
            // Naming a package makes startActivity throw ActivityNotFoundException when no such
            // activity is installed, and that exception sends control to the chooser fallback.
            intent.setPackage("com.google.android.gm");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Gmail not found: offer the other mail apps in a chooser, so the intent no longer
            // names Gmail.
            intent.setPackage(null);
            // Lists every activity that can handle the intent now that no package restricts it.
            List<ResolveInfo> mailApps = getPackageManager().queryIntentActivities(intent, 0);
            ArrayList<LabeledIntent> initialIntents = new ArrayList<>();
            Intent chooser = Intent.createChooser(intent, "Send mail");
            // Each handler is sorted by its package name. One containing android.email narrows the
            // base intent to that package. One containing android.gm gets its own explicit SEND
            // intent of type message/rfc822 with the same extras, kept as a labeled entry with
            // that app's label and icon.
            for (int i = 0; i < mailApps.size(); i++) {
                ResolveInfo resolveInfo = mailApps.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName.contains("android.email")) {
                    intent.setPackage(packageName);
                } else if (packageName.contains("android.gm")) {
                    Intent gmailIntent = new Intent();
                    gmailIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    gmailIntent.setAction("android.intent.action.SEND");
                    gmailIntent.setType("message/rfc822");
                    putEmailExtras(gmailIntent);
                    initialIntents.add(new LabeledIntent(gmailIntent, packageName, resolveInfo.loadLabel(getPackageManager()), resolveInfo.icon));
                }
            }
            // The labeled entries are put under the chooser's initial-intents key.
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
            startActivity(chooser);
        }
    }

    /**
     * Both entries of the color list get the same parsed color, so the button shows that color
     * whichever entry matches. Before API 21 the call is skipped and the default tint stays.
     */
    public void setRadioTint(String color, RadioButton radioButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButton.setButtonTintList(new ColorStateList(new int[][]{new int[]{-android.R.attr.textColorSecondary}, new int[]{android.R.attr.colorAccent}}, new int[]{Color.parseColor(color), Color.parseColor(color)}));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a missing result changes nothing, and any earlier screenshot stays
        // in its slot.
        if (intent != null && resultCode == RESULT_OK) {
            try {
                Uri data = intent.getData();
                if (data != null) {
                    String path = null;
                    try {
                        // The content Uri is turned into a file path so it can be shared through
                        // the app's FileProvider.
                        path = MediaFileUtils.getPathFromUri(this, data);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // The file is attached as a content Uri of the app's FileProvider, since file Uris
                    // can't be handed to another app; without a path the picked Uri itself is.
                    Uri shot = path != null ? ShareUtils.getShareUri(this, new File(path)) : data;
                    // Codes matching neither of the first two request codes fill slot 3.
                    if (requestCode == this.requestImage1) {
                        this.screenshotUri1 = shot;
                        // The preview loads from the same Uri that is later attached.
                        Glide.with(this).load(shot).into(this.imgScreenshot1);
                    } else if (requestCode == this.requestImage2) {
                        this.screenshotUri2 = shot;
                        Glide.with(this).load(shot).into(this.imgScreenshot2);
                    } else {
                        this.screenshotUri3 = shot;
                        Glide.with(this).load(shot).into(this.imgScreenshot3);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        // Runs before the premium check because the else branch hides proBanner, which is assigned
        // here.
        setupProBanner();
        // adView first holds the layout's banner view. For non-premium users, loadBanner later
        // replaces it with a new AdView placed in the container, and the lifecycle methods act on
        // whichever one the field holds.
        adView = findViewById(R.id.adView);
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
            MobileAds.initialize(this, initializationStatus -> {
            });
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
            this.adContainer = findViewById(R.id.ad_view_container);
            // Posting waits until the container is laid out, so getAdSize sees its real width.
            this.adContainer.post(new Runnable() {
                @Override
                public void run() {
                    FeedbackActivity.this.loadBanner();
                }
            });
        } else {
            this.proBanner.setVisibility(View.GONE);
        }
        // Must come before the radio and card listeners below, which use the fields it assigns.
        initViews();
        // The dark tint goes to the feedback radio and the grey tint to the suggestion radio,
        // matching isFeedback's default of true.
        setRadioTint("#353535", this.rbFeedback);
        setRadioTint("#979797", this.rbSuggestion);
        // Each radio recolors itself on both check and uncheck, but only a check changes
        // isFeedback, so the flag follows the last checked button.
        this.rbFeedback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                String color = "#353535";
                if (isChecked) {
                    FeedbackActivity.this.isFeedback = true;
                    FeedbackActivity.this.rbFeedback.setTextColor(Color.parseColor(color));
                } else {
                    FeedbackActivity.this.rbFeedback.setTextColor(Color.parseColor("#979797"));
                    color = "#979797";
                }
                FeedbackActivity.this.setRadioTint(color, FeedbackActivity.this.rbFeedback);
            }
        });
        this.rbSuggestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                String color = "#353535";
                if (isChecked) {
                    FeedbackActivity.this.isFeedback = false;
                    FeedbackActivity.this.rbSuggestion.setTextColor(Color.parseColor(color));
                } else {
                    FeedbackActivity.this.rbSuggestion.setTextColor(Color.parseColor("#979797"));
                    color = "#979797";
                }
                FeedbackActivity.this.setRadioTint(color, FeedbackActivity.this.rbSuggestion);
            }
        });
        // Each card asks for permission first and opens the picker only in onGranted, with its own
        // request code.
        this.cardImage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FeedbackActivity.this.runWithPermission(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        FeedbackActivity.this.pickImage(FeedbackActivity.this.requestImage1);
                    }
                });
            }
        });
        this.cardImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FeedbackActivity.this.runWithPermission(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        FeedbackActivity.this.pickImage(FeedbackActivity.this.requestImage2);
                    }
                });
            }
        });
        this.cardImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FeedbackActivity.this.runWithPermission(new BaseActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        FeedbackActivity.this.pickImage(FeedbackActivity.this.requestImage3);
                    }
                });
            }
        });
        this.cardSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A message of only whitespace counts as empty and blocks sending.
                if (FeedbackActivity.this.edtMessage.getText().toString().trim().isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "Please add message", Toast.LENGTH_SHORT).show();
                } else {
                    FeedbackActivity.this.sendFeedbackEmail();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's home arrow is handled here; any other item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
