/*
 * A WrapAdapter sits between the RecyclerView and the caller's adapter. It reports the headers
 * first, then the inner items, then the footers. An observer on the inner adapter re-sends each
 * change notice shifted by the header count. Observing is on only while the view is attached to a
 * window, and a grid layout gets a lookup that gives headers and footers a full row.
 */
package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header and footer views: the adapter given to setAdapter is shown between
 * the headers and the footers, and notifyDataSetChanged / notifyItemRangeInserted take that
 * adapter's positions.
 */
public class RecyclerViewHF extends RecyclerView {

    /**
     * A header's view type is this base plus its index, and a footer's type is the other base plus
     * its index; the inner adapter's own view types must stay outside both ranges, or
     * onCreateViewHolder would hand out a header or footer view.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 10000;

    /**
     * The added views are used directly as the item views of their rows, in the order they were
     * added.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * innerAdapter is the caller's adapter and wrapAdapter is what RecyclerView sees; both are
     * null after setAdapter(null).
     */
    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;

    public RecyclerViewHF(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewHF(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHF(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old wrapper stops observing its adapter first, so that adapter's later changes no
        // longer reach this view.
        if (wrapAdapter != null) wrapAdapter.setObserving(false);
        innerAdapter = adapter;
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wrapAdapter != null) wrapAdapter.setObserving(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching unregisters the observer; reattaching registers it again and refreshes the
        // list.
        if (wrapAdapter != null) wrapAdapter.setObserving(false);
    }

    /** The adapter given to setAdapter (without the headers and footers). */
    public Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // Adding a header shifts every later position, so the whole list is refreshed rather than
        // an insert being reported.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    public void notifyDataSetChanged() {
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        // Callers pass inner-adapter positions; with 2 headers, an inner change at 0 for 3 items
        // becomes wrapper positions 2 to 4.
        if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(positionStart + headers.size(), itemCount);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        // Inserts get the same shift: with 2 headers, inserting 3 at inner position 5 reports
        // wrapper positions 7 to 9.
        if (wrapAdapter != null) wrapAdapter.notifyItemRangeInserted(positionStart + headers.size(), itemCount);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The lookup in place before the wrap is kept and still decides the span of the inner
            // rows.
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            // Headers and footers take a whole row; the lists' own lookups get the position with
            // the headers counted (they subtract headersCount themselves).
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 spans, 1 header and 4 inner items, positions 0 and 5 and above take 3
                    // spans, and positions 1 to 4 go to the kept lookup.
                    if (position < headers.size() || position >= headers.size() + innerCount()) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position);
                }
            });
        }
    }

    private int innerCount() {
        // A null inner adapter counts as zero items, so the span lookup works before setAdapter is
        // called.
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    /**
     * Holder class of the header and footer rows; the wrapper checks for it to keep these rows
     * away from the inner adapter's bind, attach and recycle calls.
     */
    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final AdapterDataObserver observer;
        private boolean observing;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Each inner range notice is re-sent with its start moved past the headers.
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + headers.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A move is reported as a full refresh instead of shifting both positions.
                    notifyDataSetChanged();
                }
            };
            // Registering at construction means the new wrapper follows its adapter at once, even
            // before the view is attached.
            setObserving(true);
        }

        void setObserving(boolean on) {
            // Repeated calls with the same value do nothing, so the observer is never registered
            // twice.
            if (on == observing) return;
            observing = on;
            if (on) {
                inner.registerAdapterDataObserver(observer);
                // Changes made while not observing were missed; show the current data.
                notifyDataSetChanged();
            } else {
                inner.unregisterAdapterDataObserver(observer);
            }
        }

        @Override
        public int getItemCount() {
            // For example, 2 headers, 5 inner items and 1 footer give 8 rows.
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, 5 inner items and 1 footer, positions 0 and 1 give header types
            // base+0 and base+1, positions 2 to 6 give the inner types of items 0 to 4, and
            // position 7 gives footer base+0.
            if (position < headers.size()) return TYPE_HEADER_BASE + position;
            int p = position - headers.size();
            if (p < inner.getItemCount()) return inner.getItemViewType(p);
            return TYPE_FOOTER_BASE + (p - inner.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The type's offset from its base is the index of the header view to use.
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
                return new FixedHolder(detach(headers.get(viewType - TYPE_HEADER_BASE)));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
                return new FixedHolder(detach(footers.get(viewType - TYPE_FOOTER_BASE)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            // A view can have only one parent, so it is taken out of any parent it still has
            // before it becomes an item view.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                // Without layout params, a header or footer fills the width and wraps its height.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer views are not bound here; their content is set by whoever added
            // them.
            if (holder instanceof FixedHolder) return;
            // Inner positions drop the header count: with 2 headers, wrapper position 4 binds
            // inner item 2.
            inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedHolder) return;
            inner.onBindViewHolder(holder, position - headers.size(), payloads);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Attach, detach and recycle calls reach the inner adapter only for its own holders.
            if (!(holder instanceof FixedHolder)) inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) inner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) inner.onViewRecycled(holder);
        }
    }
}
