/*
 * Hosts a two-page pager, with photos at position 0 and videos at position 1, and forwards picks
 * from either page to one GalleryListener as photo or video selections. initView finds or creates
 * the page fragments and builds the adapter. onViewCreated then attaches item callbacks and the
 * page listener and shows the chosen start page, and onDestroyView drops every view-bound
 * reference. Page changes made by the user are reported through onFirstPageSelected, while
 * selectFirstPage and selectSecondPage switch pages without reporting.
 */
package com.dordavia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordavia.R;
import com.dordavia.base.BaseFragmentHost;
import com.dordavia.model.MediaInfo2;

import java.util.ArrayList;

public class MediaPickerFragment extends BaseFragmentHost {
    private ViewPager viewPager;
    private GalleryPagerAdapter pagerAdapter;
    private MediaFragment photoFragment;
    private VideoFragment videoFragment;
    private PageChangeListener pageChangeListener;
    /**
     * Decides which page onViewCreated opens, so setFirstPage only takes effect if it is called
     * before the view is created.
     */
    private boolean firstPageSelected = true;
    private GalleryListener galleryListener;
    private ChangeSizeListener changeSizeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentTag = "GalleryFragment";
    }

    public static MediaPickerFragment newInstance() {
        final Bundle args = new Bundle();
        final MediaPickerFragment fragment = new MediaPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setChangeSizeListener(ChangeSizeListener changeSizeListener) {
        this.changeSizeListener = changeSizeListener;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.ivChangeSize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeSizeListener != null) {
                    changeSizeListener.onChangeSize();
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.mediaViewPager);
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>. After
        // recreation the child manager already holds those pages and the adapter reuses them, so
        // the stored instances are taken here to keep callbacks on the fragments that are actually
        // shown.
        Fragment storedPhoto = getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        Fragment storedVideo = getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        photoFragment = storedPhoto instanceof MediaFragment
                ? (MediaFragment) storedPhoto : MediaFragment.newInstance();
        videoFragment = storedVideo instanceof VideoFragment
                ? (VideoFragment) storedVideo : VideoFragment.newInstance();
        // The adapter constructor reads photoFragment and videoFragment, so both must be assigned
        // first.
        pagerAdapter = new GalleryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the page fragments assigned in initView. Each pick reaches the gallery listener
        // only if one has been set.
        photoFragment.setItemCallback(new ItemCallback() {
            @Override
            public void onItemSelected(MediaInfo2 item) {
                if (galleryListener != null) {
                    galleryListener.onPhotoSelected(item);
                }
            }
        });

        videoFragment.setItemCallback(new ItemCallback() {
            @Override
            public void onItemSelected(MediaInfo2 item) {
                if (galleryListener != null) {
                    galleryListener.onVideoSelected(item);
                }
            }
        });
        pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The page listener is added before this call, so a page change made here is reported to
        // the gallery listener.
        viewPager.setCurrentItem(firstPageSelected ? 0 : 1);
    }

    void setFirstPage(boolean first) {
        firstPageSelected = first;
    }

    void selectFirstPage() {
        if (viewPager != null) {
            // The listener is detached around the switch so that a programmatic move is not
            // reported back through onFirstPageSelected. Before a view exists, or after it is
            // destroyed, the call is ignored.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(0, true);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    void selectSecondPage() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.setCurrentItem(1, true);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view-bound references are released. The next view creation builds a fresh adapter
        // and reuses page fragments the child fragment manager still holds.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        this.rootView = null;
        viewPager = null;
        // Clearing the adapter's list drops its references to the page fragments, while the
        // fragments themselves stay with the child fragment manager.
        pagerAdapter.fragments.clear();
        pagerAdapter = null;
        photoFragment = null;
        videoFragment = null;
    }

    public void setGalleryListener(GalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gallery_layout;
    }

    private class GalleryPagerAdapter extends FragmentPagerAdapter {

        /**
         * List order fixes the positions: photos at 0 and videos at 1. This matches the tags
         * looked up in initView and the index check in PageChangeListener.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(photoFragment);
            fragments.add(videoFragment);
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

    public interface ChangeSizeListener {
        void onChangeSize();
    }

    /** A picked media; null asks for the full media picker. */
    public interface MediaSelectListener {
        void onMediaSelected(MediaInfo2 mediaInfo);
    }

    public interface ItemCallback {
        void onItemSelected(MediaInfo2 item);
    }

    public interface GalleryListener {
        void onPhotoSelected(MediaInfo2 item);

        /**
         * Receives true when position 0, the photo page, becomes selected, and false for the video
         * page.
         */
        void onFirstPageSelected(boolean first);

        void onVideoSelected(MediaInfo2 item);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int index) {
            if (galleryListener != null) {
                galleryListener.onFirstPageSelected(index == 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
