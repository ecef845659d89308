/*
 * Hosts two feedback lists, unhandled and handled, as pages of a ViewPager under a
 * CommonTabLayout. It keeps tab and page in step both ways: selecting a tab moves the pager, and
 * swiping the pager moves the tab. Titles and fragments are built in the same order. As a result,
 * index 0 is the unhandled list and index 1 the handled one in tabs, pages and page titles alike.
 * The title bar text depends on a stored user_role value.
 */
package com.velridex.fumen_android.ui.main.app.police;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.TabEntity;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.library.util.SPUtils;
import com.velridex.widget.tab.CommonTabLayout;
import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class PoliceCommActivity extends SecondaryActivity {

    private ViewPager mViewPager;
    private CommonTabLayout mLayoutTabTitle;
    private AppCompatImageView mIvSeal;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_pager_handle;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        // user_role defaults to 3 when absent; only 1 gets the police title, and every other
        // value, the default included, gets the other one.
        if (SPUtils.$().getInt("user_role", 3) == 1) {
            mTitleBar.setTitleMainText(R.string.title_headline_police_comm);
        } else {
            mTitleBar.setTitleMainText(R.string.title_headline_street_help);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Titles must be filled before setTabEntities runs, because it builds one tab per title.
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));

        // Added in the same order as mTitles, so tab i and page i match.
        mFragments.add(PoliceCommUnhandledFragment.newInstance());
        mFragments.add(PoliceCommHandledFragment.newInstance());

        mIvSeal = findViewById(R.id.iv_seal);
        mLayoutTabTitle = findViewById(R.id.layout_tab_title);
        mLayoutTabTitle.setTabData(setTabEntities());
        mLayoutTabTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mViewPager is assigned further down in initView, so this relies on initView
                // having finished before a tab is tapped.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager = findViewById(R.id.view_pager);
        // Serves the two prebuilt fragments; the count follows mFragments, which holds 2 entries.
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
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes instead of tapping.
                mLayoutTabTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setCurrentItem(0);

    }

    /**
     * Wraps each title in a TabEntity in list order, so tab position equals page position.
     */
    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tabTitle : mTitles) {
            tabEntities.add(new TabEntity(tabTitle));
        }
        return tabEntities;
    }
}
