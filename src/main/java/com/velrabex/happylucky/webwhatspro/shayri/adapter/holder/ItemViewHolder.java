/*
 * Shows one status text with copy, share, SMS and WhatsApp buttons. For non-premium users each
 * button first goes through showAdThen. bind stores the row's position and the adapter's list, and
 * every click handler reads them when its action runs to get the status text. Premium users get
 * the action at once. Otherwise a counter in SharedPrefs decides whether an interstitial is loaded
 * and shown first, and the action runs through a CompletionListener after the ad is dismissed,
 * fails, or is skipped. SMS and WhatsApp fall back to a generic share intent when no app can
 * handle them.
 */
package com.velrabex.happylucky.webwhatspro.shayri.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.shayri.AdDialogHelper;
import com.velrabex.happylucky.webwhatspro.shayri.CompletionListener;
import com.velrabex.happylucky.webwhatspro.shayri.ShareUtil;
import com.velrabex.happylucky.webwhatspro.shayri.SharedPrefs;
import com.velrabex.happylucky.webwhatspro.shayri.model.StatusModel;

import java.util.List;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;
    FrameLayout copyButton;
    FrameLayout shareButton;
    FrameLayout smsButton;
    FrameLayout whatsappButton;
    TextView contentView;
    /**
     * Holds the loaded interstitial only between loading and showing; it is cleared when the ad
     * shows or fails.
     */
    private InterstitialAd interstitialAd;
    private int position;
    private List<StatusModel> items;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // The row's context must itself be an Activity, or this cast throws ClassCastException;
        // the interstitial is later shown on that Activity.
        activity = (Activity) itemView.getContext();

        copyButton = itemView.findViewById(R.id.btn_copy);
        shareButton = itemView.findViewById(R.id.btn_share);
        smsButton = itemView.findViewById(R.id.btn_sms);
        whatsappButton = itemView.findViewById(R.id.btn_whatsapp);
        contentView = itemView.findViewById(R.id.tv_content);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Premium status is read from SettingsStore on every tap, so a change takes effect
                // on the next tap without rebinding.
                if (SettingsStore.getInstance(activity).loadSettings().isPremium()) {
                    Toast.makeText(itemView.getContext(), "Copied to Clipboard", Toast.LENGTH_LONG).show();
                    ShareUtil.copyText(itemView.getContext(), items.get(position).getStatus());
                } else {
                    showAdThen(itemView, new CompletionListener() {
                        @Override
                        public void onComplete() {
                            Toast.makeText(itemView.getContext(), "Copied to Clipboard", Toast.LENGTH_LONG).show();
                            // position and items are read when the callback fires, not when the
                            // button was tapped, so they reflect the holder's most recent bind.
                            ShareUtil.copyText(itemView.getContext(), items.get(position).getStatus());

                        }
                    });
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingsStore.getInstance(activity).loadSettings().isPremium()) {
                    // Unlike SMS and WhatsApp, sharing starts the share intent with no
                    // resolvability check.
                    itemView.getContext().startActivity(ShareUtil.createShareIntent(items.get(position).getStatus()));
                } else {
                    showAdThen(itemView, new CompletionListener() {
                        @Override
                        public void onComplete() {
                            itemView.getContext().startActivity(ShareUtil.createShareIntent(items.get(position).getStatus()));
                        }
                    });
                }
            }
        });

        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingsStore.getInstance(activity).loadSettings().isPremium()) {
                    Intent smsIntent = ShareUtil.createSmsIntent(items.get(position).getStatus());
                    // If no app handles the SMS intent, the user sees a toast and the text goes to
                    // the generic share intent instead.
                    if (ShareUtil.isIntentResolvable(itemView.getContext(), smsIntent)) {
                        itemView.getContext().startActivity(smsIntent);
                    } else {
                        Toast.makeText(itemView.getContext(), "No default app found", Toast.LENGTH_LONG).show();
                        itemView.getContext().startActivity(ShareUtil.createShareIntent(items.get(position).getStatus()));
                    }
                } else {
                    showAdThen(itemView, new CompletionListener() {
                        @Override
                        public void onComplete() {
                            Intent smsIntent = ShareUtil.createSmsIntent(items.get(position).getStatus());
                            if (ShareUtil.isIntentResolvable(itemView.getContext(), smsIntent)) {
                                itemView.getContext().startActivity(smsIntent);
                            } else {
                                Toast.makeText(itemView.getContext(), "No default app found", Toast.LENGTH_LONG).show();
                                itemView.getContext().startActivity(ShareUtil.createShareIntent(items.get(position).getStatus()));
                            }
                        }
                    });
                }

            }
        });


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingsStore.getInstance(activity).loadSettings().isPremium()) {
                    Intent whatsappIntent = ShareUtil.createWhatsappIntent(items.get(position).getStatus());
                    // Same fallback as SMS: a toast, then the generic share intent when WhatsApp
                    // cannot take the intent.
                    if (ShareUtil.isIntentResolvable(itemView.getContext(), whatsappIntent)) {
                        itemView.getContext().startActivity(whatsappIntent);
                    } else {
                        Toast.makeText(itemView.getContext(), "Whatsapp not installed", Toast.LENGTH_LONG).show();
                        itemView.getContext().startActivity(ShareUtil.createShareIntent(items.get(position).getStatus()));
                    }
                } else {
                    showAdThen(itemView, new CompletionListener() {
                        @Override
                        public void onComplete() {
                            Intent whatsappIntent = ShareUtil.createWhatsappIntent(items.get(position).getStatus());
                            if (ShareUtil.isIntentResolvable(itemView.getContext(), whatsappIntent)) {
                                itemView.getContext().startActivity(whatsappIntent);
                            } else {
                                Toast.makeText(itemView.getContext(), "Whatsapp not installed", Toast.LENGTH_LONG).show();
                                itemView.getContext().startActivity(ShareUtil.createShareIntent(items.get(position).getStatus()));
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    public static View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.shayri_item_status, parent, false);
    }


    // Shows an interstitial on every third action before running the listener; otherwise runs it at once
    private void showAdThen(View itemView, CompletionListener completionListener) {
        try {
            int lastValue = SharedPrefs.getInstance(itemView.getContext()).getPreActionCount();
            // Java's remainder keeps the sign, so a count of 0 gives -1 and no ad. A count of 1
            // gives 0 and an ad, and 2 and 3 give no ad. The ad shows at counts 1, 4, 7 and so on,
            // which is every third gated action.
            if (((lastValue - 1) % 3) == 0) {
                // A waiting dialog stays up while the ad loads. It is dismissed on both load
                // success and load failure.
                AdDialogHelper.showAdDialog(itemView.getContext());
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loading is asynchronous, so this method returns, and the counter is raised,
                // before either load callback runs.
                InterstitialAd.load(itemView.getContext(), itemView.getContext().getString(R.string.google_interstitial_1), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // For an ad that shows, the user's action runs only after the ad
                                // is closed.
                                completionListener.onComplete();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                // No dismiss will come, so the action runs now.
                                interstitialAd = null;
                                completionListener.onComplete();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                // The action is not run here; it waits for
                                // onAdDismissedFullScreenContent.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        // The dialog is closed before the ad is shown, so it never sits behind the
                        // interstitial.
                        AdDialogHelper.dismissDialog();
                        if (interstitialAd != null) {
                            interstitialAd.show((Activity) itemView.getContext());
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On load failure the action runs right away with no ad, so the user's tap
                        // is never lost.
                        interstitialAd = null;
                        AdDialogHelper.dismissDialog();
                        completionListener.onComplete();
                    }
                });
            } else {
                // Non-ad turns run the action at once.
                completionListener.onComplete();
            }
            // The counter goes up once per gated action, whether or not an ad was loaded or shown.
            SharedPrefs.getInstance(itemView.getContext()).setPreActionCount(lastValue + 1);
        } catch (Exception e) {
            // If anything above throws before the listener is called, the action is dropped and
            // only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Stores the position and list reference that every click handler reads later.
     */
    public void bind(int position, List<StatusModel> items) {
        this.position = position;
        this.items = items;
        contentView.setText(this.items.get(position).getStatus());
    }
}
