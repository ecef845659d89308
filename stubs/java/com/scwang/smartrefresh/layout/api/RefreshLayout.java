/* Stand-in for the unserved com.scwang.smartrefresh SmartRefreshLayout 1.x API: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its listeners see it: they end the refresh or load-more they were called for. */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
