/*
 * A bottom-anchored dialog with two modes chosen by the constructor. In detail mode it shows a
 * program's title, count, country, year, tags, directors, actors and summary. In picker mode it
 * shows an episode grid backed by CwNumAdapter. Both modes size the window to full width and to
 * the real screen height minus the status bar and a caller-supplied offset, so the sheet fills the
 * area below that offset. In the picker, a tap notifies the supplied callback, moves the single
 * checked flag to the tapped entry, posts the list on the default EventBus and redraws the grid.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.bean.DetailBean;
import com.fenralia.app.newsmodule.bean.NumsBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntroduceDialog extends Dialog {
	/**
	 * Only the picker constructor sets this; detail mode never reads it.
	 */
	private BaseOnClickListener baseOnClickListener;

	public IntroduceDialog(@NonNull Context context, Integer height, DetailBean.DataBean introduceData, String count) {
		super(context, R.style.Bottom_Dialog);
		// The content view must be set before init, because init looks up views in this layout.
		setContentView(R.layout.dialog_introduce_chuanwang);
		init(height, introduceData, count);
	}

	public IntroduceDialog(@NonNull FragmentActivity activity, int height, List<NumsBean> data, int type, BaseOnClickListener bos) {
		super(activity, R.style.Bottom_Dialog);
		setContentView(R.layout.dialog_introduce_chuanwang_yong1);
		this.baseOnClickListener = bos;
		initXJ(activity, height, data, type);
	}

	private void initXJ(FragmentActivity activity, Integer height, List<NumsBean> data, int type) {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		// For example, a 2340 px real height, an 80 px status bar and a 700 px offset give a 1560
		// px tall sheet. Real metrics include system bar areas that plain metrics would leave out.
		params.height = dm.heightPixels - StatusBarUtil.getStatusBarHeight(getContext()) - height;
		window.setAttributes(params);
		ImageView close = findViewById(R.id.close);
		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		CwNumAdapter numAdapter;
		// Type 23 shows number-only chips, six per row; any other type is treated as the titled
		// variant.
		if (type == 23) {
			numAdapter = new CwNumAdapter(data, activity, type);
			recyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
			// ItemSpace only adjusts columns when spanCount is 3, so passing 6 here adds just the
			// vertical gaps.
			recyclerView.addItemDecoration(new ItemSpace(activity, 20, 0, 0, 0, 6));
		} else {
			// Variant 67 selects the variety1 layout with the default colors.
			numAdapter = new CwNumAdapter(data, activity, type, 67);
			recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
			// Three columns engage ItemSpace's column insets, plus 14 dp vertical gaps.
			recyclerView.addItemDecoration(new ItemSpace(activity, 14, 0, 0, 0, 6));
		}
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(numAdapter);
		numAdapter.setItemClickListener((position, isItem, adapter) -> {
			// The callback runs before the flags change, so it still sees the previous selection.
			baseOnClickListener.onClick(position);
			// Exactly one entry ends up checked, whichever it was before.
			for (int i = 0; i < data.size(); i++) {
				if (i == position) {
					data.get(i).setChecked(true);
				} else {
					data.get(i).setChecked(false);
				}
			}
			// The same list instance the grid uses is posted, so subscribers see the updated
			// checked flags.
			EventBus.getDefault().post(data);
			// A full refresh is needed because both the old and the new selection change
			// appearance.
			numAdapter.notifyDataSetChanged();
		});
		close.setOnClickListener(v -> dismiss());
	}

	protected void init(int height, DetailBean.DataBean data, String count) {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		// Same sizing rule as the picker mode.
		params.height = dm.heightPixels - StatusBarUtil.getStatusBarHeight(getContext()) - height;
		window.setAttributes(params);
		TextView title = findViewById(R.id.tvTitle);
		TextView tvCount = findViewById(R.id.tvCount);
		TextView tvAdd = findViewById(R.id.tv_meiguo);
		TextView tvDaoyan = findViewById(R.id.tv_daoyan);
		TextView tvZhuyan = findViewById(R.id.tv_zhuyan);
		TextView tvIntroduce = findViewById(R.id.tvIntroduce);
		ImageView close = findViewById(R.id.close);
		title.setText(data.getTitle());
		tvCount.setText(count);
		tvIntroduce.setText(data.getHkkpprogramDto().getHkkpprogram().getSummaryShort());
		StringBuilder stringBuilder = new StringBuilder();
		// The pattern matches four slashes followed by any one character, and only the first match
		// is removed. The remaining text is split on commas.
		int m = data.getTag().replaceFirst("////.", "").split(",").length;
		String[] strings = data.getTag().replaceFirst("////.", "").split(",");
		for (int t = 0; t < m; t++) {
			if (t == 0) {
				stringBuilder.append(strings[t]);
			} else {
				stringBuilder.append(" ");
				stringBuilder.append(strings[t]);
			}
			// Stops after the fourth tag, so "a,b,c,d,e" becomes "a b c d".
			if (t == 3) {
				break;
			}
		}
		String s = "";
		// Country and year are joined with " · " when both are present, or either one is used
		// alone. For example, a country with year 2020 gives the country name followed by " ·
		// 2020".
		if (data.getHkkpprogramDto().getHkkpprogram().getCountry() != null && !data.getHkkpprogramDto().getHkkpprogram().getCountry().equals("")) {
			s = data.getHkkpprogramDto().getHkkpprogram().getCountry();
		}
		if (data.getHkkpprogramDto().getHkkpprogram().getYear() != null && !data.getHkkpprogramDto().getHkkpprogram().getYear().equals("")) {
			if (s.equals("")) {
				s = data.getHkkpprogramDto().getHkkpprogram().getYear();
			} else {
				s = s + " · " + data.getHkkpprogramDto().getHkkpprogram().getYear();
			}
		}
		// When neither country nor year is set, the line starts with a single space before the
		// tags.
		tvAdd.setText(s + " " + stringBuilder.toString());
		String directors = data.getHkkpprogramDto().getHkkpprogram().getDirector();
		// A null or empty director or actor value falls back to the fixed placeholder text before
		// the label is added.
		if (directors == null || "".equals(directors)) {
			directors = "暂无";
		}

		String actors = data.getHkkpprogramDto().getHkkpprogram().getActors();
		if (actors == null || "".equals(actors)) {
			actors = "暂无";
		}

		tvDaoyan.setText("导演：" + directors);
		tvZhuyan.setText("主演：" + actors);
		close.setOnClickListener(v -> dismiss());
	}

}
