/*
 * Builds a tabbed app launcher: four titled tabs, each a three-column grid of app icons, where
 * tapping an icon starts the Intent stored with it. initViewData fills the title list and the app
 * sections in the same order, and initView then turns each section into a RecyclerView page. The
 * pager adapter pairs those pages with the titles by index, so both lists must keep the same count
 * and order. The SlidingTabLayout is bound to the ViewPager last so that it can read the page
 * titles.
 */
package com.velridex.fumen_android.ui.main.app.street;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.app.AppUserFindActivity;
import com.velridex.fumen_android.ui.app.LabelViewActivity;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommActivity;
import com.velridex.fumen_android.ui.main.app.police.PoliceMyOrderActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.adapter.AppMoreAdapter;
import com.velridex.fumen_android.widget.adapter.ViewPagerAdapter;
import com.velridex.fumen_android.widget.bean.AppBean;
import com.velridex.fumen_android.widget.bean.AppSectionBean;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 应用-街道办
 */
public class AppStreetFragment extends BaseFragment {

    /**
     * One grid page per section, held at the same index as its title in mTitles and its app list
     * in mAppDatas.
     */
    private List<RecyclerView> mViews = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private List<AppSectionBean> mAppDatas = new ArrayList<>();

    public static AppStreetFragment newInstance() {
        Bundle args = new Bundle();
        AppStreetFragment fragment = new AppStreetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain the view_pager and layout_tab_title views that initView looks
        // up.
        return R.layout.fragment_police_app;
    }

    @Override
    protected void initView(View view) {
        // This must run first: the loop below takes its count from mAppDatas, and the titles must
        // be ready before setNewViews pairs them with the pages.
        initViewData();

        for (int i = 0; i < mAppDatas.size(); i++) {
            AppMoreAdapter moreAdapter = new AppMoreAdapter();
            // Pages are created in code rather than inflated, so each gets explicit MATCH_PARENT
            // layout params below.
            RecyclerView recyclerView = new RecyclerView(getSupportActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
            // The same 13dp offset is passed for both spacing values, giving equal horizontal and
            // vertical gaps between grid cells.
            recyclerView.addItemDecoration(new SpacingItemDecoration(
                    getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp),
                    getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
            recyclerView.setLayoutParams(params);
            recyclerView.setAdapter(moreAdapter);
            moreAdapter.setNewData(mAppDatas.get(i).getApps());
            moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is read back from the adapter's data and type-checked. An item
                    // without an Intent is ignored instead of starting an empty launch.
                    Object object = adapter.getData().get(position);
                    if (object instanceof AppBean) {
                        Intent intent = ((AppBean) object).getIntent();
                        if (intent == null) {
                            return;
                        }
                        readyGo(intent);
                    }
                }
            });

            mViews.add(recyclerView);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Pages and titles are handed over together, and the adapter matches them by position.
        pagerAdapter.setNewViews(mViews, mTitles);

        SlidingTabLayout tabLayout = view.findViewById(R.id.layout_tab_title);
        // 初始化tab
        tabLayout.setViewPager(viewPager);
        // The first tab is always shown first when the view is built.
        tabLayout.setCurrentTab(0);
    }

    private void initViewData() {
        mTitles.add(getString(R.string.title_renkou));
        mTitles.add(getString(R.string.title_biaoqian));
        mTitles.add(getString(R.string.title_wangge));
        mTitles.add(getString(R.string.title_minyi));

        // 每个分类一组应用，顺序与标题一致
        mAppDatas.clear();
        // Four sections are built, one for each of the four titles above and in the same order.
        List<AppBean> apps = new ArrayList<>();
        // These three entries open the same activity and differ only in the BUNDLE_SHOW_INDEX
        // extra (0, 1, 2).
        apps.add(new AppBean("新增人员", R.mipmap.icon_add,
                new Intent().setClass(this.getSupportActivity(), PoliceMyOrderActivity.class).putExtra("BUNDLE_SHOW_INDEX", 0)));
        apps.add(new AppBean("搬离人员", R.mipmap.icon_move,
                new Intent().setClass(this.getSupportActivity(), PoliceMyOrderActivity.class).putExtra("BUNDLE_SHOW_INDEX", 1)));
        apps.add(new AppBean("关爱人员", R.mipmap.carepeople,
                new Intent().setClass(this.getSupportActivity(), PoliceMyOrderActivity.class).putExtra("BUNDLE_SHOW_INDEX", 2)));
        apps.add(new AppBean("人员查询", R.mipmap.icon_poeple,
                new Intent().setClass(this.getSupportActivity(), AppUserFindActivity.class)));
        mAppDatas.add(new AppSectionBean(apps));

        // A new list is created rather than clearing the old one, because the previous
        // AppSectionBean still holds that list.
        apps = new ArrayList<>();
        apps.add(new AppBean("标签查看", R.mipmap.icon_add,
                new Intent().setClass(this.getSupportActivity(), LabelViewActivity.class)));
        mAppDatas.add(new AppSectionBean(apps));

        apps = new ArrayList<>();
        // This entry opens the in-app browser, with the page address passed as the PARAM_URL
        // extra.
        apps.add(new AppBean("网格查看", R.mipmap.icon_address,
                new Intent().setClass(this.getSupportActivity(), BrowserActivity.class).putExtra("PARAM_URL", "https://portal.example/info/002.html")));
        mAppDatas.add(new AppSectionBean(apps));

        apps = new ArrayList<>();
        apps.add(new AppBean("居民求助", R.mipmap.icon_communication,
                new Intent().setClass(this.getSupportActivity(), PoliceCommActivity.class)));
        // This entry leads to this package's repair list screen, StreetRepairActivity.
        apps.add(new AppBean("公共设施维修", R.mipmap.icon_public,
                new Intent().setClass(this.getSupportActivity(), StreetRepairActivity.class)));
        mAppDatas.add(new AppSectionBean(apps));
    }
}
