/*
 * Item decoration that draws group headers in a RecyclerView. The callback maps each adapter
 * position to a group id and a header text. getItemOffsets reserves topGap pixels above the first
 * item of each group, and onDraw paints the header text centered in that gap for each visible
 * child that starts a group. Both use isFirstInGroup, which compares a position's group id with
 * the previous one, so the items of one group must be consecutive and share one id.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.util.Utils;

/**
 * 支持分组的Decoration
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    //分组栏背景
    private Paint paint;

    //文字使用
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;

    //分组信息回调
    private DecorationCallback callback;

    /**
     * Header height in pixels, converted once from 44dp. Both the reserved offset and the drawn
     * header use it, so the two line up.
     */
    private int topGap;


    public SectionDecoration(Context context, DecorationCallback decorationCallback) {
        final Resources res = context.getResources();
        this.context = context;
        this.callback = decorationCallback;

        fontMetrics = new Paint.FontMetrics();
        paint = new Paint();
        // The header background is transparent, so drawRect lets the list background show behind
        // the text.
        paint.setColor(res.getColor(android.R.color.transparent));

        textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Utils.sp2px(context, 14));
        // The metrics are read after the text size is set, so they match 14sp. onDraw's vertical
        // centering relies on these values, which are read only this once.
        textPaint.getFontMetrics(fontMetrics);
        textPaint.setTextAlign(Paint.Align.LEFT);

        topGap = Utils.dip2px(context, 44);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int groupId = callback.getGroupId(position);
        // A negative group id means no header, and outRect keeps whatever the super call set.
        if (groupId < 0) {
            return;
        }
        // Example: group ids 1, 1, 2 at positions 0, 1, 2 give top offsets of 44dp, 0 and 44dp.
        if (position == 0 || isFirstInGroup(position)) {//同组第一个需要有偏移
            //top为分组栏高度
            outRect.top = topGap;
        } else {
            //其他不需要
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            int groupId = callback.getGroupId(position);
            // A child with a negative group id gets no header and is skipped.
            if (groupId < 0) {
                continue;
            }
            // This runs for every child with a non-negative group id, even those that start no
            // group, so the callback must return non-null text for each such position. Text is
            // uppercased, so "a" draws as "A".
            String textLine = callback.getGroupFirstLine(position).toUpperCase();
            if (position == 0 || isFirstInGroup(position)) {
                //自定义高度
                float top = view.getTop() - topGap;
                float bottom = view.getTop();
                float textY = (bottom - top) / 2 + top;
                // The header rectangle spans the topGap above the child's top edge, which is the
                // space reserved by getItemOffsets.
                c.drawRect(left, top, right, bottom, paint);
                //居中显示
                int x = left + (int) ((right - left - textPaint.measureText(textLine)) / 2);
                // 解决文字居中
                int y = (int) ((bottom - top) / 2 + top - (fontMetrics.ascent + fontMetrics.descent) / 2);
                // x centers the measured text width between the paddings. y moves the baseline
                // from the gap's middle by half of ascent plus descent, where ascent is negative.
                // For example, top 100, bottom 144, ascent -13 and descent 3 give y = 122 + 5 =
                // 127.
                c.drawText(textLine, x, y, textPaint);

            }
        }
    }

    //根据前一个数据判断该项是不是组内第一个
    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group. Negative positions return false without querying the
        // callback.
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        } else {
            int prevGroupId = callback.getGroupId(position - 1);
            int groupId = callback.getGroupId(position);
            return prevGroupId != groupId;
        }
    }

    /**
     * Supplies headers: a negative group id means no header, and getGroupFirstLine gives the
     * header text for a position.
     */
    public interface DecorationCallback {
        // 获取分组的first字母
        String getGroupFirstLine(int position);

        // 获取分组的ID
        int getGroupId(int position);
    }
}
