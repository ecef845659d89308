/*
 * Shows two tabs, unhandled and handled, each backed by a fragment inside a ViewPager, and keeps
 * the tab strip and the pager in step in both directions. Tapping a tab moves the pager, and
 * swiping the pager selects the matching tab. mTitles and mFragments are parallel lists read by
 * the same position, and the tab entities are built from mTitles in the same order.
 */
package com.velridex.fumen_android.ui.main.door;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.TabEntity;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.door.cannot.CannotOpenHandledFragment;
import com.velridex.fumen_android.ui.main.door.cannot.CannotOpenUnhandledFragment;
import com.velridex.widget.tab.CommonTabLayout;
import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * *********************************************************************
 *
 * <p>开门-无法开门</p>
 */
public class CannotOpenActivity extends SecondaryActivity<CannotOpenPresenter> implements CannotOpenContract.View {

    private CommonTabLayout mLayoutTabTitle;
    private ViewPager mViewPager;
    /**
     * Holds the tab titles in the same index order as mFragments; getPageTitle and setTabEntities
     * both read from it.
     */
    private List<String> mTitles;
    /**
     * The pager adapter returns these instances directly by position, so their order decides which
     * page each tab index shows.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_cannot_open);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new CannotOpenPresenter((App) getApplication(), this);

        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));

        // Unhandled is added first at index 0 and handled second at index 1, matching the order of
        // the titles above.
        mFragments.add(CannotOpenUnhandledFragment.newInstance());
        mFragments.add(CannotOpenHandledFragment.newInstance());

        mLayoutTabTitle = findViewById(R.id.layout_tab_title);
        // setTabEntities reads mTitles, so the titles must be filled before this call.
        mLayoutTabTitle.setTabData(setTabEntities());
        mLayoutTabTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab index maps to the same pager index because both lists were filled in the
                // same order.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from mFragments, so a new tab needs a fragment and a title
                // added at the same index.
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages instead of
                // tapping a tab.
                mLayoutTabTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on index 0, the unhandled tab.
        mViewPager.setCurrentItem(0);
    }

    private ArrayList<CustomTabEntity> setTabEntities() {
        // Creates one TabEntity per title in list order, so each tab's position equals its pager
        // position.
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (String itemBean : mTitles) {
            customTabEntities.add(new TabEntity(itemBean));
        }
        return customTabEntities;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_pager_handle;
    }
}
