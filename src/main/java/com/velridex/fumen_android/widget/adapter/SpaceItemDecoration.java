/*
 * Adds a fixed gap below each RecyclerView item and paints the gaps between visible rows in one
 * color.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private Paint dividerPaint;

    public SpaceItemDecoration(Context context, int space) {
        this(context, space , 0);
    }

    public SpaceItemDecoration(Context context, int space, int color) {
        this.space = space;
        dividerPaint = new Paint();
        // The color argument is treated as a color resource id; zero or a negative value falls
        // back to transparent, so the gap is reserved but nothing visible is drawn.
        if (color <= 0)
            dividerPaint.setColor(context.getResources().getColor(android.R.color.transparent));
        else
            dividerPaint.setColor(context.getResources().getColor(color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Stops one short of the last child, so the last visible row gets its bottom offset but no
        // strip; with one or no children nothing is painted.
        for (int i = 0; i < childCount -1; i++) {
            final View child = parent.getChildAt(i);
            int top = child.getBottom() ;
            int bottom = child.getBottom() + space;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
