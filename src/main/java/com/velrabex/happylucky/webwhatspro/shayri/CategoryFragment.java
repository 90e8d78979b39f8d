/*
 * Shows the category list as a two-column grid whose header rows span both columns, plus an
 * anchored adaptive banner for users who are not premium. onCreateView finds the list and the ad
 * container. onViewCreated then fills the grid from the cached categories and, when needed,
 * initialises the ads SDK and posts the banner load so it runs after layout. Each load destroys
 * the previous AdView, and onDestroy destroys the last one.
 */
package com.velrabex.happylucky.webwhatspro.shayri;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.shayri.adapter.CategoryAdapter;

public class CategoryFragment extends Fragment {

    RecyclerView categoryList;
    private FrameLayout adContainer;
    /**
     * This fragment's banner. Each load replaces it, and onDestroy destroys it.
     */
    public AdView adView;

    public CategoryFragment() {
        // Required empty public constructor
    }

    // Falls back to the screen width while the container has not been laid out yet
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float width = adContainer.getWidth();
        if (width == 0.0f) {
            width = displayMetrics.widthPixels;
        }
        // The pixel width is divided by density because the adaptive size takes dp: a 1080 px
        // container at density 2.75 gives (int) 392.7, which is 392.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), (int) (width / density));
    }

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        return fragment;
    }

    /**
     * Replaces any current banner with a new AdView sized to the container, then requests an ad;
     * the container is shown only once an ad arrives.
     */
    private void loadBannerAd() {

        // The old view is destroyed before the field is overwritten, so its ad resources are
        // released.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(getContext());
        adView.setAdUnitId(getString(R.string.google_banner_1));
        // Clearing first leaves only the new banner in the container when this runs again.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // The size is measured after the view is attached and set before loadAd, which needs a
        // size to load.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Visibility changes only here, so after a failed load the container keeps the
                // visibility the layout gave it.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2); // Span count = 2

        categoryList.setLayoutManager(gridLayoutManager);

        // loadCategories returns the shared static list, or null if the asset could not be read,
        // and the adapter gets that value as is.
        CategoryAdapter adapter = new CategoryAdapter(getContext(), ShayriDataLoader.loadCategories(getContext()));
        categoryList.setAdapter(adapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header items (view type 0) span both columns. Every other item takes one column.
                return (adapter.getItemViewType(position) == 0) ? 2 : 1;
            }
        });

        // Premium status is read from stored settings each time the view is created, so a change
        // takes effect the next time the view is created.
        if (!SettingsStore.getInstance(getContext()).loadSettings().isPremium()) {

            //banner ad
            MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            RequestConfiguration configuration = new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(configuration);

            // Posting defers the load until the container has had a layout pass, so getAdSize can
            // read a real width instead of falling back.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.shayri_main_fragment, container, false);

        categoryList = linearLayout.findViewById(R.id.rv_category);

        adContainer = linearLayout.findViewById(R.id.ad_view_container);


        return linearLayout;
    }

    @Override
    public void onDestroy() {
        // Releases the banner from the most recent load; earlier ones were destroyed when they
        // were replaced.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
