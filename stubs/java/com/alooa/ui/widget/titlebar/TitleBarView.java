/* Stand-in for the unserved com.alooa UI kit's title bar: a status-bar strip over a row with a
   back text on the left, the main title in the middle and an action text on the right. Only the
   members this app calls. */
package com.alooa.ui.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {

    private final View mStatusView;
    private final TextView mLeftText;
    private final TextView mTitleText;
    private final TextView mRightText;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        mStatusView = new View(context);
        int statusId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = statusId > 0 ? getResources().getDimensionPixelSize(statusId) : (int) (24 * density);
        addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, statusHeight));
        FrameLayout row = new FrameLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        int padding = (int) (12 * density);
        mLeftText = newText(context, 15, padding);
        mLeftText.setText("<");
        mLeftText.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        row.addView(mLeftText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        mTitleText = newText(context, 17, padding);
        row.addView(mTitleText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRightText = newText(context, 15, padding);
        mRightText.setVisibility(GONE);
        row.addView(mRightText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private static TextView newText(Context context, int sp, int padding) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        mTitleText.setText(text);
        return this;
    }

    public TitleBarView setTitleMainText(int resId) {
        mTitleText.setText(resId);
        return this;
    }

    public CharSequence getTitleMainText() {
        return mTitleText.getText();
    }

    public TitleBarView setTitleMainTextColor(int color) {
        mTitleText.setTextColor(color);
        return this;
    }

    public TitleBarView setLeftVisible(boolean visible) {
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        mRightText.setText(text);
        return this;
    }

    public TitleBarView setRightVisible(boolean visible) {
        mRightText.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
        return this;
    }

    /** Alpha (0-255) of the dark strip drawn behind the status bar. */
    public TitleBarView setStatusAlpha(int alpha) {
        mStatusView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        return this;
    }

    /** Dark status-bar icons on a light title bar when true; light icons otherwise. */
    public boolean setStatusBarLightMode(boolean lightMode) {
        if (!(getContext() instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = ((Activity) getContext()).getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
