/* Stand-in helper for the unserved com.velridex.widget tab layouts: the row of tab labels they share. */
package com.velridex.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;

import java.util.List;

class TabStrip extends LinearLayout {

    static final int COLOR_SELECTED = 0xFF2F7CF6;
    static final int COLOR_NORMAL = 0xFF666666;

    private final boolean fill;
    private final boolean segment;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<? extends CustomTabEntity> entities;
    int current;
    OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs, boolean fill, boolean segment) {
        super(context, attrs);
        this.fill = fill;
        this.segment = segment;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
        if (segment) {
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(dp(4));
            border.setStroke((int) dp(1), COLOR_SELECTED);
            setBackground(border);
        }
    }

    float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    void setEntities(List<? extends CustomTabEntity> entities) {
        this.entities = entities;
        String[] titles = new String[entities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = entities.get(i).getTabTitle();
        }
        setTitles(titles);
    }

    /** Rebuilds one label per title; the selection is kept when still in range. */
    void setTitles(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i] == null ? "" : titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding((int) dp(fill ? 4 : 15), (int) dp(6), (int) dp(fill ? 4 : 15), (int) dp(6));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            addView(tab, fill ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(current < titles.length ? current : 0);
    }

    private void onTabClick(int index) {
        if (index == current) {
            if (listener != null) listener.onTabReselect(index);
            return;
        }
        select(index);
        if (listener != null) listener.onTabSelect(index);
    }

    /** Marks the tab as current without telling the listener. */
    void select(int index) {
        if (index < 0 || (index >= getChildCount() && getChildCount() > 0)) return;
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            if (segment) {
                tab.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(4));
                bg.setColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
                tab.setBackground(bg);
            } else {
                tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
            if (entities != null && i < entities.size()) {
                int icon = selected ? entities.get(i).getTabSelectedIcon() : entities.get(i).getTabUnselectedIcon();
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (segment || current >= getChildCount()) return;
        View tab = getChildAt(current);
        canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), getHeight() - dp(2),
                tab.getRight() - tab.getPaddingRight(), getHeight(), indicatorPaint);
    }
}
