/*
 * Hosts two tabs in a view pager, the news list and the feedback list, each with its title from
 * string resources. The pager adapter and the sliding tab strip both read from the same two lists,
 * matched by index.
 */
package com.velridex.fumen_android.ui.main.headline.citizen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;

public class HeadlineCitizenFragment extends BaseFragment {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    public static HeadlineCitizenFragment newInstance() {
        Bundle args = new Bundle();
        HeadlineCitizenFragment fragment = new HeadlineCitizenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_headline_citizen;
    }

    @Override
    protected void initView(android.view.View viewParent) {

        // Titles and fragments must be added in the same order, since position n in the pager uses
        // mFragments and mTitles at index n.
        mTitles.add(getString(R.string.title_headline_citizen_info_publicity));
        mTitles.add(getString(R.string.title_headline_citizen_info_push));
        mFragments.add(CitizenInfoPublicityFragment.newInstance());
        mFragments.add(CitizenInfoPushFragment.newInstance());

        final ViewPager mViewPager = viewParent.findViewById(R.id.view_pager);
        // Uses the child fragment manager so the two pages are owned by this fragment rather than
        // its activity.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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

        final SlidingTabLayout mTabLayout = viewParent.findViewById(R.id.layout_tab_title);
        // The tab strip receives the titles as an array, matching the pager pages one to one, and
        // opens on the first tab.
        mTabLayout.setViewPager(mViewPager, mTitles.toArray(new String[0]));
        mTabLayout.setCurrentTab(0);
    }
}
