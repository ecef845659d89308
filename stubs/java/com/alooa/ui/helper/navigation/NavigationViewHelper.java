/* Stand-in for the unserved com.alooa UI library's NavigationViewHelper: only the members this app calls. */
package com.alooa.ui.helper.navigation;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Styles the system navigation bar of one activity: its colour and top divider, or a translucent bar
 * with the content padded above it and a coloured view drawn behind it.
 */
public class NavigationViewHelper {
    private static final String TAG = "NavigationViewHelper";
    private final Activity mActivity;
    private boolean mLogEnable;
    private boolean mControlEnable;
    private boolean mTransEnable;
    private boolean mPlusNavigationViewEnable;
    private boolean mControlBottomEditTextEnable;
    private Drawable mDrawableTop;
    private int mNavigationViewColor;
    private int mNavigationLayoutColor;
    private View mBottomView;

    private NavigationViewHelper(Activity activity) {
        mActivity = activity;
    }

    public static NavigationViewHelper with(Activity activity) {
        return new NavigationViewHelper(activity);
    }

    public NavigationViewHelper setLogEnable(boolean enable) {
        mLogEnable = enable;
        return this;
    }

    /** Whether init() touches the navigation bar at all. */
    public NavigationViewHelper setControlEnable(boolean enable) {
        mControlEnable = enable;
        return this;
    }

    /** A translucent bar with the content drawn under it. */
    public NavigationViewHelper setTransEnable(boolean enable) {
        mTransEnable = enable;
        return this;
    }

    /** With a translucent bar, a view in the bar's colours is drawn behind it. */
    public NavigationViewHelper setPlusNavigationViewEnable(boolean enable) {
        mPlusNavigationViewEnable = enable;
        return this;
    }

    /** The window resizes for the keyboard, so inputs at the bottom move up with it. */
    public NavigationViewHelper setControlBottomEditTextEnable(boolean enable) {
        mControlBottomEditTextEnable = enable;
        return this;
    }

    /** Drawn along the top of the bar; its bounds' height is the line's height. */
    public NavigationViewHelper setNavigationViewDrawableTop(Drawable drawable) {
        mDrawableTop = drawable;
        return this;
    }

    public NavigationViewHelper setNavigationViewColor(int color) {
        mNavigationViewColor = color;
        return this;
    }

    /** The colour under the bar's own colour in the view drawn behind a translucent bar. */
    public NavigationViewHelper setNavigationLayoutColor(int color) {
        mNavigationLayoutColor = color;
        return this;
    }

    /** The content view padded by the bar's height when the bar is translucent. */
    public NavigationViewHelper setBottomView(View view) {
        mBottomView = view;
        return this;
    }

    public void init() {
        if (!mControlEnable) {
            log("navigation control disabled");
            return;
        }
        Window window = mActivity.getWindow();
        if (mControlBottomEditTextEnable
                && (window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == 0) {
            window.setSoftInputMode(window.getAttributes().softInputMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (!mTransEnable) {
            window.setNavigationBarColor(mNavigationViewColor);
            if (Build.VERSION.SDK_INT >= 28 && mDrawableTop instanceof ColorDrawable) {
                window.setNavigationBarDividerColor(((ColorDrawable) mDrawableTop).getColor());
            }
            log("navigation bar colour set");
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        int height = navigationBarHeight();
        if (mBottomView != null) {
            mBottomView.setPadding(mBottomView.getPaddingLeft(), mBottomView.getPaddingTop(),
                    mBottomView.getPaddingRight(), mBottomView.getPaddingBottom() + height);
        }
        if (mPlusNavigationViewEnable && height > 0 && window.getDecorView() instanceof FrameLayout) {
            LinearLayout plus = new LinearLayout(mActivity);
            plus.setOrientation(LinearLayout.VERTICAL);
            plus.setBackgroundColor(mNavigationLayoutColor);
            if (mDrawableTop != null) {
                View line = new View(mActivity);
                line.setBackground(mDrawableTop);
                plus.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(1, mDrawableTop.getBounds().height())));
            }
            View bar = new View(mActivity);
            bar.setBackgroundColor(mNavigationViewColor);
            plus.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ((FrameLayout) window.getDecorView()).addView(plus, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        log("translucent navigation bar, height " + height);
    }

    private static int navigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private void log(String message) {
        if (mLogEnable) {
            Log.d(TAG, mActivity.getClass().getSimpleName() + ": " + message);
        }
    }
}
