/* Stand-in for the unserved com.scwang.smartrefresh SmartRefreshLayout 1.x API: only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Container around one content view (a list). Pulling down at the top of the content, or
 * autoRefresh(), starts a refresh; pulling up at its end starts a load-more. Each calls its listener
 * once and lasts until finishRefresh / finishLoadMore; the header or footer is shown meanwhile.
 * No animation.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private int mState = STATE_NONE;

    private float mDownY;
    /** 1 while a pull-down is tracked, -1 for a pull-up, 0 otherwise. */
    private int mPull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull that triggers a refresh or load-more is a fixed 60 dp here, while the library
        // triggers once the header or footer has been dragged out by its own height times a
        // trigger rate.
        mTriggerDistance = Math.round(60 * getResources().getDisplayMetrics().density);
    }

    // ---- setup ----

    public SmartRefreshLayout setRefreshHeader(View header) {
        // Any View is accepted and is only shown or hidden with the state, while the library takes
        // a RefreshHeader (or RefreshFooter) and drives it through the pull and its animations.
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(mState == STATE_REFRESHING ? VISIBLE : GONE);
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(View footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        footer.setVisibility(mState == STATE_LOADING ? VISIBLE : GONE);
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a listener turns load-more on, unless setEnableLoadMore decided it. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    // ---- state ----

    /** Starts a refresh as if pulled; the listener runs on the next main-loop turn. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != STATE_NONE) {
            return false;
        }
        setState(STATE_REFRESHING);
        mHandler.post(() -> {
            if (mState == STATE_REFRESHING && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    private void startRefresh() {
        setState(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(STATE_LOADING);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(int state) {
        mState = state;
        if (mHeader != null) {
            mHeader.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header disappears at once in this stub, while the library's no-argument
        // finishRefresh keeps the header visible a short while and then animates it away.
        if (mState == STATE_REFRESHING) {
            setState(STATE_NONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /** Ends the load-more after delayed ms; noMoreData then stops further load-more. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        Runnable finish = () -> {
            if (mState == STATE_LOADING) {
                setState(STATE_NONE);
            }
            if (noMoreData) {
                setNoMoreData(true);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    // ---- gesture ----

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private int pullDirection(float dy) {
        View content = content();
        if (mState != STATE_NONE || content == null) {
            return 0;
        }
        if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullDirection(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    mPull = pullDirection(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // In this stub the content never moves with the finger, and the outcome is decided
                // only on release, while in the library the header or footer follows the drag as
                // it happens.
                if (mPull == 1 && dy >= mTriggerDistance) {
                    startRefresh();
                } else if (mPull == -1 && -dy >= mTriggerDistance) {
                    startLoadMore();
                }
                mPull = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                return true;
            default:
                return true;
        }
    }

    // ---- layout: header, content, footer stacked; the content takes what the bars leave ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        int used = vPad;
        for (View bar : new View[]{mHeader, mFooter}) {
            if (bar != null && bar.getVisibility() != GONE) {
                measureChildWithMargins(bar, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                used += bar.getMeasuredHeight();
            }
        }
        int width = 0;
        int height = used;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int left = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - used);
            content.measure(
                    getChildMeasureSpec(widthMeasureSpec, hPad + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(left, mode), lp.topMargin + lp.bottomMargin, lp.height));
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + hPad;
            height += content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int y = getPaddingTop();
        if (mHeader != null && mHeader.getVisibility() != GONE) {
            mHeader.layout(left, y, left + mHeader.getMeasuredWidth(), y + mHeader.getMeasuredHeight());
            y += mHeader.getMeasuredHeight();
        }
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int top = y + lp.topMargin;
            content.layout(left + lp.leftMargin, top, left + lp.leftMargin + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            y = top + content.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mFooter != null && mFooter.getVisibility() != GONE) {
            mFooter.layout(left, y, left + mFooter.getMeasuredWidth(), y + mFooter.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
