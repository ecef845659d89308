/*
 * Hosts the dispute screen as two tabs, unhandled then handled, each backed by a fragment in a
 * ViewPager. initView builds the titles and fragments in the same index order, gives the titles to
 * the tab layout and the fragments to a FragmentPagerAdapter, then links the two. Tapping a tab
 * changes the page, and swiping to a page highlights its tab. The screen opens on index 0, the
 * unhandled tab.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import androidx.appcompat.widget.AppCompatImageView;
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

public class CitizenDisputeActivity extends SecondaryActivity {
    /**
     * 印章图标
     */
    private AppCompatImageView mIvSeal;
    /**
     * 标签布局
     */
    private CommonTabLayout mLayoutTabTitle;

    /**
     * 标签文字
     */
    private List<String> mTitles;

    /**
     * 视图分页布局
     */
    private ViewPager mViewPager;


    /**
     * Fragments
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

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

        // Index order here must match mFragments below, with 0 for unhandled and 1 for handled,
        // since the tabs and getPageTitle read titles by that index.
        mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.title_unhandled));
        mTitles.add(getString(R.string.title_handled));

        mFragments.add(CitizenDisputeUnhandledFragment.newInstance());
        mFragments.add(CitizenDisputeHandledFragment.newInstance());

        mIvSeal = findViewById(R.id.iv_seal);

        mLayoutTabTitle = findViewById(R.id.layout_tab_title);
        // Built from mTitles, so the titles must be filled before this call.
        mLayoutTabTitle.setTabData(setTabEntities());
        mLayoutTabTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the same index.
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
                // Returns the instances built in initView rather than new ones; getCount is 2
                // because two fragments were added.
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
                // Swiping to a page highlights the tab at the same index, the reverse of the tab
                // listener above.
                mLayoutTabTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewPager.setCurrentItem(0);
    }

    /**
     * Wraps each title in a TabEntity in list order, so tab i shows entry i of mTitles.
     */
    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        for (String title : mTitles) {
            arrayList.add(new TabEntity(title));
        }
        return arrayList;
    }
}
