package com.fenralia.app.newsmodule.utils;

/**
 * Columns of the media grid of a list item, and the packing of (media count, span count) into one
 * RecyclerView view type.
 */
public class GridLayoutSpanCountUtils {

    /** 0 media: no grid; 1: one column; 2 or 4: two columns; otherwise three. */
    public static int calculateSpanCount(int count) {
        if (count <= 0) {
            return 0;
        }
        if (count == 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Like View.MeasureSpec: the mode sits in the top 8 bits (getMode returns it unshifted, callers
     * shift it down by 24), the size in the low 24 bits.
     */
    public static class ItemTypeSpec {
        private static final int MODE_SHIFT = 24;
        private static final int MODE_MASK = 0xFF << MODE_SHIFT;

        public static int makeItemTypeSpec(int mode, int size) {
            return ((mode << MODE_SHIFT) & MODE_MASK) | (size & ~MODE_MASK);
        }

        public static int getMode(int spec) {
            return spec & MODE_MASK;
        }

        public static int getSize(int spec) {
            return spec & ~MODE_MASK;
        }
    }
}
