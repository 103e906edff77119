/*
 * Shows local music and local video as two pages in a pager, and keeps the pager in step with a
 * radio-button tab bar. onCreateView inflates the layout, bindViews finds the views and wires the
 * tab listener, and setupViewPager builds the two child fragments and the adapter. A tab click
 * moves the pager through selectPage, and a page change checks the matching tab, so either control
 * can drive the other.
 */
package com.dordavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordavia.R;
import com.dordavia.ui.ExtViewPager;

import java.util.ArrayList;

/**
 * 文件描述：展示本地的音乐和视频。
 */
public class LocalMediaFragment extends BaseVideoFragment {
    private View rootView;
    private ExtViewPager viewPager;
    private LocalPagerAdapter pagerAdapter;

    private RadioGroup tabGroup;


    private LocalMusicFragment musicFragment;
    private LocalVideoFragment videoFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rdveuisdk_local_layout, container, false);
        // bindViews must run first because setupViewPager uses the viewPager and tabGroup fields
        // it assigns.
        bindViews();
        setupViewPager();
        return rootView;
    }

    private void bindViews() {
        viewPager = (ExtViewPager) rootView.findViewById(R.id.vpMusicMain);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rgMusicGroup);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbLocalMusic) { //本地音乐
                    selectPage(0);
                } else if (checkedId == R.id.rbLocalVideo) { //本地视频
                    selectPage(1);
                }
            }
        });
    }

    private void setupViewPager() {
        musicFragment = new LocalMusicFragment();
        videoFragment = new LocalVideoFragment();
        // The fragments list lives as long as this fragment, not its view. Without the clear, a
        // second onCreateView would leave four pages.
        fragments.clear();
        fragments.add(musicFragment);
        fragments.add(videoFragment);
        pagerAdapter = new LocalPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the views of both pages alive while they are off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // check() fires the tab listener, which calls selectPage; the current-item
                    // guard there stops the change from bouncing back.
                    tabGroup.check(R.id.rbLocalMusic);
                } else if (position == 1) {
                    tabGroup.check(R.id.rbLocalVideo);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void selectPage(int index) {
        // Skipping an index that is already shown stops the loop between tab and page listeners.
        if (viewPager.getCurrentItem() != index)
            viewPager.setCurrentItem(index, true);
    }

    private class LocalPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public LocalPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            // The adapter holds the outer list itself, so its pages are exactly what
            // setupViewPager added.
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
    }


}
