/*
 * Binds recommendation records to a RecyclerView, one card per record showing a rounded cover
 * image and a title. Taps are forwarded, with the row position, to the click listener held by the
 * shared base adapter. Each cover's height is derived from the screen width, so cards keep the
 * same proportions on every screen size.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.bean.RecommendListBean;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CwListAdapter extends BaseRecyclerAdapter<RecommendListBean.PageRecordsBean> {

	public CwListAdapter(List<RecommendListBean.PageRecordsBean> data, Context context) {
		super(data, context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cw_item_recommend, parent, false);
		return new ViewHolder(context, v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// If the record at this position is null, every binding step is skipped, so the row keeps
		// whatever a recycled view last showed.
		if (getData() != null && getData().get(position) != null) {

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured when the row is bound, and the click reports that
					// value.
					itemClickListener.onItemClick(position, true, CwListAdapter.this);
				}
			});
			ImageView imgCover = holder.itemView.findViewById(R.id.img);
			ViewGroup.LayoutParams ol = imgCover.getLayoutParams();
			// Integer math runs left to right. For a 1080 px wide screen: 1080*110/375 = 316, then
			// 316*147/110 = 422 px high.
			ol.height = ScreenUtils.getScreenWidth(context) * 110 / 375 * 147 / 110;
			imgCover.setLayoutParams(ol);
			RecommendListBean.PageRecordsBean data = getData().get(position);
			// The placeholder and error drawables are the same, so a failed load looks like one
			// still loading. The corner radius is 2.5 dp converted to pixels.
			RequestOptions options = new RequestOptions().fitCenter()
					.placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
					.error(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
					.transform(new com.fenralia.app.assembly.views.GlideRoundTransform(context, Utility.dpToPx(context, 2.5f)));
			Glide.with(context).load(data.getLogo()).apply(options).into(imgCover);
			TextView title = holder.itemView.findViewById(R.id.title);
			title.setText(data.getTitle());
		}

	}

}
