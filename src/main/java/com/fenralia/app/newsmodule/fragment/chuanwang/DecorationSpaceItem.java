/*
 * Adds fixed pixel gaps between items of a linear RecyclerView along its scroll axis. The first
 * item gets a start gap before it, every later item gets the item gap before it, and the last item
 * also gets an end gap after it. Positions passed to the constructor as ignored get no offset at
 * all. The orientation must be one of the two LinearLayoutManager constants and is checked when
 * the decoration is built.
 */
package com.fenralia.app.newsmodule.fragment.chuanwang;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DecorationSpaceItem extends RecyclerView.ItemDecoration {

	private int mOrientation;

	public static final  int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

	public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

	int mSpace = 0;

	private int startSpace = 0;

	private int endSpace = 0;

	private List<Integer> ignorePositionList = new ArrayList<>();

	/**
	 * The spacing values are used directly as pixel offsets. Orientation is validated before the
	 * ignored positions are stored, so a bad value throws from the constructor.
	 */
	public DecorationSpaceItem(int orientation, int itemSpace, int startSpace, int endSpace, int... ignorePosition) {
		this.startSpace = startSpace;
		this.endSpace = endSpace;
		this.mSpace = itemSpace;
		setOrientation(orientation);
		for (int i = 0; i < ignorePosition.length; i++) {
			ignorePositionList.add(ignorePosition[i]);
		}
	}

	public DecorationSpaceItem(int orientation, int itemSpace) {
		// Adds no start or end gap and ignores no positions.
		this(orientation, itemSpace, 0, 0);
	}

	public void setOrientation(int orientation) {
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		} else {
			this.mOrientation = orientation;
		}
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// The last index comes from the adapter item count in the layout state. With a single
		// item, position 0 takes the first branch, so the end gap is never applied.
		int lastPosition = state.getItemCount() - 1;
		int position = parent.getChildLayoutPosition(view);
		// Ignored positions are explicitly zeroed, which also clears anything the superclass set.
		if (!ignorePositionList.contains(position)) {
			switch (mOrientation) {
				case HORIZONTAL_LIST:
					if (position == 0) {
						outRect.left = startSpace;
					} else if (position == lastPosition) {
						outRect.left = mSpace;
						outRect.right = endSpace;
					} else {
						outRect.left = mSpace;
					}
					break;
				case VERTICAL_LIST:
					if (position == 0) {
						outRect.top = startSpace;
					} else if (position == lastPosition) {
						outRect.top = mSpace;
						outRect.bottom = endSpace;
					} else {
						outRect.top = mSpace;
					}
					break;
			}
		} else {
			outRect.set(0, 0, 0, 0);
		}
	}
}
