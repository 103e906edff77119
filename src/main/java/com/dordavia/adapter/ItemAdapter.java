package com.dordavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the editor's single-choice item lists: the selected index, the item click listener
 * and click listeners that know their item's position.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int selectedIndex = -1;
    protected com.dordavia.listener.ItemClickListener itemClickListener;
    /** When true, tapping the selected item again reports it again. */
    protected boolean repeatClickEnabled;
    private LayoutInflater inflater;

    /** A click listener bound to one item view; the adapter sets its position on bind. */
    public abstract static class ItemClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /** Same as ItemClickListener, for lists that select by position. */
    public abstract static class PositionClickListener implements View.OnClickListener {
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    public View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    public void setOnItemClickListener(com.dordavia.listener.ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setRepeatClickEnabled(boolean enabled) {
        repeatClickEnabled = enabled;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
