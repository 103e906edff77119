package com.fenralia.app.newsmodule.fragment.video.live;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveProgramAdaptor;

import java.util.List;

/**
 * One day of a live channel's programme guide (a page of LiveProgramTableFragment): the day's
 * programmes ("Program" argument, or setListData once the guide has loaded). Tapping a programme
 * makes it the chosen one of the whole guide.
 */
public class LiveProgramItemFragment extends BaseFragment {

    /** This page's day, the index of its tab. */
    public int liveTableIndex;
    public BaseAdapter liveProgramAdaptor;
    private ListView listView;
    private List<ProgramListItem> pending;
    private boolean pendingSet;

    @Override
    public int getLayoutResID() {
        return R.layout.video_live_program_item_fragment;
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.programList);
        LiveProgramAdaptor adaptor = (LiveProgramAdaptor) getLiveProgramAdaptor();
        listView.setAdapter(adaptor);
        List<ProgramListItem> data = pending;
        if (!pendingSet && getFragmentArguments() != null) {
            data = (List<ProgramListItem>) getFragmentArguments().getSerializable(LiveProgramTableFragment.Program);
        }
        adaptor.setData(data);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getParentFragment() instanceof LiveProgramTableFragment) {
                    ((LiveProgramTableFragment) getParentFragment()).selectLiveTableChild(liveTableIndex, position);
                }
            }
        });
    }

    private BaseAdapter getLiveProgramAdaptor() {
        if (liveProgramAdaptor == null) {
            liveProgramAdaptor = new LiveProgramAdaptor(getActivity());
        }
        return liveProgramAdaptor;
    }

    /** The day's programmes; null empties the page. */
    public void setListData(List<ProgramListItem> list) {
        pending = list;
        pendingSet = true;
        if (liveProgramAdaptor != null) {
            ((LiveProgramAdaptor) liveProgramAdaptor).setData(list);
        }
    }

    /** The guide's chosen programme changed (on page tableItem): the rows show it. */
    public void updateChoosePlayIndex(int tableItem) {
        if (liveProgramAdaptor != null) {
            liveProgramAdaptor.notifyDataSetChanged();
            if (tableItem == liveTableIndex && listView != null) {
                int selected = ((LiveProgramAdaptor) liveProgramAdaptor).selectedIndex;
                if (selected >= 0) listView.setSelection(selected);
            }
        }
    }
}
