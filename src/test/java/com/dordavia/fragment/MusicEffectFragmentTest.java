package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorTestHost;
import com.dordavia.R;
import com.vecore.models.MusicFilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MusicEffectFragmentTest {

    private static RecyclerView list(MusicEffectFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewFilter);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 200);
        return list;
    }

    @Test
    public void pickingAVoiceEffectStoresItAndApplies() {
        EditorTestHost host = EditorTestHost.withImages();
        MusicEffectFragment fragment = new MusicEffectFragment();
        host.show(fragment);
        RecyclerView list = list(fragment);
        assertEquals(14, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(MusicFilterType.MUSIC_FILTER_GIRL, host.getVirtualVideo().getMusicFilter());
        assertEquals(1, host.applyCount);
    }

    @Test
    public void theCustomEffectOpensThePitchPanelAndConfirmsThePitch() {
        EditorTestHost host = EditorTestHost.withImages();
        MusicEffectFragment fragment = new MusicEffectFragment();
        host.show(fragment);
        list(fragment).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.pitchParent).getVisibility());

        android.widget.SeekBar pitch = fragment.getView().findViewById(R.id.sbarPitch);
        pitch.setProgress(70);
        Shadows.shadowOf(pitch).getOnSeekBarChangeListener().onStopTrackingTouch(pitch);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().findViewById(R.id.ivSure).performClick();

        assertEquals(MusicFilterType.MUSIC_FILTER_CUSTOM, host.getVirtualVideo().getMusicFilter());
        assertEquals(0.7f, host.getVirtualVideo().getMusicFilterPitch(), 1e-4);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.pitchParent).getVisibility());
    }
}
