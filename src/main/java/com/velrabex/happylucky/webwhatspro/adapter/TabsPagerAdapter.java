/*
 * Creates a fresh fragment for each position and gives it whichOneOpen under "whichoneopen". The
 * number of tabs comes from the constructor, while the position alone picks the fragment class.
 */
package com.velrabex.happylucky.webwhatspro.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrabex.happylucky.webwhatspro.status.SavedStatusFragment;
import com.velrabex.happylucky.webwhatspro.status.StatusFragment;
import com.velrabex.happylucky.webwhatspro.status.VideoStatusFragment;

/**
 * The Images, Videos and Saved tabs of one app's statuses; each tab gets "whichoneopen".
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private final int count;
    private final String whichOneOpen;

    public TabsPagerAdapter(FragmentActivity activity, FragmentManager fm, int count, String whichOneOpen) {
        // Only the visible tab reaches RESUMED; the others stop at STARTED, so work done in
        // onResume runs for the current tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        this.whichOneOpen = whichOneOpen;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives images and 1 gives videos. Any higher position gives the saved tab, so
        // with a count of 3 the positions are 0, 1 and 2.
        Fragment fragment = position == 0 ? new StatusFragment() : position == 1 ? new VideoStatusFragment() : new SavedStatusFragment();
        Bundle args = new Bundle();
        args.putString("whichoneopen", whichOneOpen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
