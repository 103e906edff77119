/*
 * Adapter over a list of InscriptionItems, held as passed. Its one piece of state is selected, the
 * row that shows the confirm button. Tapping a row moves the selection there and rebinds only the
 * old and new rows, so at most one button is visible. Both kinds of tap report the item with a
 * marker in place of a position, so the listener must go by the item.
 */
package com.dordavia.demo.zishuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavia.R;
import com.dordavia.demo.zishuo.InscriptionFragment;
import com.dordavia.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * Preset text lines ("字说") to choose from: each row shows the title, the line count and the
 * lines. Tapping a row selects it (reported with position -2); the selected row shows a confirm
 * button, which reports the row with position -1.
 */
public class InscriptionAdapter extends RecyclerView.Adapter<InscriptionAdapter.Holder> {
    private final LayoutInflater inflater;
    private final ArrayList<InscriptionFragment.InscriptionItem> items;
    private ItemClickListener listener;
    /**
     * -1 until the first tap, and that is what getSelected returns until then.
     */
    private int selected = -1;

    public InscriptionAdapter(Context context, ArrayList<InscriptionFragment.InscriptionItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.editor_item_inscription, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final Holder holder, int position) {
        final InscriptionFragment.InscriptionItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.num.setText(item.getNum());
        // A null list shows as empty; ["a", "b"] shows as two lines.
        holder.content.setText(item.getContent() == null ? "" : TextUtils.join("\n", item.getContent()));
        // After a tap, rebinding shows or hides the button here.
        holder.confirm.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old index is read first so its row can be rebound to hide its button.
                // Tapping the selected row again rebinds it twice and keeps it selected.
                int old = selected;
                selected = holder.getAdapterPosition();
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(selected);
                if (listener != null) {
                    // -2 marks a select tap; the real position is held in selected.
                    listener.onItemClick(-2, item);
                }
            }
        });
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // -1 marks a confirm. The item is the one bound to this row, which is the
                    // selected row, since only that row shows the button.
                    listener.onItemClick(-1, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView num;
        final TextView content;
        final View confirm;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.editor_tv_inscription_title);
            num = itemView.findViewById(R.id.editor_tv_inscription_num);
            content = itemView.findViewById(R.id.editor_tv_inscription_content);
            confirm = itemView.findViewById(R.id.editor_btn_inscription_confirm);
        }
    }
}
