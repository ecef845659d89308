/*
 * Builds the resident's app page. initViewData fills three titled sections of AppBean entries,
 * initView turns each section into a three-column RecyclerView grid, and a ViewPager with a
 * SlidingTabLayout pages through the grids. Clicking an entry starts the Intent stored in its
 * AppBean. mTitles, mAppDatas and mViews must stay the same length and in the same order, because
 * the pager pairs page i with title i.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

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
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.door.citizen.CitizenInfoPublicityActivity;
import com.velridex.fumen_android.ui.other.BrowserActivity;
import com.velridex.fumen_android.widget.adapter.AppMoreAdapter;
import com.velridex.fumen_android.widget.adapter.ViewPagerAdapter;
import com.velridex.fumen_android.widget.bean.AppBean;
import com.velridex.fumen_android.widget.bean.AppSectionBean;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 应用-居民：信息咨询、便民信息、便民服务三组应用，每组一页。
 */
public class AppCitizenFragment extends BaseFragment {

    /**
     * One grid page per section; mViews, mTitles and mAppDatas are matched by index.
     */
    private List<RecyclerView> mViews = new ArrayList<>();
    /**
     * Tab titles, one per section, in page order.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Sections of entries. The list is cleared at the start of initViewData before the three
     * sections are added.
     */
    private List<AppSectionBean> mAppDatas = new ArrayList<>();

    public static AppCitizenFragment newInstance() {
        Bundle args = new Bundle();
        AppCitizenFragment fragment = new AppCitizenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_police_app;
    }

    @Override
    protected void initView(View view) {
        // The data must be ready before the loop, which makes one page for each section in
        // mAppDatas.
        initViewData();

        for (int i = 0; i < mAppDatas.size(); i++) {
            AppMoreAdapter moreAdapter = new AppMoreAdapter();
            // Each page is a plain RecyclerView made in code and sized to fill its pager page.
            RecyclerView recyclerView = new RecyclerView(getSupportActivity());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Three columns, so the six entries of the last section fill exactly two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(getSupportActivity(), 3));
            // The same 13dp offset is passed for both spacing arguments.
            recyclerView.addItemDecoration(new SpacingItemDecoration(
                    getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp),
                    getResources().getDimensionPixelOffset(R.dimen.layout_margin_13dp)));
            recyclerView.setAdapter(moreAdapter);
            // Page i shows the apps of section i. For example, page 0 holds only the consulting
            // entry.
            moreAdapter.setNewData(mAppDatas.get(i).getApps());
            moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Items that are not AppBean, or carry no intent, do nothing on click.
                    Object object = adapter.getData().get(position);
                    if (object instanceof AppBean) {
                        Intent intent = ((AppBean) object).getIntent();
                        if (intent == null) {
                            return;
                        }
                        // The stored Intent is started as it is, extras included, through the
                        // readyGo(Intent) of the BaseView contract.
                        readyGo(intent);
                    }
                }
            });
            // Pages are added in section order, so index i in mViews matches index i in mTitles.
            mViews.add(recyclerView);
        }

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Views and titles are handed over together, and each page takes its title by the same
        // index.
        pagerAdapter.setNewViews(mViews, mTitles);

        SlidingTabLayout tabLayout = view.findViewById(R.id.layout_tab_title);
        tabLayout.setViewPager(viewPager);
        // The page opens on the first section.
        tabLayout.setCurrentTab(0);
    }

    /**
     * Same entries as CitizenMoreActivity, in the same three sections and order.
     */
    private void initViewData() {
        // The order of the titles fixes the page order: consulting, convenience info, then
        // convenience service.
        mTitles.add(getString(R.string.title_info_consulting));
        mTitles.add(getString(R.string.title_convenience_info));
        mTitles.add(getString(R.string.title_convenience_service));

        mAppDatas.clear();
        List<AppBean> apps = new ArrayList<>();
        apps.add(new AppBean(getString(R.string.door_app_info_consulting), R.mipmap.icon_service_message,
                new Intent().setClass(getSupportActivity(), ConsultingActivity.class)));
        // Section 0 holds a single entry.
        mAppDatas.add(new AppSectionBean(apps));

        apps = new ArrayList<>();
        apps.add(new AppBean(getString(R.string.door_app_info_disclosure), R.mipmap.icon_service_disclosure,
                new Intent().setClass(getSupportActivity(), CitizenInfoPublicityActivity.class)));
        // The community entry opens a web page inside the app, passing the address under
        // BrowserActivity.PARAM_URL.
        apps.add(new AppBean(getString(R.string.door_app_community), R.mipmap.icon_service_community,
                new Intent().setClass(getSupportActivity(), BrowserActivity.class)
                        .putExtra(BrowserActivity.PARAM_URL, "https://portal.example/info/002.html")));
        mAppDatas.add(new AppSectionBean(apps));

        apps = new ArrayList<>();
        // The repair screen gets fixed problem and dispute type codes, as from CitizenMoreActivity.
        apps.add(new AppBean(getString(R.string.app_public_repair), R.mipmap.icon_service_public,
                new Intent().setClass(getSupportActivity(), RepairFeedbackActivity.class)
                        .putExtra("problemType", "ggssbx").putExtra("disputeType", "ggssbx-ldbx")));
        apps.add(new AppBean(getString(R.string.app_mediate_apply), R.mipmap.mediate,
                new Intent().setClass(getSupportActivity(), CitizenDisputeActivity.class)));
        apps.add(new AppBean(getString(R.string.app_man_lost), R.mipmap.app_search_people,
                new Intent().setClass(getSupportActivity(), ManLostDirectionsActivity.class)));
        apps.add(new AppBean(getString(R.string.app_id_card_progress), R.mipmap.app_enquiry,
                new Intent().setClass(getSupportActivity(), IDCardProgressInquiryActivity.class)));
        apps.add(new AppBean(getString(R.string.app_case_progress), R.mipmap.app_schedule,
                new Intent().setClass(getSupportActivity(), CaseProgressInquiryActivity.class)));
        // This entry is also a web page shown in BrowserActivity, like the community entry.
        apps.add(new AppBean(getString(R.string.app_convenience_tel), R.mipmap.app_tel,
                new Intent().setClass(getSupportActivity(), BrowserActivity.class)
                        .putExtra(BrowserActivity.PARAM_URL, "https://portal.example/info/001.html")));
        // After this, mAppDatas has three sections, matching the three titles.
        mAppDatas.add(new AppSectionBean(apps));
    }
}
