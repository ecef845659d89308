/*
 * Spaces grid cells by giving each item a left and bottom offset of space pixels, except items in
 * the first column, which get no left offset.
 */
package com.velridex.fumen_android.widget.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    /**
     * @param space     边距
     * @param spanCount 总列数
     */
    public GridSpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        // spanCount must match the layout's column count and must not be 0, since getItemOffsets
        // takes the position modulo it.
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //设置的是左和下边距
        outRect.left=outRect.bottom = space;
        //第一列不留左边距
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            // Position modulo spanCount is the column, so with spanCount 3, items 0, 3 and 6 land
            // here.
            outRect.left = 0;
        }
    }
}
