package com.fenralia.app.newsmodule.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.ArticleTestServer;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the column pages' tests share: a column opened as the home navigation opens it (the
 * server's type, style, id and name of the column through AppModuleUtils.getViewContentFragment,
 * shown and chosen as the visible tab) against fresh stub server data; finding what the page
 * shows, and tapping it as a user would (past the routing's debounce).
 */
public final class ColumnPage {

    private ColumnPage() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(String type, int style, String id, String name) throws Exception {
        ArticleTestServer.configure();
        CatalogItem column = new CatalogItem();
        column.setId(id);
        column.setCatalog_type(type);
        column.setCatalogStyle(style);
        column.setCatname(name);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = AppModuleUtils.getViewContentFragment(host, column);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        if (page instanceof INaviateState) ((INaviateState) page).choosed();
        return (T) page;
    }

    /**
     * Runs the main looper, its clock moving on (the pages post their loads and layout passes
     * with delays), until done or 10 s have passed.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
    }

    /** The first view of that type in root's tree, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view (not hidden, nor under a hidden parent) whose text is exactly text, or null. */
    public static View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text where it is shown: the nearest view around it that takes taps. */
    public static void tapText(View root, String text) throws Exception {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("not shown: " + text);
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) throw new AssertionError("nothing takes a tap on " + text);
            view = (View) view.getParent();
        }
        allowTap();
        view.performClick();
    }

    /** Rows a list shows below its headers. */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps row (counted below the headers) of a list, as ListView reports a tap. */
    public static void tapRow(ListView list, int row) throws Exception {
        int position = list.getHeaderViewsCount() + row;
        allowTap();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    /** Lays a RecyclerView out on a phone-sized screen. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Taps the row at position of a RecyclerView, laid out on a phone-sized screen. */
    public static void tapRow(RecyclerView list, int position) throws Exception {
        layOut(list);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " is not laid out");
        allowTap();
        holder.itemView.performClick();
    }

    /** The item and component routing drop a tap that follows another within 1.5 s. */
    public static void allowTap() throws Exception {
        for (Class<?> routing : new Class<?>[]{NewsItemClickUtils.class, ComponentClickUtils.class}) {
            java.lang.reflect.Field last = routing.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
    }
}
