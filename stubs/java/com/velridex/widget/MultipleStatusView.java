/* Stand-in for the unserved com.velridex.widget MultipleStatusView: shows its own content or a loading, empty or error state. */
package com.velridex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {

    private View loadingView;
    private View emptyView;
    private View errorView;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called when the empty or error state is tapped. */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) loadingView = createStatus("加载中...", true, false);
        show(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) emptyView = createStatus("暂无数据", false, true);
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) errorView = createStatus("加载失败，点击重试", false, true);
        show(errorView);
    }

    /** Every child that is not a state view counts as content; null shows the content. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == emptyView || child == errorView;
            boolean visible = isStatus ? child == status : status == null;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private View createStatus(String text, boolean progress, boolean retry) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (progress) {
            layout.addView(new ProgressBar(getContext()));
        }
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(0xFF999999);
        label.setGravity(Gravity.CENTER);
        layout.addView(label);
        if (retry) {
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) retryListener.onClick(v);
                }
            });
        }
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }
}
