/*
 * Hosts two swipeable pages, built in order from PoliceDisputeUnhandledFragment and
 * PoliceDisputeHandledFragment, under a tab strip labelled with matching strings. mTitles and
 * mFragments are parallel lists indexed by the same position, and they feed both the tab entities
 * and the pager adapter. Selecting a tab moves the pager, and selecting a page moves the tab,
 * which keeps the two in step.
 */
package com.velridex.fumen_android.ui.main.app.police;

import androidx.annotation.Nullable;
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

public class PoliceDisputeActivity extends SecondaryActivity {

    /**
     * Parallel to mTitles: index i in each list describes the same page, so both lists must be
     * filled in the same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles;
    private CommonTabLayout mLayoutTabTitle;
    private ViewPager mViewPager;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_dispute);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_pager_handle;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));
        mFragments.add(PoliceDisputeUnhandledFragment.newInstance());
        mFragments.add(PoliceDisputeHandledFragment.newInstance());

        mLayoutTabTitle = (CommonTabLayout) findViewById(R.id.layout_tab_title);
        mLayoutTabTitle.setTabData(setTabEntities());
        // mViewPager is read only when a tab is tapped, and by then initView has assigned it
        // below.
        mLayoutTabTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // getCount and getPageTitle read mTitles and mFragments at the same indices, so the two
        // lists must have equal sizes.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                mLayoutTabTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens on the first page, the one whose title was added first.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Wraps each title in order, so tab index i matches pager page i.
     */
    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (String title : mTitles) {
            customTabEntities.add(new TabEntity(title));
        }
        return customTabEntities;
    }
}
