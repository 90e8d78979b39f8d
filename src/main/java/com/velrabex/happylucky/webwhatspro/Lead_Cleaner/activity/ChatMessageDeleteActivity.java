/*
 * Asks the user to confirm a deletion and, on confirmation, reports it through a local broadcast.
 * The caller's "file_type" extra, plus "count" or "username" for some types, chooses the prompt
 * text in onCreate. The yes button calls confirmDelete, which broadcasts "custom-event-name" with
 * "listenerEvent" set to the file type and then finishes. The cancel button finishes without
 * broadcasting. Non-premium users also get a banner ad, which is released in onDestroy.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;

public class ChatMessageDeleteActivity extends AppCompatActivity {

    TextView deleteMessageView;
    RelativeLayout deleteLayout, cancelLayout;
    public RelativeLayout bannerLayout;
    public AdView adView;
    /**
     * Read from the "count" extra only for count-based types and used only in the prompt text. It
     * defaults to 0 when the extra is absent.
     */
    private int count;
    private String fileType;
    private String username;

    /**
     * Eleven types are broadcast with their own name as the payload. "videoActivity", "preview"
     * and any unknown type send nothing. Every path finishes the activity. Matching is
     * case-sensitive, so "videoactivity" broadcasts but "videoActivity" does not.
     */
    public static void confirmDelete(ChatMessageDeleteActivity activity, View v) {
        switch (activity.fileType) {
            case "conversation":
                activity.sendListenerEvent(activity, "conversation");
                break;
            case "clean_image_preview":
                activity.sendListenerEvent(activity, "clean_image_preview");
                break;
            case "clean_display_single":
                activity.sendListenerEvent(activity, "clean_display_single");
                break;
            case "clean_video_preview":
                activity.sendListenerEvent(activity, "clean_video_preview");
                break;
            case "clean_display_grid":
                activity.sendListenerEvent(activity, "clean_display_grid");
                break;
            case "cleaner_whatsapp":
                activity.sendListenerEvent(activity, "cleaner_whatsapp");
                break;
            case "gallerystorycase":
                activity.sendListenerEvent(activity, "gallerystorycase");
                break;
            case "mediafragment":
                activity.sendListenerEvent(activity, "mediafragment");
                break;
            case "videoactivity":
                activity.sendListenerEvent(activity, "videoactivity");
                break;
            case "conversation_page":
                activity.sendListenerEvent(activity, "conversation_page");
                break;
            case "imagepreview":
                activity.sendListenerEvent(activity, "imagepreview");
                break;
            case "videoActivity":
                break;
            case "preview":
                break;
            default:
        }
        activity.finish();
    }

    /**
     * Finishing without a broadcast means no listener event is sent for a cancel.
     */
    public static void cancelDelete(ChatMessageDeleteActivity activity, View v) {
        activity.finish();
    }

    /**
     * LocalBroadcastManager delivers only inside this app's process, to receivers registered for
     * the "custom-event-name" action.
     */
    private void sendListenerEvent(Context context, String response) {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("listenerEvent", response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner_activity_chat_message_delete);

        bannerLayout = findViewById(R.id.bannerlayout);
        adView = findViewById(R.id.adView);
        // For premium users no ad is requested and the AdView is hidden.
        if (!SettingsStore.getInstance(getApplicationContext()).loadSettings().isPremium()) {
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {  // Set the AdListener and override callback methods
                @Override
                public void onAdLoaded() {
                    // The banner container becomes visible only after an ad actually loads, so a
                    // failed load leaves it as the layout set it.
                    bannerLayout.setVisibility(View.VISIBLE);  // Show the banner when the ad is loaded
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }

        deleteMessageView = findViewById(R.id.tv_chat_message_delete);
        deleteLayout = findViewById(R.id.chat_message_yes_delete);
        cancelLayout = findViewById(R.id.chat_message_cancel);

        // Getting file_type value
        Intent intent = getIntent();
        fileType = intent.getStringExtra("file_type");
        // Count-based types build the prompt by joining strings: with count 3, conversation shows
        // the prompt message, then 3, then the selected-item text. mediafragment and
        // conversation_page pass count into a formatted string resource instead. gallerystorycase,
        // imagepreview and unknown types keep the layout's text.
        switch (fileType) {
            case "conversation":
                count = intent.getIntExtra("count", 0);
                deleteMessageView.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) +
                " " + count + " " + getResources().getString(R.string.selected_item));
                break;
            case "cleaner_whatsapp":
                deleteMessageView.setText(getResources().getString(R.string.permanently_delete));
                break;
            case "clean_display_single":
                count = intent.getIntExtra("count", 0);
                deleteMessageView.setText(getResources().getString(R.string.chat_item_deleteprompt_msg)
                +" " + count + " " + getResources().getString(R.string.selected_item));
                break;
            case "gallerystorycase":
                break;
            case "mediafragment":
                count = intent.getIntExtra("count", 0);
                deleteMessageView.setText(getResources().getString(R.string.delete_selected_files, count));
                break;
            case "videoactivity":
                deleteMessageView.setText(getResources().getString(R.string.video_delete_msg));
                break;
            case "clean_image_preview":
                deleteMessageView.setText(getResources().getString(R.string.photo_delete_msg));
                break;
            case "clean_video_preview":
                deleteMessageView.setText(getResources().getString(R.string.video_delete_msg));
                break;
            case "imagepreview":
                break;
            case "videoActivity":
                username = intent.getStringExtra("username");
                deleteMessageView.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) +" "
                + getResources().getString(R.string.permanently));
                break;
            case "preview":
                username = intent.getStringExtra("username");
                deleteMessageView.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) +" " + getResources().getString(R.string.permanently));
                break;
            case "conversation_page":
                count = intent.getIntExtra("count", 0);
                deleteMessageView.setText(getResources().getString(R.string.delete_selected_chats, count));
                break;
            case "clean_display_grid":
                count = intent.getIntExtra("count", 0);
                deleteMessageView.setText(getResources().getString(R.string.chat_item_deleteprompt_msg) +
                " " + count + " " + getResources().getString(R.string.selected_item));
                break;
            default:
        }
        // Setting click listener
        deleteLayout.setOnClickListener(v -> ChatMessageDeleteActivity.confirmDelete(ChatMessageDeleteActivity.this, v));
        cancelLayout.setOnClickListener(v -> ChatMessageDeleteActivity.cancelDelete(ChatMessageDeleteActivity.this, v));
    }

    @Override
    public void onDestroy() {
        // Releases the banner's resources. The null check covers a destroy before onCreate
        // assigned adView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
