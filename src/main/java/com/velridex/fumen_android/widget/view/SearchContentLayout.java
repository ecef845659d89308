/*
 * Lays out tappable tag chips in rows that wrap, filling each row left to right. setData rebuilds
 * one styled TextView per DisplayText and stores the item in the view's tag. Each click, throttled
 * to one per second, is passed with that item to whichever SearchContentListener is set at the
 * time of the click. onMeasure takes the whole size offered by the parent, and onLayout places the
 * children from their measured widths and the margins in their MarginLayoutParams.
 */
package com.velridex.fumen_android.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.util.Utils;
import com.velridex.widget.wheel.DisplayText;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchContentLayout extends ViewGroup {

    public void setContentListener(SearchContentListener listener) {
        this.listener = listener;
    }

    /**
     * Read only when a chip is clicked, so it may be set before or after setData.
     */
    private SearchContentListener listener;

    public SearchContentLayout(Context context) {
        this(context, null);
    }

    public SearchContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children declared in XML get margin-aware params, so the cast to MarginLayoutParams in
     * onLayout holds for them too.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Reports the size of both specs whatever their mode, so the view fills its allotted space
     * instead of shrinking to its rows. Children are measured against the same specs with their
     * margins left out.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x is the right edge of the last placed child and y is the top of the current row. row is
        // the lowest bottom edge seen so far, which becomes the top of the next row.
        int x = 0, y = 0, row = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();
            // Only the left margin is added, so neighbours sit one left margin apart and right
            // margins are never used.
            int left = x + margin.leftMargin;
            int right = left + child.getMeasuredWidth();
            x = right;
            int top = y + margin.topMargin;
            int bottom = top + child.getMeasuredHeight();

            // wrap to a new row below the lowest child so far
            if (right > getMeasuredWidth()) {
                // Example with a 300 px width, 100 px children and 13 px margins: the third child
                // would end at 339, so it restarts at left 13 with its top at row + 13. Rows are
                // therefore separated by one top margin.
                left = margin.leftMargin;
                right = left + child.getMeasuredWidth();
                x = right;

                top = row + margin.topMargin;
                bottom = top + child.getMeasuredHeight();
                y = row;
            }

            // Tracking the maximum bottom keeps the next row below the tallest child of the
            // current row, even when child heights differ.
            if (bottom > row) {
                row = bottom;
            }
            child.layout(left, top, right, bottom);
        }
    }

    public void setData(List<DisplayText> datas) {
        // Null or empty input returns before removeAllViews, so the chips already shown stay on
        // screen.
        if (NullUtils.isEmpty(datas)) {
            return;
        }
        this.removeAllViews();
        for (DisplayText d : datas) {
            // LinearLayout.LayoutParams extends MarginLayoutParams, which satisfies the cast in
            // onLayout. The 13 dp margin is set on every side, though onLayout reads only the left
            // and top margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int margin = Utils.dip2px(getContext(), 13);
            params.setMargins(margin, margin, margin, margin);
            final TextView showText = new TextView(getContext());
            showText.setPadding(Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 5), Utils.dip2px(getContext(), 10), Utils.dip2px(getContext(), 5));
            showText.setGravity(Gravity.CENTER);
            showText.setLayoutParams(params);
            showText.setTextColor(getResources().getColor(R.color.color_666666));
            showText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            showText.setText(d.displayText());
            showText.setBackgroundResource(R.drawable.shape_f0f0f0_28);
            // The tag carries the item back out in the click handler below.
            showText.setTag(d);
            showText.setClickable(true);
            // throttleFirst passes the first click and drops any others within the next second, so
            // a double tap calls the listener once.
            RxView.clicks(showText).
                    throttleFirst(1, TimeUnit.SECONDS).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (null != listener) {
                                listener.onClick(showText, (DisplayText) showText.getTag());
                            }
                        }
                    });
            this.addView(showText);
        }
    }

    public interface SearchContentListener {
        void onClick(View view, DisplayText text);
    }
}
