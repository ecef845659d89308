/* Stand-in for the unserved com.velridex.widget SegmentTabLayout: a bordered segmented control of text tabs. */
package com.velridex.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.velridex.widget.tab.listener.OnTabSelectListener;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true, true);
    }

    public void setTabData(String[] titles) {
        setTitles(titles);
    }

    public void setCurrentTab(int position) {
        select(position);
    }

    public int getCurrentTab() {
        return current;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
