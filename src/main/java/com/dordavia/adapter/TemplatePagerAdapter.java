/*
 * Feeds a ViewPager one fragment per category, taken from the given list. Each page is titled from
 * the parallel titles array, so titles[i] names fragments.get(i). The page count is the fragment
 * list's size, so titles needs at least that many entries.
 */
package com.dordavia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per template category, titled with the category's name.
 */
public class TemplatePagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final ArrayList<Fragment> fragments;

    /**
     * Both the array and the list are kept as passed, not copied.
     */
    public TemplatePagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
