/*
 * Hosts a four-tab pager for the police headline section: immigration, emigration and care lists
 * are each built with the status held in mStatus, and a comm tab is built without one. Titles and
 * pages live in two parallel lists that the pager adapter and the tab strip both read by position,
 * so entry i of each list must describe the same tab.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;

public class HeadlinePoliceFragment extends BaseFragment {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Status handed to the first three tab fragments; the constructor sets it to 0 and nothing
     * here changes it afterwards.
     */
    private int mStatus;

    public static HeadlinePoliceFragment newInstance() {
        Bundle args = new Bundle();
        HeadlinePoliceFragment fragment = new HeadlinePoliceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HeadlinePoliceFragment() {
        mStatus = 0;
    }

    @Override
    protected void initView(View view) {
        mTitles.add(getString(R.string.title_headline_police_immigration));
        mTitles.add(getString(R.string.title_headline_police_emigration));
        mTitles.add(getString(R.string.title_headline_police_care));
        mTitles.add(getString(R.string.title_headline_police_comm));

        mFragments.add(PoliceImmigrationFragment.newInstance(mStatus));
        mFragments.add(PoliceEmigrationFragment.newInstance(mStatus));
        mFragments.add(PoliceCareFragment.newInstance(mStatus));
        mFragments.add(PoliceCommFragment.newInstance());

        ViewPager mViewPager = view.findViewById(R.id.view_pager);
        // A four-page pager has at most three neighbours for any page, so a limit of 4 keeps every
        // tab fragment alive while switching instead of destroying and rebuilding it.
        mViewPager.setOffscreenPageLimit(4);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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

        SlidingTabLayout mTabLayout = view.findViewById(R.id.layout_tab_title);
        // The tab strip gets the same titles as an array, so adding or reordering a tab means
        // changing both lists in step or tabs will select the wrong page.
        mTabLayout.setViewPager(mViewPager, mTitles.toArray(new String[]{}));
        mTabLayout.setCurrentTab(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_headline_police;
    }
}
