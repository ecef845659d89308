/*
 * Hosts three list pages (immigration, emigration and care) in a ViewPager with a sliding tab
 * strip, plus a handled/unhandled toggle that filters all three at once. Each page starts with
 * status 0, and the first tab shown comes from the BUNDLE_SHOW_INDEX extra. Tapping either toggle
 * updates both checked states. refreshData then reads the handled state as status 1 or 0, writes
 * it into each page's arguments and asks each page to reload with a loading indicator.
 */
package com.velridex.fumen_android.ui.main.app.police;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.headline.police.PoliceCareFragment;
import com.velridex.fumen_android.ui.main.headline.police.PoliceEmigrationFragment;
import com.velridex.fumen_android.ui.main.headline.police.PoliceImmigrationFragment;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;

public class PoliceMyOrderActivity extends SecondaryActivity<PoliceMyOrderPresenter> implements PoliceMyOrderContract.View, View.OnClickListener {

    public static final String BUNDLE_SHOW_INDEX = "BUNDLE_SHOW_INDEX";
    private static final String BUNDLE_STATUS = "BUNDLE_STATUS";

    private ViewPager mViewPager;
    private AppCompatCheckedTextView mTvTypeHandled, mTvTypeUnhandled;
    /**
     * mStatus is never reassigned in this class, so the pages start on the unhandled filter;
     * mCurrentTab is 0 when the extra is absent.
     */
    private int mCurrentTab, mStatus = 0;
    /**
     * Pages and titles are kept in matching order because the adapter and the tab strip look up
     * both lists by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();


    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_my_order);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mCurrentTab = extras.getInt(BUNDLE_SHOW_INDEX);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_order;
    }


    @Override
    protected void initView() {
        super.initView();

        mTitles.add(getString(R.string.title_headline_police_immigration));
        mTitles.add(getString(R.string.title_headline_police_emigration));
        mTitles.add(getString(R.string.title_headline_police_care));
        // Every page receives the same starting status.
        mFragments.add(PoliceImmigrationFragment.newInstance(mStatus));
        mFragments.add(PoliceEmigrationFragment.newInstance(mStatus));
        mFragments.add(PoliceCareFragment.newInstance(mStatus));

        mTvTypeHandled = findViewById(R.id.tv_type_handled);
        mTvTypeHandled.setOnClickListener(this);
        // 设置默认项
        mTvTypeHandled.setChecked(mStatus != 0);

        mTvTypeUnhandled = findViewById(R.id.tv_type_unhandled);
        mTvTypeUnhandled.setOnClickListener(this);
        // 设置默认项
        mTvTypeUnhandled.setChecked(mStatus == 0);


        // The offscreen limit below equals the page count, three, so all pages are kept rather
        // than destroyed when the user swipes away from them.
        mViewPager = findViewById(R.id.view_pager);
        // 将子页面全部加载到内存中
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // getItem hands out the prebuilt fragments by position instead of creating new ones.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // 通过position,得到对应的Fragment对象
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                // 返回页面的数量
                return mFragments.size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });

        // The tab strip takes its titles from mTitles and follows the pager; setCurrentTab then
        // jumps to the page requested by the extra.
        SlidingTabLayout mTablayout = findViewById(R.id.layout_tab_title);
        // 绑定标签对应的viewpager
        mTablayout.setViewPager(mViewPager, mTitles.toArray(new String[0]));
        // 设置默认显示tab标签
        mTablayout.setCurrentTab(mCurrentTab);
    }


    @Override
    public void onClick(View v) {
        // Each option sets its own checked state directly, so tapping the option that is already
        // selected still triggers a reload.
        switch (v.getId()) {
            case R.id.tv_type_handled:
                mTvTypeHandled.setChecked(true);
                mTvTypeUnhandled.setChecked(false);
                refreshData();
                break;


            case R.id.tv_type_unhandled:
                mTvTypeHandled.setChecked(false);
                mTvTypeUnhandled.setChecked(true);
                refreshData();
                break;
        }
    }


    // 刷新几个子列表所有数据
    private void refreshData() {
        // Status comes from the checked views, which onClick sets first: tapping handled gives 1
        // and tapping unhandled gives 0.
        int status = mTvTypeHandled.isChecked() ? 1 : 0;
        for (Fragment fragment : mFragments) {
            // A fragment without an arguments Bundle is skipped here but is still reloaded below.
            Bundle args = fragment.getArguments();
            if (args != null) {
                args.putInt(BUNDLE_STATUS, status);
            }

            // Each page type is cast so its own refreshDataWithLoading can be called; a fragment
            // of any other type would not be reloaded.
            if (fragment instanceof PoliceImmigrationFragment) {
                ((PoliceImmigrationFragment) fragment).refreshDataWithLoading(status);
            } else if (fragment instanceof PoliceEmigrationFragment) {
                ((PoliceEmigrationFragment) fragment).refreshDataWithLoading(status);
            } else if (fragment instanceof PoliceCareFragment) {
                ((PoliceCareFragment) fragment).refreshDataWithLoading(status);
            }
        }
    }
}
