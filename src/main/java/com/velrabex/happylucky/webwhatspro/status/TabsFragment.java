package com.velrabex.happylucky.webwhatspro.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velrabex.happylucky.webwhatspro.Lead_Utils.CustomViewPager;
import com.velrabex.happylucky.webwhatspro.R;
import com.velrabex.happylucky.webwhatspro.adapter.TabsPagerAdapter;

/**
 * Hosts the tab strip and its pager. It needs an arguments bundle, because onCreateView reads it
 * without checking for null.
 */
public class TabsFragment extends Fragment {

    public CustomViewPager viewPager;
    TabLayout tabLayout;
    androidx.viewpager.widget.PagerAdapter pagerAdapter;
    String openedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The "whichoneopen" value goes to the adapter unchanged. A missing key yields null.
        openedTab = getArguments().getString("whichoneopen");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        viewPager = view.findViewById(R.id.viewpager);

        // Keep the tabs and the pager in sync
        tabLayout = view.findViewById(R.id.tabs);
        // This links pager to tabs, and the tab listener below links tabs to pager. A swipe moves
        // the indicator and a tap moves the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });


        // The page count is read from the tabs already in the inflated layout. The pages live in
        // this fragment's child manager, so they go and come back with this fragment's view.
        pagerAdapter = new TabsPagerAdapter(getActivity(), getChildFragmentManager(), tabLayout.getTabCount(), openedTab);


        viewPager.setAdapter(pagerAdapter);
        // Keeps one page alive on each side of the current one.
        viewPager.setOffscreenPageLimit(1);
        // Makes the activity rebuild its options menu for this screen.
        getActivity().invalidateOptionsMenu();
        return view;
    }


}
