/*
 * Supplies the alternate tab set for a ViewPager: three positions, each backed by its own fragment
 * class.
 */
package com.velrabex.happylucky.webwhatspro.media.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrabex.happylucky.webwhatspro.media.fragment.FirstAlternateTabFragment;
import com.velrabex.happylucky.webwhatspro.media.fragment.SecondAlternateTabFragment;
import com.velrabex.happylucky.webwhatspro.media.fragment.ThirdAlternateTabFragment;

public class TabPagerAlternateAdapter extends FragmentPagerAdapter {
    /**
     * Fixes the page count at 3, which keeps the positions passed to getItem within the three
     * cases below.
     */
    private static int pageCount = 3;

    public TabPagerAlternateAdapter(FragmentManager fm) {
        super(fm);
    }



    @Override
    public Fragment getItem(int position) {
        // A new fragment is created per call, and FragmentPagerAdapter calls this only when no
        // fragment for the position is already attached to the manager.
        switch (position) {
            case 0:

                return new FirstAlternateTabFragment();
            case 1:

                return new SecondAlternateTabFragment();
            case 2:

                return new ThirdAlternateTabFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
