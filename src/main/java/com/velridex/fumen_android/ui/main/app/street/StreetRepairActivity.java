/*
 * Hosts the repair report lists as two swipeable pages, unhandled and handled, under a
 * CommonTabLayout. The titles are built first because they feed both the tab entities and the
 * pager's page titles, and the fragment list must follow the same index order. Listeners run in
 * both directions, tab selection moving the pager and page swipes moving the tab, so the two stay
 * in step.
 */
package com.velridex.fumen_android.ui.main.app.street;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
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
 * Describe 公共设施报修列表页面（未处理/已处理）
 */
public class StreetRepairActivity extends SecondaryActivity {

    private List<String> mTitles;
    /**
     * Index 0 is the unhandled fragment and index 1 the handled one, matching mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private CommonTabLayout mLayoutTabTitle;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_pager_handle;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_public_repair);
    }

    @Override
    protected void initView() {
        super.initView();

        // mTitles must be filled before setTabEntities, which reads it to build the tabs.
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));

        mFragments.add(StreetRepairUnhandledFragment.newInstance());
        mFragments.add(StreetRepairHandledFragment.newInstance());

        mLayoutTabTitle = findViewById(R.id.layout_tab_title);
        mLayoutTabTitle.setTabData(setTabEntities());
        // A tab tap moves the pager. Reselecting the current tab does nothing.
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
        // Fragments are returned from the prebuilt list, not created per position, so each
        // position always maps to the same instance.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        });
        // Only onPageSelected acts: it moves the tab indicator when the user swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
     * Wraps each title in a TabEntity, keeping the order of mTitles.
     */
    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String text : mTitles) {
            tabEntities.add(new TabEntity(text));
        }
        return tabEntities;
    }
}
