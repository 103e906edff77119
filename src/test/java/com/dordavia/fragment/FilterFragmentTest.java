package com.dordavia.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.EditorTestHost;
import com.dordavia.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    @Before
    public void images() {
        Fresco.initialize(RuntimeEnvironment.getApplication(),
                ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }

    @Test
    public void pickingAFilterOfACategoryReportsCategoryAndFilter() {
        EditorTestHost host = Robolectric.buildActivity(EditorTestHost.class).setup().get();
        FilterFragment fragment = FilterFragment.newInstance();
        host.show(fragment);
        RadioGroup categories = fragment.getView().findViewById(R.id.rgFliter);
        assertEquals(R.id.rbFliterWuCha, categories.getCheckedRadioButtonId());

        categories.check(R.id.rbFliterLengdiao);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewFilter);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 300);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(2);
        assertEquals("Cool 2", ((TextView) second.itemView.findViewById(R.id.tvItemCaption)).getText().toString());
        second.itemView.performClick();

        assertArrayEquals(new int[]{3, 14}, host.filterSelected);
        assertEquals(14, fragment.getFilterValue());
    }
}
