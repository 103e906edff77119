package com.fenralia.app.assembly.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A comment list pages on by itself: reaching its last row loads the next page once, while more pages exist. */
@RunWith(RobolectricTestRunner.class)
public class XRefreashListViewTest {

    private int loads;

    @Test
    public void reachingTheEndLoadsTheNextPageOnceWhileMoreExist() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRefreashListView list = new XRefreashListView(activity);
        list.setXListViewListener(new XRefreashListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b"))));

        // No more pages: the end of the list loads nothing.
        list.onScroll(list, 0, 4, 4);
        assertEquals(0, loads);

        list.setPullLoadEnable(true);
        list.onScroll(list, 0, 4, 4);
        list.onScroll(list, 0, 4, 4);
        assertEquals(1, loads);

        // The page came: the next end loads again.
        list.stopLoadMore();
        list.onScroll(list, 0, 4, 4);
        assertEquals(2, loads);

        // Not at the end yet.
        list.stopLoadMore();
        list.onScroll(list, 0, 2, 4);
        assertEquals(2, loads);
    }
}
