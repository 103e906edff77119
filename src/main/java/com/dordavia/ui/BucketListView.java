package com.dordavia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of albums (buckets) in the pickers' drop-down.
 */
public class BucketListView extends ListView {
    public BucketListView(Context context) {
        super(context);
    }

    public BucketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
