/*
 * Keeps a tab strip, its RadioButtonX tab buttons and a ViewPager in step. Selecting a tab checks
 * its button, swiping the pager selects the tab, and checking a button selects both the tab and
 * the page. setTabLayoutData builds tabs and pages from navigateItems in the same order, so a
 * tab's index is its page's index. Subclasses fill navigateItems in getArgs and supply each page
 * through getViewContentFragment, and lastSelectIndex records the last checked index.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;

/**
 * A strip of tabs over a pager: one tab (a RadioButtonX from createRadioButtonItem) and one page
 * (getViewContentFragment) per item of navigateItems. Checking a tab's button shows its page;
 * paging selects the tab. Subclasses fill navigateItems (getArgs) and call setTabLayoutData.
 */
public abstract class TableCatalogItemsFragmentBase<T> extends BaseFragment {

    protected ArrayList<T> navigateItems;
    protected ViewGroup topContainer;
    protected XTabLayout mCatalogItemContainer;
    protected ViewPager mContentViewPager;
    protected CatalogContentFragmentAdapter contentFragmentAdapter;
    protected int lastSelectIndex = 0;

    protected void getArgs() {
    }

    @Override
    protected void initArgs() {
        // getArgs is the subclass hook for filling navigateItems; initView builds tabs only if the
        // list is non-empty by then.
        getArgs();
    }

    @Override
    public void initView() {
        topContainer = findViewById(R.id.table_top_container);
        mCatalogItemContainer = findViewById(R.id.table_catalog_container);
        mContentViewPager = findViewById(R.id.table_content_pager);
        mCatalogItemContainer.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Only custom views that are RadioButtonX are synced; checking one fires its
                // RadioButtonCheckeChangedListener.
                if (tab.getCustomView() instanceof RadioButtonX) ((RadioButtonX) tab.getCustomView()).setChecked(true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                if (tab.getCustomView() instanceof RadioButtonX) ((RadioButtonX) tab.getCustomView()).setChecked(false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        mContentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to page 2 selects tab 2 and checks its button; that button's listener
                // finds the tab and the page already at 2 and stops.
                XTabLayout.Tab tab = mCatalogItemContainer.getTabAt(position);
                if (tab != null) tab.select();
            }
        });
        // With no items yet no tabs are built; a subclass calls setTabLayoutData once it has them.
        if (navigateItems != null && navigateItems.size() > 0) {
            setTabLayoutData();
        }
    }

    /** Builds the tabs and pages again from navigateItems. */
    protected void setTabLayoutData() {
        // Old tabs are removed first so a rebuild does not duplicate them; the pager gets a new
        // adapter at the end.
        mCatalogItemContainer.removeAllTabs();
        ArrayList<Fragment> contentFragments = new ArrayList<>();
        for (int i = 0; i < navigateItems.size(); i++) {
            T item = navigateItems.get(i);
            RadioButtonX radioButton = createRadioButtonItem(item);
            // The listener carries index i, the position this loop gives both the tab and its
            // page.
            radioButton.setOnCheckedChangeListener(getRadioButtonCheckeChangedListener(radioButton, i));
            mCatalogItemContainer.addTab(mCatalogItemContainer.newTab().setCustomView(radioButton));
            contentFragments.add(getViewContentFragment(item));
        }
        // Pages go through the child fragment manager, so they belong to this fragment.
        setCatalogItemContentList(getChildFragmentManager(), contentFragments);
    }

    protected void setCatalogItemContentList(FragmentManager fragmentManager, ArrayList<Fragment> contentFragments) {
        contentFragmentAdapter = new CatalogContentFragmentAdapter(fragmentManager, contentFragments);
        contentFragmentAdapter.needDestory = false;
        mContentViewPager.setAdapter(contentFragmentAdapter);
    }

    public abstract Fragment getViewContentFragment(T data);

    /** The tab's button; its id is android.R.id.text1 so that tab styling can find the label. */
    protected RadioButtonX createRadioButtonItem(T data) {
        RadioButtonX radioButton = new RadioButtonX(getContext());
        radioButton.setId(android.R.id.text1);
        radioButton.setGravity(android.view.Gravity.CENTER);
        radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return radioButton;
    }

    protected RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX radioButton, int index) {
        return new RadioButtonCheckeChangedListener(radioButton, index);
    }

    /** Shows the page of the tab whose button got checked. */
    protected class RadioButtonCheckeChangedListener implements CompoundButton.OnCheckedChangeListener {
        protected RadioButtonX radioButtonX;
        protected int index;

        public RadioButtonCheckeChangedListener(RadioButtonX radioButton, int index) {
            this.radioButtonX = radioButton;
            this.index = index;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking does nothing; only the newly checked button drives the change.
            if (!isChecked) return;
            lastSelectIndex = index;
            XTabLayout.Tab tab = mCatalogItemContainer.getTabAt(index);
            // Both guards end the chain: without them, tab selection, checking and paging would
            // keep calling each other.
            if (tab != null && !tab.isSelected()) tab.select();
            if (mContentViewPager.getCurrentItem() != index) mContentViewPager.setCurrentItem(index);
        }
    }
}
