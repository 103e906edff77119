/*
 * Checks how the live comment adapter renders rows through a real create-and-bind cycle under
 * Robolectric. A row flagged true, here the first, shows as a small grey notice. Other rows show
 * "name：content" with one foreground colour span over the name and its separator. The second test
 * binds one holder to the notice and then to a comment, checking that the bind resets text size,
 * colour, bottom padding and span colour each time.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The live comment rows: "name：content" with the name tinted; the first row is the grey notice. */
@RunWith(RobolectricTestRunner.class)
public class IMCommentAdapterTest {

    /**
     * Creates a new holder in a throwaway parent for each call, always with view type 0, so any
     * difference between the notice and a comment comes from onBindViewHolder and not from the
     * view type.
     */
    private TextView bind(IMCommentAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        IMCommentHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return (TextView) holder.itemView;
    }

    @Test
    public void rowsShowTheNameTintedBeforeTheComment() {
        IMCommentAdapter adapter = new IMCommentAdapter(RuntimeEnvironment.getApplication());
        adapter.add(Arrays.asList(new IMCommentData("", "Welcome", true, null), new IMCommentData("Ann", "hello", false, null)));
        assertEquals(2, adapter.getItemCount());

        TextView notice = bind(adapter, 0);
        // getTextSize is in pixels, so dividing by scaledDensity converts it back to sp; 0.01
        // allows for float rounding.
        assertEquals(12f, notice.getTextSize() / notice.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Color.parseColor("#999999"), notice.getCurrentTextColor());

        TextView row = bind(adapter, 1);
        // The separator is a full-width colon, so "Ann：hello" has 9 characters and the name takes
        // indices 0 to 2.
        assertEquals("Ann：hello", row.getText().toString());
        Spanned text = (Spanned) row.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, text.getSpanStart(span));
        // An end of 4 means the span covers "Ann" and the colon (0 to 3) and stops before the
        // content.
        assertEquals(4, text.getSpanEnd(span));
    }

    @Test
    public void aHolderRecycledFromTheNoticeShowsAnOrdinaryComment() {
        IMCommentAdapter adapter = new IMCommentAdapter(RuntimeEnvironment.getApplication());
        adapter.add(Arrays.asList(new IMCommentData("", "Welcome", true, null), new IMCommentData("Ann", "hello", false, null)));
        IMCommentHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding the same holder to position 0 and then position 1 mimics RecyclerView reusing a
        // notice row for a comment.
        adapter.onBindViewHolder(holder, 1);

        TextView row = (TextView) holder.itemView;
        float density = row.getResources().getDisplayMetrics().density;
        assertEquals(14f, row.getTextSize() / row.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(Color.parseColor("#333333"), row.getCurrentTextColor());
        // Converts 4dp to pixels, rounding to nearest: at density 1.5 it gives (int)(6 + 0.5) = 6,
        // and at 2.0 it gives 8.
        assertEquals((int) (4 * density + 0.5f), row.getPaddingBottom());
        Spanned text = (Spanned) row.getText();
        assertEquals(Color.parseColor("#A6A6A6"), text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
