/*
 * Shows two pages, unhandled then handled support-repair items, in a ViewPager under a tab strip,
 * and keeps the two in step both ways. Selecting a tab moves the pager, and swiping the pager
 * selects the matching tab. mTitles supplies both the tab entities and the page titles, and its
 * order must match mFragments, because one position indexes both lists.
 */
package com.velridex.fumen_android.ui.main.mine.support;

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

public class SupportRepairActivity extends SecondaryActivity {

    private CommonTabLayout mLayoutTabTitle;
    private ViewPager mViewPager;
    private List<String> mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_pager_handle;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_support_repair);
    }

    @Override
    protected void initView() {
        super.initView();
        // Titles are filled before setTabEntities runs below, since the tab entities are built
        // from this list.
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));

        // The fragments are added in the same order as the titles, unhandled at position 0 and
        // handled at position 1.
        mFragments.add(SupportRepairUnhandledFragment.newInstance());
        mFragments.add(SupportRepairHandledFragment.newInstance());

        mLayoutTabTitle = findViewById(R.id.layout_tab_title);
        mLayoutTabTitle.setTabData(setTabEntities());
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
        // The adapter returns the fixed instances held in mFragments, so its count and positions
        // follow that list exactly.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });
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
        // Opens on the first page, which is the unhandled list.
        mViewPager.setCurrentItem(0);
    }

    /**
     * Builds one TabEntity per title, in list order, so tab positions line up with pager
     * positions.
     */
    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (String title : mTitles) {
            list.add(new TabEntity(title));
        }
        return list;
    }
}
