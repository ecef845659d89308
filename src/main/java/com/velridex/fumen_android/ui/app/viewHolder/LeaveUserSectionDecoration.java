/*
 * Draws a section header bar above the first item of each group in a RecyclerView list.
 * getItemOffsets reserves topGap pixels above each group's first item. onDraw paints into that gap
 * a divider line, a left-aligned title and a right-aligned subtitle, both taken from one
 * "title-subtitle" string. Group ids and header text come from the DecorationCallback, and a
 * negative id marks an item with no header.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.util.Utils;

public class LeaveUserSectionDecoration extends RecyclerView.ItemDecoration {

    private DecorationCallback callback;
    private Paint paint;
    private Paint linepaint;
    private TextPaint titleTextPaint;
    private TextPaint subTextPaint;
    /**
     * Header bar height, 44dp in pixels; getItemOffsets and onDraw use the same value, so the bar
     * fits the reserved gap.
     */
    private int topGap;
    private Paint.FontMetrics fontMetrics;
    private Paint.FontMetrics subFontMetrics;
    private Context context;

    public LeaveUserSectionDecoration(Context context, DecorationCallback callback) {
        super();
        Resources res = context.getResources();
        this.context = context;
        this.callback = callback;
        fontMetrics = new Paint.FontMetrics();
        subFontMetrics = new Paint.FontMetrics();
        paint = new Paint();
        paint.setColor(res.getColor(android.R.color.transparent));
        //初始化线画笔
        linepaint = new Paint();
        linepaint.setAntiAlias(true);
        linepaint.setStyle(Paint.Style.FILL);
        linepaint.setColor(res.getColor(R.color.divider_line));

        titleTextPaint = new TextPaint();
        titleTextPaint.setTypeface(Typeface.DEFAULT);
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setTextSize(Utils.sp2px(context, 16));
        titleTextPaint.setColor(res.getColor(R.color.color_333333));
        // Metrics are read once here, after the text size is set, and are later used to centre the
        // header text vertically.
        titleTextPaint.getFontMetrics(fontMetrics);
        titleTextPaint.setTextAlign(Paint.Align.LEFT);

        subTextPaint = new TextPaint();
        subTextPaint.setTypeface(Typeface.DEFAULT);
        subTextPaint.setAntiAlias(true);
        subTextPaint.setTextSize(Utils.sp2px(context, 13));
        subTextPaint.setColor(res.getColor(R.color.color_999999));
        subTextPaint.getFontMetrics(subFontMetrics);
        subTextPaint.setTextAlign(Paint.Align.LEFT);

        topGap = Utils.dip2px(context, 44);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        //为每组的第一个item在顶部留出空间，用来绘制分组bar（bar的内容在onDraw中绘制）
        long groupId = callback.getGroupId(pos);
        // With a negative id the item gets no extra top space.
        if (groupId < 0) return;
        if (pos == 0 || isFirstInGroup(pos)) {//同组的第一个才添加padding，达到拥有同一个bar的效果
            outRect.top = topGap;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(view);
            long groupId = callback.getGroupId(position);
            // A child with a negative group id is skipped; headers below it are still drawn.
            if (groupId < 0) continue;
            String textLine = callback.getGroupFirstLine(position);
            // Empty text becomes " - ", which split("-", -1) turns into [" ", " "], so both slots
            // draw a blank; "Sales-12" gives title "Sales" and subtitle "12", and any part after a
            // second "-" is dropped.
            if (textLine == null || textLine.isEmpty()) textLine = " - ";
            String[] titles = textLine.split("-", -1);
            // 没有"-"时副标题为空
            String subTitle = titles.length > 1 ? titles[1] : "";
            if (position == 0 || isFirstInGroup(position)) {//同组的第一个才添加padding，达到拥有同一个bar的效果
                // The bar sits in the gap reserved by getItemOffsets, directly above the child's
                // top edge.
                final float top = view.getTop() - topGap;
                final float bottom = view.getTop();//bar的底部位置
                float margin = Utils.dip2px(context, 13);

                c.drawLine(left, bottom - 1, right, bottom, linepaint);//这是title下方的线
                //计算文本的y坐标：(top+bottom)/2是中间位置，再减去(fontMetrics.ascent + fontMetrics.descent)/2使文字垂直居中
                int textY = Float.valueOf((bottom - top) / 2 + top - (fontMetrics.ascent + fontMetrics.descent) / 2).intValue();
                c.drawRect(left, top, right, bottom, paint);//绘制bar背景
                c.drawText(titles[0], left + margin, textY, titleTextPaint);//绘制文字
                // Right-aligns the subtitle: with right 1080, text width 120 and margin 39, x =
                // 1080 - 120 - 39 = 921.
                int textX2 = Float.valueOf(right - subTextPaint.measureText(subTitle) - margin).intValue();
                c.drawText(subTitle, textX2, textY, subTextPaint);//绘制文字
            }
        }
    }

    /**
     * Compares with the previous adapter position, not the previous visible child, so the result
     * does not depend on scrolling; negative positions are never first.
     */
    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        } else {
            // getGroupId returns int, so the round trip through long leaves the ids unchanged.
            int prevGroupId = Long.valueOf(callback.getGroupId(position - 1)).intValue();
            int groupId = Long.valueOf(callback.getGroupId(position)).intValue();
            return prevGroupId != groupId;//当前item的组名和前一个item的组名不同，说明当前item就是第一个。
        }
    }

    public interface DecorationCallback {
        String getGroupFirstLine(int pos);
        int getGroupId(int pos);
    }
}
