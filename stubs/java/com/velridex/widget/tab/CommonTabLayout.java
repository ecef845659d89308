/* Stand-in for the unserved com.velridex.widget CommonTabLayout: equal-width tabs with title, optional icon and underline. */
package com.velridex.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true, false);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        setEntities(tabEntities);
    }

    public void setCurrentTab(int position) {
        select(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
