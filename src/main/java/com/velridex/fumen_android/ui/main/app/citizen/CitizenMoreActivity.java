/*
 * Shows three tabbed pages of service shortcuts. initViewData builds the tab titles and the app
 * sections in matching order. initView turns each section into a three-column grid RecyclerView,
 * hands the views and titles to a ViewPagerAdapter, links the tab layout and selects the tab given
 * by BUNDLE_SHOW. Tapping a shortcut starts the Intent stored in its AppBean.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.door.citizen.CitizenInfoPublicityActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.adapter.AppMoreAdapter;
import com.velridex.fumen_android.widget.adapter.ViewPagerAdapter;
import com.velridex.fumen_android.widget.bean.AppBean;
import com.velridex.fumen_android.widget.bean.AppSectionBean;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CitizenMoreActivity extends SecondaryActivity {

    /**
     * Extra key holding the index of the tab to open first.
     */
    public final static String BUNDLE_SHOW = "BUNDLE_SHOW";

    /**
     * mViews, mTitles and mAppDatas are parallel: page i shows section i under title i, so their
     * order and sizes must match.
     */
    private List<RecyclerView> mViews = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private List<AppSectionBean> mAppDatas = new ArrayList<>();
    /**
     * Initial tab index, e.g. 2 opens the third page; 0 when the extra is absent.
     */
    private int show;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

        show = extras.getInt(BUNDLE_SHOW, 0);
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_navigation_app);
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before the loop, which builds one page per section that this call adds.
        initViewData();

        for (int i = 0; i < mAppDatas.size(); i++) {
            AppMoreAdapter appAdapter = new AppMoreAdapter();
            RecyclerView childRV = new RecyclerView(this);
            childRV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            childRV.setLayoutManager(new GridLayoutManager(this, 3));
            // The same 13dp spacing is used in both directions between grid cells.
            childRV.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp),
                    getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
            childRV.setAdapter(appAdapter);
            appAdapter.setNewData(mAppDatas.get(i).getApps());
            appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Items that are not AppBean are ignored, as are AppBeans with no Intent.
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
            mViews.add(childRV);
        }

        PagerAdapter pagerAdapter = new ViewPagerAdapter();
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The adapter is attached first and then given the views and titles together, so pages and
        // tab labels stay paired.
        viewPager.setAdapter(pagerAdapter);
        ((ViewPagerAdapter) pagerAdapter).setNewViews(mViews, mTitles);

        SlidingTabLayout tabLayout = findViewById(R.id.layout_tab_title);
        // Linking the tabs to the pager must come before setCurrentTab so that the selected tab
        // also moves the page.
        tabLayout.setViewPager(viewPager);

        tabLayout.setCurrentTab(show);
    }

    private void initViewData() {
        // Title order must match the order in which sections are added below.
        mTitles.add(getString(R.string.title_info_consulting));
        mTitles.add(getString(R.string.title_convenience_info));
        mTitles.add(getString(R.string.title_convenience_service));

        // Clears earlier sections so a rebuild does not duplicate pages.
        mAppDatas.clear();

        List<AppBean> list3 = new ArrayList<>();
        // The first section holds a single consulting shortcut.
        list3.add(new AppBean(getString(R.string.door_app_info_consulting), R.mipmap.icon_service_message, new Intent().setClass(this, ConsultingActivity.class)));
        mAppDatas.add(new AppSectionBean(list3));

        List<AppBean> list = new ArrayList<>();
        list.add(new AppBean(getString(R.string.door_app_info_disclosure), R.mipmap.icon_service_disclosure, new Intent().setClass(this, CitizenInfoPublicityActivity.class)));
        // The browser entry passes the page to open through the PARAM_URL extra.
        list.add(new AppBean(getString(R.string.door_app_community), R.mipmap.icon_service_community, new Intent().setClass(this, BrowserActivity.class)
                .putExtra("PARAM_URL", "https://portal.example/info/002.html")));
        mAppDatas.add(new AppSectionBean(list));

        List<AppBean> list2 = new ArrayList<>();
        // The repair shortcut presets problemType and disputeType extras for
        // RepairFeedbackActivity.
        list2.add(new AppBean(getString(R.string.app_public_repair), R.mipmap.icon_service_public,
                new Intent().setClass(this, RepairFeedbackActivity.class).putExtra("problemType", "ggssbx")
                        .putExtra("disputeType", "ggssbx-ldbx")));
        list2.add(new AppBean(getString(R.string.app_mediate_apply), R.mipmap.mediate, new Intent().setClass(this, CitizenDisputeActivity.class)));
        list2.add(new AppBean(getString(R.string.app_man_lost), R.mipmap.app_search_people, new Intent().setClass(this, ManLostDirectionsActivity.class)));
        list2.add(new AppBean("\u8eab\u4efd\u8bc1\u529e\u7406\u8fdb\u5ea6\u67e5\u8be2", R.mipmap.app_enquiry, new Intent().setClass(this, IDCardProgressInquiryActivity.class)));
        list2.add(new AppBean("\u6848\u4ef6\u8fdb\u5ea6\u67e5\u8be2", R.mipmap.app_schedule, new Intent().setClass(this, CaseProgressInquiryActivity.class)));
        list2.add(new AppBean("\u4fbf\u6c11\u7535\u8bdd", R.mipmap.app_tel, new Intent().setClass(this, BrowserActivity.class)
                .putExtra("PARAM_URL", "https://portal.example/info/001.html")));
        mAppDatas.add(new AppSectionBean(list2));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_app_more;
    }
}
