/*
 * Lists the days of a programme guide as cells and keeps one selected index. setSelectedDay builds
 * the guide's title form from a yyyyMMdd day and looks for it among the items, falling back to the
 * middle item. It stores the index through setSelectedIndex, which redraws every cell, and then
 * passes the index to the DataInitCall. Tapping a cell only reports its position to the item click
 * listener; the selection itself changes only through these two setters.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.LiveProgramListReceiver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.interfaces.DataInitCall;

import java.util.Calendar;
import java.util.Locale;

/**
 * The days of a channel's programme guide (ChatLiveProgressListActivity): one cell per day, the
 * selected one marked; setSelectedDay picks the day and tells the call to show its programmes.
 */
public class ChatLiveProgramDateAdapter extends BaseRecyclerAdapter<LiveProgramListReceiver.ProgramWeekItem> {

    private DataInitCall call;
    private int selectedIndex;

    public ChatLiveProgramDateAdapter(Context context) {
        super(context);
    }

    public void setCall(DataInitCall call) {
        this.call = call;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /** day is yyyyMMdd; the guide's day titles read like "3月15日". Without a match the middle day (today) is chosen. */
    public void setSelectedDay(String day) {
        // The fallback is the middle day: with 7 items it is (7 - 1) / 2 = 3; with no items,
        // integer division gives (0 - 1) / 2 = 0.
        int index = (getItemCount() - 1) / 2;
        if (day != null && day.length() == 8) {
            // A month part "03" and a day part "15" lose their leading zeros through parseInt, so
            // the title searched for is "3月15日".
            String title = Integer.parseInt(day.substring(4, 6)) + "月" + Integer.parseInt(day.substring(6, 8)) + "日";
            for (int i = 0; i < getItemCount(); i++) {
                String t = getItem(i).getTitle();
                // A title that holds either the built form or the raw eight digits matches, and
                // the first match wins.
                if (t != null && (t.contains(title) || t.contains(day))) {
                    index = i;
                    break;
                }
            }
        }
        setSelectedIndex(Math.max(index, 0));
        // The call hears of the selection only when there is at least one day to show programmes
        // for.
        if (call != null && getItemCount() > 0) {
            call.onInitSelect(selectedIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_live_program_date_item, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveProgramListReceiver.ProgramWeekItem item = getItem(position);
        TextView week = holder.itemView.findViewById(R.id.programWeek);
        TextView date = holder.itemView.findViewById(R.id.programDate);
        week.setText(weekName(item.getWeek()));
        date.setText(item.getTitle());
        holder.itemView.setSelected(position == selectedIndex);
        week.setSelected(position == selectedIndex);
        date.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, true, ChatLiveProgramDateAdapter.this);
            }
        });
    }

    /** week is "0" (Sunday) to "6", as in the guide's answer. */
    private String weekName(String week) {
        String[] names = context.getResources().getStringArray(R.array.article_week_names);
        try {
            // The modulo sends 7 to Sunday's slot 0. A null or non-numeric week, or a short names
            // array, falls back to the raw text, or to "" for null.
            return names[Integer.parseInt(week) % 7];
        } catch (Exception e) {
            return week == null ? "" : week;
        }
    }
}
