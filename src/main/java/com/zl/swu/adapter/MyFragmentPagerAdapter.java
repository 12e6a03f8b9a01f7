/*
 * Serves a list of ScrollAbleFragment pages to a pager through FragmentPagerAdapter, taking page
 * titles from a second list that may be shorter than the pages or null.
 */
package com.zl.swu.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zl.swu.fragment.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of scrollable fragments with optional titles; a page without a title gets "".
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ScrollAbleFragment> fragmentList;
    private List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<ScrollAbleFragment> fragmentList, List<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list is checked on its own, so a null or shorter list leaves the extra pages
        // untitled instead of throwing; e.g. three fragments with titles ["A", "B"] give "" for
        // position 2.
        if (titles == null || position < 0 || position >= titles.size()) {
            return "";
        }
        return titles.get(position);
    }
}
