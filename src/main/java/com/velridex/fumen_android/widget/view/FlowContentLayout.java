/*
 * Shows a list of DisplayText items as rounded text chips placed left to right in rows, wrapping
 * to a new row when a chip would pass the right edge. setData builds one styled TextView per item,
 * using the radius and color read in the constructor, and keeps the item as the view's tag. A
 * throttled click hands the view and its item to the current listener. onLayout places the chips
 * by tracking running right edges and the lowest bottom seen so far.
 */
package com.velridex.fumen_android.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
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

public class FlowContentLayout extends ViewGroup {
    private float itemRadius;
    private int itemColor;
    private SearchContentListener listener;

    public interface SearchContentListener {
        void onClick(View view, DisplayText displayText);
    }

    public void setContentListener(SearchContentListener listener) {
        this.listener = listener;
    }

    public FlowContentLayout(Context context) {
        this(context, null);
    }

    public FlowContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlowContentLayout);
        // fcl_item_radius is read as the corner radius, defaulting to 28dp converted to
        // pixels.
        itemRadius = array.getDimension(R.styleable.FlowContentLayout_fcl_item_radius, Utils.dip2px(getContext(), 28));
        // fcl_item_color is read as the chip background color; it falls back to the color_f0f0f0
        // resource.
        itemColor = array.getColor(R.styleable.FlowContentLayout_fcl_item_color, getResources().getColor(R.color.color_f0f0f0));
        array.recycle();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which onLayout needs for its cast; a
        // child carrying plain ViewGroup.LayoutParams would fail that cast.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // The spec sizes are used whatever the mode, so wrap_content takes all the space offered
        // and the view never grows to fit extra rows.
        setMeasuredDimension(sizeWidth, sizeHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // cr holds the previous child's right edge, rowTop the current row's top and layoutHeight
        // the lowest bottom so far. Padding and l, t are ignored, so rows start at this view's
        // top-left corner.
        int cl = 0, ct = 0, cb = 0, cr = 0;
        int rowTop = 0;
        int layoutHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Right margins are never added, so the gap between neighbours is only the later
            // chip's left margin.
            cl = cr + lp.leftMargin;
            cr = cl + child.getMeasuredWidth();
            ct = lp.topMargin + rowTop;
            cb = ct + child.getMeasuredHeight();
            // wrap to the next row below the lowest child so far
            if (cr > getMeasuredWidth()) {
                // Example with width 300, 13px margins and 100x40 chips: the first spans 13..113
                // at top 13 and the second 126..226. The third would end at 339, past 300, so it
                // moves to 13..113 with top 53 + 13 = 66.
                cl = 0 + lp.leftMargin;
                cr = cl + child.getMeasuredWidth();
                ct = layoutHeight + lp.topMargin;
                cb = ct + child.getMeasuredHeight();
                // Later chips in this row take this top. A chip wider than the view still wraps,
                // and so does the chip after it, which leaves the wide chip alone on a row that
                // overflows.
                rowTop = layoutHeight;
            }
            if (cb > layoutHeight) {
                layoutHeight = cb;
            }

            child.layout(cl, ct, cr, cb);
        }
    }


    /**
     * A null or empty list returns before removeAllViews, so the previous chips stay; any other
     * list replaces them all.
     */
    public void setData(List<? extends DisplayText> displayTexts) {
        if (NullUtils.isEmpty(displayTexts)) {
            return;
        }
        removeAllViews();
        for (final DisplayText displayText : displayTexts) {
            // LinearLayout.LayoutParams extends MarginLayoutParams, as the cast in onLayout needs;
            // of the 13dp margins only left and top are used there.
            LinearLayout.LayoutParams layoutParsm = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = Utils.dip2px(getContext(), 13);
            layoutParsm.setMargins(margin, margin, margin, margin);

            final TextView showText = new TextView(getContext());
            showText.setPadding(
                    Utils.dip2px(getContext(), 10),
                    Utils.dip2px(getContext(), 5),
                    Utils.dip2px(getContext(), 10),
                    Utils.dip2px(getContext(), 5));
            showText.setGravity(Gravity.CENTER);
            showText.setLayoutParams(layoutParsm);
            showText.setTextColor(getResources().getColor(R.color.color_666666));
            showText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            showText.setText(displayText.displayText());
            showText.setBackground(getBackgroundDrawable(itemColor, itemRadius));
            showText.setTag(displayText);
            showText.setClickable(true);
            // throttleFirst lets the first click through and drops further clicks on this chip for
            // one second. The listener is read at click time, so it may be set after setData.
            RxView.clicks(showText)
                    .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (FlowContentLayout.this.listener != null) {
                        FlowContentLayout.this.listener.onClick(showText, (DisplayText) showText.getTag());
                    }
                }
            });
            addView(showText);
        }
    }

    private GradientDrawable getBackgroundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
