/*
 * Builds one full-size RefreshRecyclerView page per data entry, shows the entries as tabs in a
 * ViewPagerScrollView, and keeps the tab strip and the ViewPager on the same index. setTabData
 * rebuilds the tabs, pages and adapter from scratch, and subclasses fill each page through
 * setRecyclerView. A tab tap moves the pager and is reported to the optional TabSelectLinstener. A
 * page swipe moves the tab highlight.
 */
package com.velridex.fumen_android.ui.app;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.bean.AppData;
import com.velridex.fumen_android.widget.RefreshRecyclerView;
import com.velridex.fumen_android.widget.adapter.ViewPagerAdapter;
import com.velridex.fumen_android.widget.view.ViewPagerScrollView;
import com.velridex.widget.wheel.DisplayText;

import java.util.ArrayList;
import java.util.List;

public abstract class TabViewPager {

    /**
     * Tab entries shown in the scroll view, refilled from the AppData list on each setTabData
     * call.
     */
    private List<DisplayText> tabList;
    /**
     * One page per tab, in the same order as tabList; handed to the ViewPagerAdapter and exposed
     * by getViews.
     */
    private List<RefreshRecyclerView> views;
    private TabSelectLinstener tabSelectLinstener;
    private ViewPager viewPager;
    private ViewPagerScrollView viewPagerScrollView;
    private Context context;

    public TabViewPager(Context context, ViewPagerScrollView viewPagerScrollView, ViewPager viewPager) {
        tabList = new ArrayList<>();
        views = new ArrayList<>();
        this.context = context;
        this.viewPagerScrollView = viewPagerScrollView;
        this.viewPager = viewPager;
    }

    public void setTabSelectLinstener(TabSelectLinstener tabSelectLinstener) {
        this.tabSelectLinstener = tabSelectLinstener;
    }

    /**
     * Returns the field itself, so callers see the pages built by the latest setTabData call, in
     * tab order.
     */
    public List<RefreshRecyclerView> getViews() {
        return views;
    }

    public void setTabData(List<AppData> data, int position) {
        tabList.clear();
        tabList.addAll(data);
        //设置tab
        viewPagerScrollView.setData(tabList);
        views.clear();
        for (int i = 0; i < data.size(); i++) {
            RefreshRecyclerView refreshRecyclerView = new RefreshRecyclerView(context);
            refreshRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Pull-to-refresh and load-more start off on every page; setRecyclerView runs
            // afterwards, so a subclass can turn them back on.
            refreshRecyclerView.getSmartRefreshLayout().setEnableLoadMore(false);
            refreshRecyclerView.getSmartRefreshLayout().setEnableRefresh(false);
            setRecyclerView(data, refreshRecyclerView, i);
            views.add(refreshRecyclerView);
        }
        //设置ViewPager
        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        //设置Scroll
        viewPagerScrollView.selectData(position);
        viewPagerScrollView.setSelectLinstener(new ViewPagerScrollView.ViewPagerSelectLinstener() {
            @Override
            public void selectData(int position, DisplayText item) {
                // Skips setCurrentItem when the pager already shows this page.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
                if (tabSelectLinstener != null) {
                    tabSelectLinstener.selectData(position);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                viewPagerScrollView.selectData(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens the requested start page once the adapter and both listeners are attached.
        viewPager.setCurrentItem(position);
    }

    /**
     * Called once per entry, with its index, on a new page before that page is added to views.
     */
    public abstract void setRecyclerView(List<AppData> data, RefreshRecyclerView recyclerView, int position);

    public interface TabSelectLinstener {
        void selectData(int position);
    }
}
