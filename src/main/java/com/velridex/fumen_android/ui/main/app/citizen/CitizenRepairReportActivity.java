/*
 * Shows the unhandled and handled repair report lists as two pages of a ViewPager under a
 * CommonTabLayout. The titles and fragments are built in the same order, and two listeners keep
 * tabs and pages in step: selecting a tab moves the pager, and swiping a page updates the tab.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.TabEntity;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.widget.tab.CommonTabLayout;
import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 公共设施报修
 */
public class CitizenRepairReportActivity extends SecondaryActivity{

    private CommonTabLayout mLayoutTabTitle;
    private AppCompatImageView mIvSeal;
    private ViewPager mViewPager;

    /**
     * mFragments and mTitles share indexes: fragment i is shown under title i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_repair_report);
    }

    @Override
    protected void initView() {
        super.initView();

        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));

        mFragments.add(CitizenRepairUnhandledFragment.newInstance());
        mFragments.add(CitizenRepairHandledFragment.newInstance());

        mIvSeal = findViewById(R.id.iv_seal);

        mLayoutTabTitle = findViewById(R.id.layout_tab_title);
        // Tab entities come from mTitles, so the titles must be filled before this call.
        mLayoutTabTitle.setTabData(setTabEntities());
        // mViewPager is assigned further down; the listener reads the field only when a tab is
        // selected.
        mLayoutTabTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager = findViewById(R.id.view_pager);
        // Returns the prebuilt fragment instances; page count and titles come from the same two
        // lists.
        PagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        };
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes between pages.
                mLayoutTabTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the first page, the unhandled list.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Builds one TabEntity per title, in list order.
     */
    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title));
        }
        return tabEntities;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_pager_handle;
    }
}
