package com.dordavia.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.QuickEditListener;
import com.dordavia.R;
import com.dordavia.adapter.QuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickFragmentTest {

    /** The quick-edit screen's host: an edit of two media. */
    public static class Host extends FragmentActivity implements QuickEditListener {
        int mediaCount = 2;
        final List<QuickAdapter.QuickItem> chosen = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(0x7f0a7778);
            setContentView(root);
        }

        @Override
        public EditData getEditData() {
            return () -> mediaCount;
        }

        @Override
        public void onSelectQuick(QuickAdapter.QuickItem item) {
            chosen.add(item);
        }
    }

    @Test
    public void theFirstStyleIsAppliedAndStylesNeedingMoreMediaStayOff() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        QuickFragment fragment = QuickFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(0x7f0a7778, fragment).commitNow();
        assertEquals(1, host.chosen.size());
        assertEquals("Classic", host.chosen.get(0).getName());

        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 4000, 300);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(1, host.chosen.size());
        list.measure(0, 0);
        list.layout(0, 0, 4000, 300);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Lively", host.chosen.get(1).getName());

        host.mediaCount = 3;
        fragment.refreshData();
        list.measure(0, 0);
        list.layout(0, 0, 4000, 300);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Memory", host.chosen.get(2).getName());
    }
}
