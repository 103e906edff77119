/*
 * Feeds a 4-column channel grid in which channels are grouped by category. Each group is a row of
 * four header items with id 10086, then its channels, then blank items with id 1008611 that pad
 * the group to a multiple of 4. Adding or removing a channel rebuilds this layout in place through
 * sort and then refreshes the grid. The remove_position and lastAdded fields blank out the name of
 * one cell.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherAdapter extends BaseAdapter {

	/** 是否可见 */
	boolean isVisible = true;
	/** 要删除的position */
	public int remove_position = -1;
	public List<ChannelItem> channelList;
	private Context context;
	private TextView item_text;
	private GridView gridView;
	/** 最近添加的频道 */
	private ChannelItem lastAdded;

	public OtherAdapter(Context context, List<ChannelItem> channelList, GridView gridView) {
		this.context = context;
		this.channelList = channelList;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return null == channelList ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		if (null != channelList && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list may contain real channels, header items or blank items, and the branch below
		// depends on which one this is.
		final ChannelItem channel = getItem(position);
		// 10086 为分类标题占位项，1008611 为补齐一行的空白项
		if (channel.getId() == 10086 || channel.getId() == 1008611) {
			View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
			// Header items start on a multiple of 4, so only the first of each row of four shows
			// the category title. The other three are hidden, so the title spans the row.
			if (position % 4 == 0) {
				view.setVisibility(View.VISIBLE);
				view.findViewById(R.id.rl_subscribe).setVisibility(View.GONE);
				view.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.tv_title)).setText(channel.getCategoryName());
			} else {
				view.setVisibility(View.GONE);
			}
			return view;
		} else {

			View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
			view.findViewById(R.id.rl_subscribe).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tv_title).setVisibility(View.GONE);
			item_text = (TextView) view.findViewById(R.id.text_item);
			((TextView) view.findViewById(R.id.del)).setText("+");
			// Every rendered channel has its selected value reset to 0.
			channel.selected = 0;
			item_text.setText(channel.getName());
			// While the adapter is not visible, the most recently added channel shows an empty
			// label.
			if (!isVisible && channel == lastAdded) {
				item_text.setText("");
			}
			// The cell chosen for removal also shows an empty label until remove() runs.
			if (remove_position == position) {
				item_text.setText("");
			}
			return view;
		}
	}

	/** 获取频道列表 */
	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}

	/** 添加频道 */
	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		lastAdded = channel;
		// channelList must be an ArrayList, since the cast throws otherwise. Sorting places the
		// new channel inside its category group.
		sort((ArrayList<ChannelItem>) channelList);
		notifyDataSetChanged();
	}

	/** 按分类分组，每组前插入一行标题占位项，并用空白项补齐到 4 的倍数 */
	private void sort(ArrayList<ChannelItem> channelList) {
		Map<String, List<ChannelItem>> m = new HashMap<>(10);
		for (ChannelItem item : channelList) {
			// Old headers and blank items are skipped so that each rebuild starts from the real
			// channels only.
			if (item.getId() == 10086 || item.getId() == 1008611) {

				continue;
			}
			List<ChannelItem> mlist = m.get(item.getCategoryName());
			if (mlist == null) {
				List<ChannelItem> mi = new ArrayList<>();
				mi.add(item);
				m.put(item.getCategoryName(), mi);
			} else {
				mlist.add(item);
			}
		}
		channelList.clear();
		// HashMap key order is unspecified, so the order of the category groups may change after
		// any rebuild.
		for (String key : m.keySet()) {

			for (int i = 0; i < 4; i++) {
				ChannelItem channel = new ChannelItem();
				channel.setId(10086);
				channel.setCategoryName(key);
				channelList.add(channel);
			}
			channelList.addAll(m.get(key));
			if (m.get(key).size() % 4 == 0)
				continue;
			// Pads the group to a full row. For example, 5 channels gives 5 % 4 = 1, so 3 blank
			// items are added, and 4 headers + 5 channels + 3 blanks = 12 cells.
			for (int i = 0; i < 4 - m.get(key).size() % 4; i++) {
				ChannelItem channel = new ChannelItem();
				channel.setId(1008611);
				channelList.add(channel);
			}
		}
		Log.e("debug测试", new Gson().toJson(channelList));

	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除选中的频道 */
	public void remove() {
		// remove_position indexes the current list, headers included, and must come from
		// setRemove. The default of -1 makes List.remove throw.
		channelList.remove(remove_position);
		sort((ArrayList<ChannelItem>) channelList);
		remove_position = -1;
		notifyDataSetChanged();
	}

	/** 设置频道列表 */
	public void setListDate(List<ChannelItem> list) {
		// The new list replaces the old one as given. It is neither sorted nor announced with
		// notifyDataSetChanged.
		channelList = list;
	}

	/** 获取是否可见 */
	public boolean isVisible() {
		return isVisible;
	}

	/** 设置是否可见 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

}
