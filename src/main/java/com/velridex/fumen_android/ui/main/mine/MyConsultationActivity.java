/*
 * Shows the user's consultations on two pages, unhandled and handled, with a tab strip kept in
 * step with a ViewPager. initView builds parallel lists of titles and fragments, where index 0 is
 * unhandled and index 1 is handled. The tab strip, the adapter and the page listener all index
 * into these lists, so they must keep the same length and order. Choosing a tab moves the pager,
 * and swiping the pager moves the tab.
 */
package com.velridex.fumen_android.ui.main.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.TabEntity;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenCommHandledFragment;
import com.velridex.fumen_android.ui.main.app.citizen.CitizenCommUnhandledFragment;
import com.velridex.widget.tab.CommonTabLayout;
import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyConsultationActivity extends SecondaryActivity {

    private CommonTabLayout mLayoutTabTitle;
    private List<String> mTitles;
    /**
     * Filled once in initView; the adapter returns these same instances and never creates new ones
     * per position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_my_consultation);
    }

    @Override
    protected void initView() {
        super.initView();

        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));

        mFragments.add(CitizenCommUnhandledFragment.newInstance());
        mFragments.add(CitizenCommHandledFragment.newInstance());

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
        // getCount follows mFragments while getPageTitle reads mTitles, so a fragment added
        // without a matching title would make getPageTitle throw IndexOutOfBoundsException.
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
                // Moves the tab strip to the page reached by swiping; the scroll and reselect
                // callbacks are left empty.
                mLayoutTabTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * Wraps each title in a TabEntity in the same order, so tab i always matches page i.
     */
    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (String title : mTitles) {
            customTabEntities.add(new TabEntity(title));
        }
        return customTabEntities;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_pager_handle;
    }
}
