/*
 * Lists one day's programmes with start time, name and a state label. The activity sets startLong
 * and endLong to the times of the programme being played. During binding, a row is coloured
 * mainColor when its start matches and its end matches too, or when no end is set; every other row
 * uses the normal text colour. A tap only reports the row's position to the item click listener.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;

/**
 * The programmes of one day (ChatLiveProgressListActivity): time, name and state (replay, live,
 * coming). The programme playing now (between startLong and endLong) is drawn in the main colour.
 */
public class ChatLiveProgramListAdapter extends BaseRecyclerAdapter<ProgramListItem> {

    private final int mainColor;
    private long startLong;
    private long endLong;

    public ChatLiveProgramListAdapter(Context context, int mainColor) {
        super(context);
        this.mainColor = mainColor;
    }

    /**
     * Neither setter redraws anything; new times show only after the adapter is notified or the
     * rows are bound again.
     */
    public void setStartLong(long startLong) {
        this.startLong = startLong;
    }

    public void setEndLong(long endLong) {
        this.endLong = endLong;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_program_item, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramListItem item = getItem(position);
        TextView time = holder.itemView.findViewById(R.id.programTime);
        TextView name = holder.itemView.findViewById(R.id.programName);
        TextView state = holder.itemView.findViewById(R.id.programState);
        String start = item.getStarttime();
        // For a start time of at least 16 characters, only the five characters from index 11 to 15
        // are shown; shorter or null values are shown unchanged.
        time.setText(start != null && start.length() >= 16 ? start.substring(11, 16) : start);
        name.setText(item.getName());
        ProgramListItem.GuideItemState itemState = ProgramListItem.getItemState(item);
        if (itemState == ProgramListItem.GuideItemState.LIVE) {
            state.setText(R.string.article_program_live);
        } else if (itemState == ProgramListItem.GuideItemState.COMING_SOON) {
            state.setText(R.string.article_program_coming);
        } else {
            state.setText(R.string.article_program_replay);
        }
        // A startLong of 0 or less highlights no row at all, and an endLong of 0 or less lets a
        // matching start alone decide.
        boolean playing = startLong > 0 && item.getStartMillis() == startLong && (endLong <= 0 || item.getEndMillis() == endLong);
        int color = playing ? mainColor : context.getResources().getColor(R.color.article_program_text);
        time.setTextColor(color);
        name.setTextColor(color);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, true, ChatLiveProgramListAdapter.this);
            }
        });
    }
}
