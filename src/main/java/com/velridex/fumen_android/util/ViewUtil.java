/*
 * Shared setup for list screens built on SmartRefreshLayout and BaseQuickAdapter. One helper
 * attaches the classic header and footer and the caller's refresh and load-more listeners. The
 * three adapter helpers inflate an empty, loading or error layout and hand it to the adapter as
 * its empty view. Because all three use the same slot, whichever is called last decides what an
 * empty list shows. A screen can therefore call the loading helper before a request and the empty
 * or error helper after it.
 */
package com.velridex.fumen_android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ViewUtil {

    private ViewUtil() {
    }

    /**
     * view 初始化
     */
    public static void initRefreshLayout(SmartRefreshLayout smartRefreshLayout,
                                         Context context,
                                         OnRefreshListener onRefreshListener,
                                         OnLoadMoreListener onLoadMoreListener) {
        // The header is the pull-down refresh indicator and the footer the pull-up load-more
        // indicator; each is built from the given context.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // The listeners are stored as given. Which one fires depends on the user's gesture
        // direction.
        smartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        smartRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * 适配器显示空数据占位图
     *
     * @param activity          acitivity 对象
     * @param baseQuickAdapter  适配器对象
     * @param recyclerView      recyclerView 对象
     * @param <T>               适配器
     */
    public static <T extends BaseQuickAdapter> void adapterShowNullView(Activity activity, T baseQuickAdapter, RecyclerView recyclerView) {
        // The RecyclerView's parent is passed only so the inflated root gets matching layout
        // params. With attachToRoot false, the view is not added there; the adapter places it
        // itself when it has no items.
        View emptyView = activity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        baseQuickAdapter.setEmptyView(emptyView);
    }

    /**
     * Replaces any earlier empty view with the loading layout until another helper swaps it out.
     */
    public static <T extends BaseQuickAdapter> void adapterShowLoadingView(Activity activity, T baseQuickAdapter, RecyclerView recyclerView) {
        View loadingView = activity.getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) recyclerView.getParent(), false);
        baseQuickAdapter.setEmptyView(loadingView);
    }

    /**
     * Same mechanism with the error layout, typically used after a failed request.
     */
    public static <T extends BaseQuickAdapter> void adapterShowErrorView(Activity activity, T baseQuickAdapter, RecyclerView recyclerView) {
        View errorView = activity.getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        baseQuickAdapter.setEmptyView(errorView);
    }
}
