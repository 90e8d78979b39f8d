/*
 * Maps the three tabs of a ViewPager to status fragments, with one fragment class for each
 * position.
 */
package com.velrabex.happylucky.webwhatspro.media.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrabex.happylucky.webwhatspro.media.fragment.FirstStatusTabFragment;
import com.velrabex.happylucky.webwhatspro.media.fragment.SecondStatusTabFragment;
import com.velrabex.happylucky.webwhatspro.media.fragment.ThirdStatusTabFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount returns this value, so the pager only asks getItem for positions 0 to 2 and the
     * null fallback is not reached.
     */
    private static int pageCount = 3;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, and FragmentPagerAdapter asks for one only when the
        // FragmentManager holds none for that position.
        switch (position) {
            case 0:

                return new FirstStatusTabFragment();
            case 1:

                return new SecondStatusTabFragment();
            case 2:

                return new ThirdStatusTabFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
