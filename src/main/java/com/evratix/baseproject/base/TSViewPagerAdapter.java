/*
 * Serves ViewPager pages straight from a list of fragments: position indexes the list, so its
 * order and size are the pages'.
 */
package com.evratix.baseproject.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a {@link TSViewPagerFragment}.
 */
public class TSViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TSViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        // The list is held, not copied; changes to it show only after notifyDataSetChanged().
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
