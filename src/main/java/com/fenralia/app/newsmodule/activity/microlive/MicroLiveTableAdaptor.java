package com.fenralia.app.newsmodule.activity.microlive;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The micro-live room's tabs (posts, comments, ...): one fragment per tab, titled from the
 * SparseArray by position.
 */
public class MicroLiveTableAdaptor extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final SparseArrayCompat<String> titles;

    public MicroLiveTableAdaptor(FragmentManager fm, ArrayList<Fragment> fragments, SparseArrayCompat<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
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
        return titles.get(position, "");
    }
}
