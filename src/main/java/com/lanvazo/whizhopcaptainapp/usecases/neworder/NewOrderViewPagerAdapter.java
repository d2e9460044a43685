package com.lanvazo.whizhopcaptainapp.usecases.neworder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a service pager: one fragment per service, titled with the service name so that
 * TabLayout.setupWithViewPager can label the tabs. Pages are only ever appended.
 */
public class NewOrderViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Parallel lists: index i of both is the same page, so they must always grow together.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public NewOrderViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Call notifyDataSetChanged afterwards so the pager picks up the new page.
     */
    public void addFragment(Fragment fragment, String title) {
        // Fragment and title are added together, so getPageTitle finds a title for every page.
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager has no fragment for this position, so after a
        // restore this instance may not be the one shown.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
