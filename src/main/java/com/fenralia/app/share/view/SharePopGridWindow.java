/*
 * Shows a full-width popup at the bottom of an activity, holding a grid of share entries and a
 * cancel button. The constructor inflates the layout, connects the grid to the inner adapter and
 * sends each tap to the listener set by setShareGirdListener. After a tap the popup closes while
 * clickDismiss is true, and cancel always closes it. Callers pass entries through
 * setShareGridAdaptorData and then call show. The adapter's list is the state that those calls and
 * the grid share.
 */
package com.fenralia.app.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.share.R;
import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: a grid of ShareGridItem entries sliding up from the bottom of an activity.
 * A tap goes to the listener with the entry's position, then the panel closes (unless
 * clickDismiss is off).
 */
public class SharePopGridWindow extends PopupWindow {
    protected Context context;
    protected View contentView;
    protected GridView gridView;
    protected GridAdapter adapter;
    /**
     * Null until setShareGirdListener is called; until then a tap only closes the popup, when
     * clickDismiss allows it.
     */
    protected AdapterView.OnItemClickListener shareGirdListener;
    /**
     * When false, the popup stays open after a grid tap, while the cancel button still closes it.
     */
    public boolean clickDismiss = true;

    public SharePopGridWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.share_pop_grid_window, null);
        gridView = contentView.findViewById(R.id.share_grid_view);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it still sees the popup showing.
                if (shareGirdListener != null) {
                    shareGirdListener.onItemClick(parent, view, position, id);
                }
                if (clickDismiss) {
                    dismiss();
                }
            }
        });
        contentView.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        // The popup is full width and as tall as its content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background must be set for touches outside the popup to dismiss it on older platform
        // versions; a transparent one adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setShareGirdListener(AdapterView.OnItemClickListener listener) {
        this.shareGirdListener = listener;
    }

    /**
     * The entries to show; the list is read as it is, so positions match the caller's list.
     */
    public void setShareGridAdaptorData(List<ShareGridItem> data) {
        // Null becomes an empty list, so getCount never meets null. The caller's list is kept by
        // reference, so later changes to it appear after the next notifyDataSetChanged, for
        // example in show.
        adapter.items = data == null ? new ArrayList<ShareGridItem>() : data;
        adapter.notifyDataSetChanged();
    }

    public void show(Activity activity) {
        // A null or finishing activity has no window to host the popup, so the call just returns.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Refreshes the rows so changes made to the shared list since setShareGridAdaptorData are
        // shown.
        adapter.notifyDataSetChanged();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    protected class GridAdapter extends BaseAdapter {
        List<ShareGridItem> items = new ArrayList<>();
        ColorStateList defaultBadgeColors;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ShareGridItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so the listener's id argument equals its position argument.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_grid_item, parent, false);
                // Read from a freshly inflated badge before any setTextColor call, so it holds the
                // layout's own colours to restore later.
                defaultBadgeColors = ((TextView) convertView.findViewById(R.id.share_item_badge)).getTextColors();
            }
            ShareGridItem item = getItem(position);
            ImageView icon = convertView.findViewById(R.id.share_item_icon);
            TextView title = convertView.findViewById(R.id.share_item_title);
            TextView badge = convertView.findViewById(R.id.share_item_badge);
            icon.setImageResource(item.icon);
            icon.setSelected(item.selected);
            title.setText(item.label);
            if (item.badgeCount > 0) {
                badge.setVisibility(View.VISIBLE);
                badge.setText(String.valueOf(item.badgeCount));
                // A badgeColor of 0 means "use the default". A recycled row may still carry an
                // earlier item's colour, so the default must be set back. For example, a row that
                // showed a red badge and is reused for an item with badgeColor 0 returns to the
                // layout colour.
                if (item.badgeColor != 0) {
                    badge.setTextColor(item.badgeColor);
                } else if (defaultBadgeColors != null) {
                    badge.setTextColor(defaultBadgeColors);
                }
            } else {
                // A badgeCount of zero or below hides the badge and frees its space.
                badge.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
