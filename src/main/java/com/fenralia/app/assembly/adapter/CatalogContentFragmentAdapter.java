package com.fenralia.app.assembly.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a column pager: one fragment per column (a slot may stay empty until a subclass builds
 * it in getItem), titled by titleList. With needDestory false the pages scrolled away are kept.
 */
public class CatalogContentFragmentAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> list;
    public List<IAdapterTitle> titleList = new ArrayList<>();
    public boolean needDestory = true;
    private Fragment replaced;

    public CatalogContentFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList != null && position < titleList.size() ? titleList.get(position).getTitle() : "";
    }

    /** Puts another fragment in a slot; the pager shows it after notifyDataSetChanged. */
    public void setItem(int index, Fragment fragment) {
        if (index >= 0 && index < list.size()) {
            replaced = list.get(index);
            list.set(index, fragment);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object == replaced) {
            return POSITION_NONE;
        }
        int index = list.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (needDestory || object == replaced) {
            super.destroyItem(container, position, object);
        }
    }
}
