/*
 * Shows the sent and received files of one file type in two swipeable tabs, and shows an adaptive
 * banner ad to users who are not premium. A selection-mode flag is switched by EventBus
 * ActionEvent codes and by the back key, and it decides whether the options menu is inflated. Menu
 * and event actions reach the visible tab through pagerAdapter.getItem at the pager's current
 * position, then call that fragment's fileAdapter. Delete opens ChatMessageDeleteActivity. A later
 * local broadcast tagged "clean_display_grid" makes the current tab delete its selection. EventBus
 * registration lasts from onStart to onStop, and the broadcast receiver from onCreate to
 * onDestroy.
 */
package com.velrabex.happylucky.webwhatspro.Lead_Cleaner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.velrabex.happylucky.webwhatspro.GetPremiumActivity;
import com.velrabex.happylucky.webwhatspro.BaseActivity;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.SettingsStore;
import com.velrabex.happylucky.webwhatspro.cleaner.ActionEvent;
import com.velrabex.happylucky.webwhatspro.cleaner.StickyCommandEvent;
import com.velrabex.happylucky.webwhatspro.cleaner.fragments.ReceivedFilesFragment;
import com.velrabex.happylucky.webwhatspro.cleaner.fragments.SentFilesFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FileDisplayGrid extends BaseActivity {
    /**
     * Comes from the "name" intent extra. It is passed to both tab fragments and used to build the
     * toolbar title, so it must be set before setupViewPager runs.
     */
    private String fileType;

    private FrameLayout adContainer;
    private LinearLayout proBanner;
    public AdView adView;
    public TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * True after a 9999 event and false after an 8888 event or a back press; onCreateOptionsMenu
     * reads it to decide whether the selection menu is shown.
     */
    private boolean isSelectionMode = false;

    /**
     * Setting up tabs
     */
    private void setupViewPager(ViewPager viewPager) {
        // The order of addFragment calls fixes the tab positions: 0 is Sent and 1 is Received. The
        // adapter is attached only after both are added, so instantiateItem always finds a list
        // slot to overwrite.
        pagerAdapter = new TabPagerAdapter(
                getSupportFragmentManager());

        pagerAdapter.addFragment(SentFilesFragment.newInstance(fileType), "Sent");
        pagerAdapter.addFragment(ReceivedFilesFragment.newInstance(fileType), "Received");

        // The limit counts pages on each side of the current one. With just two tabs, a value of 1
        // would already keep the other tab alive.
        viewPager.setOffscreenPageLimit(2); // Keep both tabs in memory
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Compute the AdSize.
     */
    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts pixels to dp. For example, a 1080 px container at density 2.625 gives 1080 /
        // 2.625 = 411 dp, and the int cast drops any fraction.
        float density = outMetrics.density;

        // The width is 0 until the container has been laid out. loadBannerAd is posted to the
        // container for this reason, but the fallback still covers an unmeasured view.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height for the dp width and the current orientation, so a later
        // rotation needs a new size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Listens on the "custom-event-name" local broadcast. It acts only when the listenerEvent
     * extra equals "clean_display_grid", the same tag this screen puts as file_type when opening
     * ChatMessageDeleteActivity.
     */
    public BroadcastReceiver clearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("listenerEvent");
            if (s != null && s.equals("clean_display_grid")) {
                // Deletion applies to whichever tab is current when the broadcast arrives, not
                // necessarily the tab where the delete was started.
                Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());

                if (fragment instanceof SentFilesFragment) {
                    ((SentFilesFragment) fragment).fileAdapter.deleteSelectedFiles();
                } else if (fragment instanceof ReceivedFilesFragment) {
                    ((ReceivedFilesFragment) fragment).fileAdapter.deleteSelectedFiles();
                }

            }
        }
    };

    private void registerClearReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(clearReceiver,
                new IntentFilter("custom-event-name"));
    }

    //Admob
    private void loadBannerAd() {

        //Banner
        adView = new AdView(this);
        // The ad unit id comes from string resources.
        adView.setAdUnitId(getString(R.string.google_banner_1));

        // Clearing the container first means a repeated call replaces the old AdView instead of
        // stacking a second one beside it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Listen to ad events.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                proBanner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run before the premium check in onCreate, because the premium branch hides proBanner.
     */
    public void bindViews() {
        proBanner = findViewById(R.id.pro_banner);

        Button upgrade = findViewById(R.id.upgrade);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FileDisplayGrid.this, GetPremiumActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press while selecting only leaves selection mode and clears the current tab's
        // selection. A second press then closes the screen.
        if (isSelectionMode) {
            isSelectionMode = false;
            invalidateOptionsMenu();


            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof SentFilesFragment) {
                ((SentFilesFragment) fragment).fileAdapter.clearSelection();
            } else if (fragment instanceof ReceivedFilesFragment) {
                ((ReceivedFilesFragment) fragment).fileAdapter.clearSelection();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleaner_activity_main_viewpager);
        bindViews();

        SettingsStore settingsStore = SettingsStore.getInstance(getApplicationContext());
        // adContainer and adView are set only on this non-premium path. For premium users adView
        // stays null, and the lifecycle methods check for that.
        if (!settingsStore.loadSettings().isPremium()) {
            // Not premium: load the banner ad
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

            MobileAds.setRequestConfiguration(requestConfiguration);

            // Banner ads
            adContainer = findViewById(R.id.ad_view_container);
            // Posting defers loadBannerAd until after the first layout pass, so computeAdSize can
            // read the container's real width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else {
            // Premium: hide the upgrade banner
            proBanner.setVisibility(View.GONE);
        }

        if (getIntent() != null) {
            // File type to display
            fileType = getIntent().getStringExtra("name");

            //initialize the toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);

            if (fileType.equalsIgnoreCase("Doc")) {
                toolbar.setTitle("Documents");
            } else if (fileType.equalsIgnoreCase("Gif")) {
                toolbar.setTitle("GIFs");
            } else {
                toolbar.setTitle(fileType + "s");
            }

            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);

            // Opens on the Sent tab, position 0.
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The tab labels come from TabPagerAdapter.getPageTitle, so they follow the
            // addFragment titles.
            tabLayout.setupWithViewPager(viewPager);

            registerClearReceiver();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When not selecting, nothing is inflated and the toolbar shows no actions.
        // invalidateOptionsMenu calls elsewhere make this method run again.
        if (isSelectionMode) {
            getMenuInflater().inflate(R.menu.cleaner_whats_cleaner_menu, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clearReceiver);
    }

    /**
     * Because the subscription is sticky, the last posted ActionEvent is delivered again each time
     * onStart registers. MAIN_ORDERED queues delivery on the main thread instead of running it
     * inside the post call.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(ActionEvent event) {
        System.out.println("in here onevent second 001 " + event.getCode());
        if (event.getCode() == 9999L) {
            // Enter selection mode
            System.out.println("in here onevent second 002 " + event.getCode());
            isSelectionMode = true;
            invalidateOptionsMenu();
            // Overwriting the code on the shared sticky object means a redelivery after the next
            // onStart matches no branch and does not re-enter selection mode.
            event.setCode(100L);
        } else if (event.getCode() == 8888L) {
            // Leave selection mode
            System.out.println("in here onevent second 003 " + event.getCode());
            isSelectionMode = false;
            invalidateOptionsMenu();
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof SentFilesFragment) {
                System.out.println("in here onevent second 004 " + event.getCode());
                ((SentFilesFragment) fragment).fileAdapter.clearSelection();
            } else if (fragment instanceof ReceivedFilesFragment) {
                System.out.println("in here onevent second 005 " + event.getCode());
                ((ReceivedFilesFragment) fragment).fileAdapter.clearSelection();
            }
            System.out.println("in here onevent second 006 " + event.getCode());
        } else if (event.getCode() == 9001L) {
            // Leave selection mode and refresh the current tab; as with 9999, a sticky copy is
            // acted on once.
            event.setCode(100L);
            // The 8888 post is queued under MAIN_ORDERED. The refresh below therefore runs first,
            // and the 8888 handler then leaves selection mode and clears the current tab's
            // selection.
            EventBus.getDefault().post(new ActionEvent(8888L));

            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof SentFilesFragment) {
                ((SentFilesFragment) fragment).refresh();
            } else if (fragment instanceof ReceivedFilesFragment) {
                ((ReceivedFilesFragment) fragment).refresh();
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The visible fragment is looked up once and used by both the share and delete branches.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());

        if (id == R.id.share) {
            if (fragment instanceof SentFilesFragment) {
                ((SentFilesFragment) fragment).fileAdapter.shareSelectedFiles();
            } else if (fragment instanceof ReceivedFilesFragment) {
                ((ReceivedFilesFragment) fragment).fileAdapter.shareSelectedFiles();
            }
        }

        if (id == R.id.delete) {
            // The count tells the delete screen how many files are selected. The
            // "clean_display_grid" tag is what clearReceiver matches when deletion is confirmed.
            Intent mIntent = new Intent(this, ChatMessageDeleteActivity.class);
            mIntent.putExtra("file_type", "clean_display_grid");
            if (fragment instanceof SentFilesFragment) {
                mIntent.putExtra("count", ((SentFilesFragment) fragment).fileAdapter.getSelectedCount());

            } else if (fragment instanceof ReceivedFilesFragment) {
                mIntent.putExtra("count", ((ReceivedFilesFragment) fragment).fileAdapter.getSelectedCount());
            }
            startActivity(mIntent);
        }
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up navigation closes the screen directly, whether or not a selection is active.
            finish();
        }

        // Handled items still reach the superclass, since none of the branches return early.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The AdView is paused before the activity pauses and resumed after it resumes. These
        // calls do nothing for premium users, whose adView is null.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means any sticky ActionEvent reaches onEvent each time the screen
        // becomes visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        // Remove the sticky event
        StickyCommandEvent stickyEvent = EventBus.getDefault().getStickyEvent(StickyCommandEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }

    }

    /**
     * Keeps fragments and titles in two parallel lists that share the same index. getCount uses
     * the fragment list, and getPageTitle uses the title list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * A recreated screen gets back the fragments the pager restored, not the new ones from
         * addFragment; keeping those in the list lets getItem return the fragment on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Overwrites the slot filled by addFragment at this position, so that later getItem
            // calls reach the fragment that is actually shown.
            fragments.set(position, fragment);
            return fragment;
        }


        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

}
