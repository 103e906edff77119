/*
 * Shows a horizontal list of quick-edit items and reports the chosen item to the host activity,
 * which must implement QuickEditListener. The list size comes from the host's edit data.
 * currentPosition is kept on the fragment, not the view, so a recreated view shows the earlier
 * choice. Only the first view creation selects item 0 by itself, which gives the host an initial
 * choice.
 */
package com.dordavia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.QuickEditListener;
import com.dordavia.R;
import com.dordavia.adapter.QuickAdapter;
import com.dordavia.listener.ItemClickListener;

/**
 * 快编界面
 */

public class QuickFragment extends BaseFragment2 {

    /**
     * -1 means nothing has been chosen yet. onDestroyView clears only view state, so this value
     * outlives the view and is handed to the next adapter.
     */
    private int currentPosition = -1;
    private QuickEditListener host;
    private QuickAdapter adapter;
    private RecyclerView recyclerView;

    public QuickFragment() {
    }

    public static QuickFragment newInstance() {
        return new QuickFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement QuickEditListener.
        host = (QuickEditListener) activity;

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quik_layout, null);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new QuickAdapter(getContext());
        adapter.setOnItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(int position, Object object) {
                selectPosition(position);
            }
        });
        adapter.setData(true, host.getEditData().getMediaCount(), currentPosition);
        recyclerView.setAdapter(adapter);
        // Only true on the first creation. A later view keeps the restored position and sends
        // nothing to the host.
        if (currentPosition == -1)
            selectPosition(0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter!=null){
            // Drops the adapter's click listener so the destroyed view's adapter no longer holds
            // this fragment.
            adapter.setOnItemClickListener((ItemClickListener)null);
            adapter=null;
        }
        rootView=null;
    }

    private void dispatchPosition(int i) {
        host.onSelectQuick(adapter.getItem(i));
    }


    /**
     * Choosing the current position again does nothing, so the host is told once per change. From
     * -1, selectPosition(0) sends item 0, stores 0 and checks it. A second tap on 0 is ignored.
     */
    public void selectPosition(int position) {
        if (currentPosition != position) {
            dispatchPosition(position);
            currentPosition = position;
            adapter.setChecked(currentPosition);
        }
    }

    /**
     * Between onDestroyView and the next onCreateView the adapter is null and the call is ignored.
     * The next onCreateView reads the count anyway.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.updateData(host.getEditData().getMediaCount());
        }
    }


}
