package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing is given in dp and converted to px once, during construction. Every item gets top and
 * bottom; left and right apply only when spanCount is 3.
 */
public class ItemSpace extends RecyclerView.ItemDecoration {
	private int top;
	private int firstTop;
	private int endBottom;
	private int bottom;
	private int left;
	private int right;
	private int spanCount;

	private Context context;

	public ItemSpace(int top, int bottom, int left, int right) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
		dpToPx();
	}

	public ItemSpace(Context context, int top, int bottom, int left, int right, int spanCount) {
		this.context = context;
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
		this.spanCount = spanCount;
		dpToPx();
	}

	/**
	 * Converts the stored values in place, so a second call would scale them twice. The
	 * constructors without a Context pass a null context here.
	 */
	private void dpToPx() {
		left = DensityUtil.dip2px(context, left);
		right = DensityUtil.dip2px(context, right);
		bottom = DensityUtil.dip2px(context, bottom);
		top = DensityUtil.dip2px(context, top);
		firstTop = DensityUtil.dip2px(context, firstTop);
		endBottom = DensityUtil.dip2px(context, endBottom);
	}


	public ItemSpace(int top, int bottom, int left, int right, int firstTop, int endBottom) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
		this.firstTop = firstTop;
		this.endBottom = endBottom;
		dpToPx();
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		outRect.left = 0;
		outRect.right = 0;
		outRect.bottom = bottom;
		outRect.top = top;

		// With three columns, the outer columns get a fixed 13 dp outer edge and the middle column
		// gets left and right. Any other spanCount value adds no horizontal offset.
		if (spanCount == 3) {
			switch (parent.getChildAdapterPosition(view) % spanCount) {
				case 0:
					outRect.left = DensityUtil.dip2px(context, 13f);
					break;
				case 1:
					outRect.left = left;
					outRect.right = right;
					break;
				case 2:
					outRect.right = DensityUtil.dip2px(context, 13f);
					break;
			}
		}
	}
}
