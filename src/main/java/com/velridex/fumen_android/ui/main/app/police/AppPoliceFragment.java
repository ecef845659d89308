/*
 * Builds a tabbed launcher of app shortcuts. initViewData fills four section titles and four lists
 * of AppBean entries, each holding a label, an icon and a ready-made Intent. initView turns every
 * section into its own three-column RecyclerView page and hands those pages to a ViewPager through
 * ViewPagerAdapter. It then binds the SlidingTabLayout to that pager, so titles and pages line up
 * by index. Tapping an entry launches its stored Intent. mTitles and mAppDatas must stay the same
 * length and order, because page i is shown under title i.
 */
package com.velridex.fumen_android.ui.main.app.police;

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
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.adapter.AppMoreAdapter;
import com.velridex.fumen_android.widget.adapter.ViewPagerAdapter;
import com.velridex.fumen_android.widget.bean.AppBean;
import com.velridex.fumen_android.widget.bean.AppSectionBean;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AppPoliceFragment extends BaseFragment {

    /**
     * One RecyclerView per section, in section order; passed to the pager adapter together with
     * mTitles.
     */
    private List<RecyclerView> mViews = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Filled by initViewData; section i becomes page i and pairs with title i.
     */
    private List<AppSectionBean> mAppDatas = new ArrayList<>();

    /**
     * The argument bundle is empty; nothing is passed in.
     */
    public static AppPoliceFragment newInstance() {
        Bundle bundle = new Bundle();
        AppPoliceFragment fragment = new AppPoliceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_police_app;
    }

    @Override
    protected void initView(View view) {
        // Must run first, because the loop below builds one page per entry in mAppDatas and would
        // build none if it were empty.
        initViewData();

        for (int i = 0; i < mAppDatas.size(); i++) {
            // Each page gets its own adapter, so each grid shows only its own section's entries.
            final AppMoreAdapter mAdapter = new AppMoreAdapter();
            RecyclerView rv = new RecyclerView(getSupportActivity());
            // Each page fills the pager.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rv.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
            // The same pixel gap is used in both directions between grid cells.
            rv.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp),
                    getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
            rv.setLayoutParams(lp);
            rv.setAdapter(mAdapter);
            mAdapter.setNewData(mAppDatas.get(i).getApps());
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps on rows that are not AppBean, or on an AppBean without an Intent, do
                    // nothing.
                    Object obj = adapter.getData().get(position);
                    if (obj instanceof AppBean) {
                        AppBean item = (AppBean) obj;
                        Intent intent = item.getIntent();
                        if (intent == null) return;
                        readyGo(intent);
                    }
                }
            });
            mViews.add(rv);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // Pages and titles go in together; the tab strip below reads its titles from this pager.
        adapter.setNewViews(mViews, mTitles);
        SlidingTabLayout tabLayout = view.findViewById(R.id.layout_tab_title);
        tabLayout.setViewPager(viewPager);
        // Opens on the first section.
        tabLayout.setCurrentTab(0);
    }

    private void initViewData() {
        mTitles.add(getString(R.string.title_renkou));
        mTitles.add(getString(R.string.title_biaoqian));
        mTitles.add(getString(R.string.title_xiaqu));
        mTitles.add(getString(R.string.title_minyi));

        // Clearing first leaves exactly the four sections added below.
        mAppDatas.clear();
        List<AppBean> appDatas1 = new ArrayList<>();
        // The first three entries open the same PoliceMyOrderActivity and differ only in the
        // BUNDLE_SHOW_INDEX extra: 0, 1 and 2.
        appDatas1.add(new AppBean("新增人员", R.mipmap.icon_add, new Intent()
                .setClass(getSupportActivity(), PoliceMyOrderActivity.class)
                .putExtra("BUNDLE_SHOW_INDEX", 0)));
        appDatas1.add(new AppBean("搬离人员", R.mipmap.icon_move, new Intent()
                .setClass(getSupportActivity(), PoliceMyOrderActivity.class)
                .putExtra("BUNDLE_SHOW_INDEX", 1)));

        appDatas1.add(new AppBean("关爱人员", R.mipmap.carepeople, new Intent()
                .setClass(getSupportActivity(), PoliceMyOrderActivity.class)
                .putExtra("BUNDLE_SHOW_INDEX", 2)));

        // This entry passes no extras.
        appDatas1.add(new AppBean("人员查询", R.mipmap.icon_poeple, new Intent().setClass(getSupportActivity(), AppUserFindActivity.class)));

        mAppDatas.add(new AppSectionBean(appDatas1));

        List<AppBean> appDatas2 = new ArrayList<>();
        appDatas2.add(new AppBean("标签查看", R.mipmap.icon_add, new Intent().setClass(getSupportActivity(), LabelViewActivity.class)));
        mAppDatas.add(new AppSectionBean(appDatas2));

        List<AppBean> appDatas3 = new ArrayList<>();
        // Opens BrowserActivity with a fixed page address passed under PARAM_URL.
        appDatas3.add(new AppBean("辖区查看", R.mipmap.icon_address, new Intent().setClass(getSupportActivity(), BrowserActivity.class).putExtra("PARAM_URL", "https://portal.example/info/002.html")));

        mAppDatas.add(new AppSectionBean(appDatas3));

        List<AppBean> appDatas4 = new ArrayList<>();
        appDatas4.add(new AppBean("警民沟通", R.mipmap.icon_communication, new Intent().setClass(getSupportActivity(), PoliceCommActivity.class)));
        appDatas4.add(new AppBean("纠纷调解", R.mipmap.mediate, new Intent().setClass(getSupportActivity(), PoliceDisputeActivity.class)));
        mAppDatas.add(new AppSectionBean(appDatas4));
    }

}
