/*
 * Filter screen with a strength slider: it shows the strength row of the shared lookup layout,
 * binds the slider to the editor's filter strength and fills the inherited list with filter data.
 * Choosing a filter applies it through the base class, then starts playback if it is stopped.
 */
package com.dordavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.dordavia.AppEditor;
import com.dordavia.R;

public class StrengthFragment extends BaseLayoutFragment {

    private FilterSupport.FilterAdapter adapter;

    public static StrengthFragment newInstance() {
        return new StrengthFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on attach so its data is ready when onViewCreated fills the list.
        adapter = new FilterSupport.FilterAdapter(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lookup_base_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(R.id.strengthLayout).setVisibility(View.VISIBLE);
        SeekBar strength = findView(R.id.sbStrength);
        // The stored strength is set before the listener is attached, so this initial value is not
        // written back.
        strength.setProgress(AppEditor.getInstance().getFilterStrength());
        strength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AppEditor.getInstance().setFilterStrength(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        listAdapter.setData(true, adapter.getData(), currentIndex);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectFilter(int index) {
        currentIndex = index;
        // Entries from 1 up are applied only when they differ from the last applied one. Index 0
        // is applied every time, even if it is already applied.
        if (index >= 1) {
            if (appliedIndex != index) {
                applyFilter(index);
                appliedIndex = index;
                listAdapter.setChecked(index);
            }
        } else {
            appliedIndex = index;
            applyFilter(index);
            listAdapter.setChecked(appliedIndex);
        }
        if (!editorHandler.isPlaying())
            editorHandler.start();
    }
}
