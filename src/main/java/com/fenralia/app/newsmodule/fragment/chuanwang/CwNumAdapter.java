/*
 * Renders numbered entries as selectable chips for a picker grid, in one of two looks chosen at
 * construction. Type 23 shows only the number; type 25 shows an ordinal label built by num2Chinese
 * plus a title. The optional second code picks a layout variant (66 or 67), and 66 also picks a
 * different set of colors and backgrounds. Each entry's checked flag decides its highlight, so
 * callers change the flags and refresh the adapter. Every tap is forwarded with its position to
 * the base adapter's click listener.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.bean.NumsBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CwNumAdapter extends BaseRecyclerAdapter<NumsBean> {
	/**
	 * Selects the layout and the binding for every row; only 23 and 25 are handled below.
	 */
	private int type;
	/**
	 * Variant code: 66 and 67 select the variety1 layout, and 66 also selects the alternate
	 * colors. The three-argument constructor leaves it at 0.
	 */
	private int mType;

	public CwNumAdapter(List<NumsBean> data, Context context, int type) {
		super(data, context);
		this.type = type;
	}

	public CwNumAdapter(List<NumsBean> data, Context context, int type, int type1) {
		super(data, context);
		this.type = type;
		this.mType = type1;
	}

	/**
	 * Every row reports the same view type, so holders are reused freely across the whole list.
	 */
	@Override
	public int getItemViewType(int position) {
		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		if (type == 23) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cw_item_tv, parent, false);
		} else if (type == 25) {
			if (mType == 66 || mType == 67) {
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cw_item_variety1, parent, false);
			} else {
				v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cw_item_variety, parent, false);
			}
		}
		return new ViewHolder(context, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (type == 23) {
			// The first chip gets a different leading padding from the rest so the row starts with
			// its own inset.
			if (position == 0) {
				holder.itemView.setPadding(holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen11), 0, 0, 0);
			} else
				holder.itemView.setPadding(holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen9), 0, 0, 0);
			TextView tvNum = holder.itemView.findViewById(R.id.tvNum);
			tvNum.setText(getData().get(position).getNum());
			// Only 66 uses the alternate backgrounds. Any other code, including 67, gets the
			// default colors.
			if (mType == 66) {
				if (getData().get(position).isChecked()) {
					tvNum.setTextColor(0xff00788F);
					tvNum.setBackgroundResource(R.drawable.corner5_white1);
				} else {
					tvNum.setTextColor(0xffffffff);
					tvNum.setBackgroundResource(R.drawable.corner5_gray1);
				}
			} else {
				if (getData().get(position).isChecked()) {
					tvNum.setTextColor(0xff00788F);
					tvNum.setBackgroundResource(R.drawable.corner5_white);
				} else {
					tvNum.setTextColor(0xff000000);
					tvNum.setBackgroundResource(R.drawable.corner5_gray);
				}
			}

			// The position is fixed at bind time. Callers refresh the whole adapter after a
			// selection, which rebinds these listeners.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(position, true, CwNumAdapter.this);
				}
			});
		} else if (type == 25) {
			if (position == 0) {
				holder.itemView.setPadding(holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen11), 0, 0, 0);
			} else
				holder.itemView.setPadding(holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen10), 0, 0, 0);
			TextView tvNum = holder.itemView.findViewById(R.id.tvNum);
			TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
			LinearLayout itemBg = holder.itemView.findViewById(R.id.item_bg);

			// The raw number is turned into an ordinal label, e.g. "5" gives 第五集 and "12" gives
			// 第十二集. A value that fails to parse, or is too large for num2Chinese, falls back to
			// the raw text.
			try {
				tvNum.setText("第" + num2Chinese(Integer.valueOf(getData().get(position).getNum())) + "集");
			} catch (Exception e) {
				tvNum.setText(getData().get(position).getNum());
			}
			if (mType == 66) {
				if (getData().get(position).isChecked()) {
					tvNum.setTextColor(Color.parseColor("#47887B"));
					tvTitle.setTextColor(Color.parseColor("#47887B"));
					itemBg.setBackgroundResource(R.drawable.corner5_white1);
				} else {
					tvNum.setTextColor(0xffffffff);
					tvTitle.setTextColor(0xffffffff);
					itemBg.setBackgroundResource(R.drawable.corner5_gray1);
				}
			} else {
				if (getData().get(position).isChecked()) {
					tvNum.setTextColor(Color.parseColor("#47887B"));
					tvTitle.setTextColor(Color.parseColor("#47887B"));
					itemBg.setBackgroundResource(R.drawable.corner5_blue);
				} else {
					tvNum.setTextColor(Color.parseColor("#8B8B8B"));
					tvTitle.setTextColor(Color.parseColor("#8B8B8B"));
					itemBg.setBackgroundResource(R.drawable.cw_corner5_white);
				}
			}
			tvTitle.setText(getData().get(position).getTitle());

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(position, true, CwNumAdapter.this);
				}
			});
		}
	}

	/**
	 * Builds Chinese numerals for a positive int by reading decimal digits from lowest to highest
	 * and prepending each digit with its place unit. Only four place units exist, so five or more
	 * digits index past unitArr and throw.
	 */
	public static String num2Chinese(int num) {
		// Values 10 to 19 drop the leading one, e.g. 12 becomes 十二 and 10 becomes 十.
		if (num >= 10 && num < 20) {
			return "十" + num2Chinese(num % 10);
		}
		String[] hanArr = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
		String[] unitArr = {"", "十", "百", "千"};
		// True while the lower digits written so far are all zeros or nothing yet, so trailing
		// zeros are omitted and a run of zeros collapses to one 零.
		boolean unitPos = true;
		StringBuilder stringBuilder = new StringBuilder();
		int p = 0;
		while (num > 0) {
			int digit = num % 10;
			if (digit == 0) {
				if (!unitPos) {
					// a single zero between non-zero digits
					stringBuilder.insert(0, hanArr[digit]);
					unitPos = true;
				}
			} else {
				unitPos = false;
				// Trace of 105: 5 gives 五, then 0 inserts 零, then 1 inserts 一百, giving 一百零五. For
				// 20, the initial zero is skipped, giving 二十.
				stringBuilder.insert(0, hanArr[digit] + unitArr[p]);
			}
			p++;
			// Drops the lowest digit, like integer division by 10.
			num = (int) Math.floor(num / 10F);
		}
		return stringBuilder.toString();
	}
}
