/*
 * ViewPager whose only change is in touch interception: if the framework throws
 * IllegalArgumentException there, the pager declines to intercept instead of crashing. Both
 * constructors pass straight through, so the view can be built in code or inflated from XML.
 */
package com.velridex.fumen_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看大图用的 ViewPager：缩放手势时 ViewPager 会抛 IllegalArgumentException（pointerIndex out of range），
 * 这里吞掉异常，当作不拦截。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Any other exception still propagates; only IllegalArgumentException is caught.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A second finger lifting mid-zoom leaves a stale pointer index; the event simply goes
            // on to the zoomed image.
            return false;
        }
    }
}
