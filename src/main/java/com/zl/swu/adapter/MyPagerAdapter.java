/*
 * Hands a list of fragments to FragmentPagerAdapter so that page n is list element n; the page
 * count is the list's size, read on each call.
 */
package com.zl.swu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen, one fragment each.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
