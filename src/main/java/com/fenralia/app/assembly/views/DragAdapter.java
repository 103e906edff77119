/*
 * Adapts the caller's channel list, edited in place, to a grid: getView builds each cell with the
 * name, colours the current page red and adds the delete mark in edit mode. Three markers blank a
 * cell's text: holdPosition, set by exchange and cleared by dropEnd; removePosition, set by
 * setRemove and cleared by remove; and the last cell while isVisible is false. exchange, dropEnd,
 * addItem, setRemove and remove call notifyDataSetChanged themselves; setVisible and pageTag do
 * not, so the grid shows their change only at its next refresh.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

import java.util.List;

/**
 * The user's channels in the column editor: in edit mode (isEdit) every channel after the first
 * four shows a delete mark that calls OnDeleteListener; the page being shown (pageTag) is
 * highlighted; exchange moves a dragged channel to its drop place.
 */
public class DragAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(DragAdapter adapter, View view, int position);
    }

    public interface OnExchangeListner {
        void onChanged(Boolean isExchanged);
    }

    /** The first FIXED channels can be neither deleted nor moved. */
    public static final int FIXED = 4;

    public boolean isEdit = false;
    private final Context context;
    private final List<ChannelItem> channelList;
    private boolean isVisible = true;
    /**
     * -1 means no cell is marked for removal.
     */
    private int removePosition = -1;
    private int holdPosition = -1;
    private int currentPage = 0;
    private OnDeleteListener onDeleteListener;
    private OnExchangeListner onExchangeListner;

    public DragAdapter(Context context, List<ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public void setOnExchangeListner(OnExchangeListner listener) {
        this.onExchangeListner = listener;
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a channel's id changes whenever exchange moves it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new cell, so no text or listener
        // carries over from another position.
        final View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
        view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView text = view.findViewById(R.id.text_item);
        TextView del = view.findViewById(R.id.del);
        ChannelItem channel = getItem(position);
        text.setText(channel.getName());
        text.setTextColor(position == currentPage ? Color.RED : 0xFF333333);
        boolean hidden = position == holdPosition || position == removePosition
                || (!isVisible && position == channelList.size() - 1);
        if (hidden) {
            text.setText("");
        }
        // The delete mark never shows on the first FIXED cells or on a blanked cell.
        if (isEdit && position >= FIXED && !hidden) {
            del.setText("×");
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) {
                        // position is the one captured when this cell was built, passed along with
                        // the cell's view.
                        onDeleteListener.onDelete(DragAdapter.this, view, position);
                    }
                }
            });
        } else {
            del.setText("");
        }
        return view;
    }

    /** Moves the channel at dragPosition to dropPosition (both at or after FIXED). */
    public void exchange(int dragPosition, int dropPosition) {
        // Fixed or out-of-range positions and a drop onto itself change nothing and skip the
        // listener.
        if (dragPosition < FIXED || dropPosition < FIXED || dragPosition == dropPosition
                || dragPosition >= channelList.size() || dropPosition >= channelList.size()) {
            return;
        }
        ChannelItem drag = channelList.remove(dragPosition);
        // Removing first shifts later items down, so inserting at dropPosition lands the channel
        // exactly there: A B C D E F G with exchange(4, 6) becomes A B C D F G E.
        channelList.add(dropPosition, drag);
        holdPosition = dropPosition;
        notifyDataSetChanged();
        if (onExchangeListner != null) {
            onExchangeListner.onChanged(true);
        }
    }

    /** Ends a drag: the moved channel shows again. */
    public void dropEnd() {
        holdPosition = -1;
        notifyDataSetChanged();
    }

    public List<ChannelItem> getChannnelLst() {
        return channelList;
    }

    public void addItem(ChannelItem channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    public void remove() {
        if (removePosition >= 0 && removePosition < channelList.size()) {
            channelList.remove(removePosition);
        }
        // Cleared even when the marked position was out of range, so a stale mark never blanks a
        // later cell.
        removePosition = -1;
        notifyDataSetChanged();
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /** The position of the page being shown. */
    public void pageTag(int position) {
        currentPage = position;
    }
}
