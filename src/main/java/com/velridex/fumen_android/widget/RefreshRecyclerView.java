/*
 * A FrameLayout that stacks a hidden no-data layout under a SmartRefreshLayout, which wraps a
 * RecyclerView created in code. Callers reach the list and the refresh layout through the getters
 * and set adapters and listeners there. After changing data they call notifyDataSetChanged, which
 * refreshes the adapter and then hides the RecyclerView in favour of the no-data layout when there
 * are no items. The three child views are created once at construction and are never replaced.
 */
package com.velridex.fumen_android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 集成无数据div和刷新功能的RecyclerView
 */
public class RefreshRecyclerView extends FrameLayout {

    /**
     * 无数据View
     */
    private View emptyDataView;

    /**
     * recyclerview
     */
    private RecyclerView recyclerView;

    /**
     * 刷新组件，包含RecyclerView
     */
    private SmartRefreshLayout smartRefreshLayout;

    public RefreshRecyclerView(@NonNull Context context) {
        // Passing null attrs routes code-built instances through the same constructor, so initView
        // runs once on either path.
        this(context, null);
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        // Inflating with a null root drops the layout's own root params, so match-parent params
        // are set explicitly on the next lines.
        emptyDataView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyDataView.setLayoutParams(params);
        // The no-data view is added first, so the refresh layout added after it sits above it in
        // the FrameLayout's drawing order. It starts hidden.
        addView(emptyDataView);
        emptyDataView.setVisibility(GONE);

        smartRefreshLayout = new SmartRefreshLayout(getContext());
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        smartRefreshLayout.setLayoutParams(params);
        addView(smartRefreshLayout);
        // The classic header and footer give pull-down refresh and pull-up load-more indicators
        // without any setup by callers.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        recyclerView = new RecyclerView(getContext());
        // A fixed id lets the RecyclerView be found by findViewById and lets it save and restore
        // its state like a view declared in XML.
        recyclerView.setId(R.id.refresh_recycler_view);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The RecyclerView becomes the refresh layout's scrolling content, so pull gestures act on
        // it.
        smartRefreshLayout.addView(recyclerView);

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * 设置适配器notifyDataSetChange
     */
    public void notifyDataSetChanged() {
        // The adapter is notified first, then the item count decides what to show. For example, 3
        // items show the list, while 0 items or no adapter at all show the no-data view.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            if (recyclerView.getAdapter().getItemCount() > 0) {
                emptyDataView.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
            } else {
                this.displayEmptyDataView();
            }
        } else {
            this.displayEmptyDataView();
        }
    }

    /**
     * 显示无数据界面
     */
    public void displayEmptyDataView() {
        // Only the RecyclerView is hidden here; the refresh layout keeps its visibility.
        // notifyDataSetChanged undoes this once items exist.
        emptyDataView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
    }
}
