/*
 * Builds a four-tab pager holding the immigration, emigration and care lists from the police
 * package plus a street help list, with the tabs shown through a SlidingTabLayout. Titles and
 * fragments are kept in parallel lists, so index i of mTitles names the page at index i of
 * mFragments. Both the adapter and the tab strip read those same lists.
 */
package com.velridex.fumen_android.ui.main.headline.street;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.headline.police.PoliceCareFragment;
import com.velridex.fumen_android.ui.main.headline.police.PoliceEmigrationFragment;
import com.velridex.fumen_android.ui.main.headline.police.PoliceImmigrationFragment;
import com.velridex.widget.tab.SlidingTabLayout;

import java.util.ArrayList;

public class HeadlineStreetFragment extends BaseFragment {


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Must hold the same count and order as mFragments, because getPageTitle indexes it with the
     * adapter position.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Status handed to the three police list fragments; it stays 0 in this class.
     */
    private int mStatus = 0;


    public static HeadlineStreetFragment newInstance() {
        Bundle args = new Bundle();
        HeadlineStreetFragment fragment = new HeadlineStreetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain view_pager and layout_tab_title, since initView looks both up by
        // id.
        return R.layout.fragment_headline_police;
    }

    @Override
    protected void initView(View rootView) {
        mTitles.add(getString(R.string.title_headline_police_immigration));
        mTitles.add(getString(R.string.title_headline_police_emigration));
        mTitles.add(getString(R.string.title_headline_police_care));
        mTitles.add(getString(R.string.title_headline_street_help));
        // Fragments are created once here and kept in mFragments; getItem returns these same
        // instances instead of building new ones.
        mFragments.add(PoliceImmigrationFragment.newInstance(mStatus));
        mFragments.add(PoliceEmigrationFragment.newInstance(mStatus));
        mFragments.add(PoliceCareFragment.newInstance(mStatus));
        mFragments.add(StreetSeekHelpFragment.newInstance());
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // With four pages, a limit of 4 covers every other page from any position, so no page is
        // torn down while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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

        SlidingTabLayout tabLayout = rootView.findViewById(R.id.layout_tab_title);
        // The tab labels come from the same mTitles list, which keeps the strip and the pager in
        // step.
        tabLayout.setViewPager(viewPager, mTitles.toArray(new String[0]));
        tabLayout.setCurrentTab(0);
    }
}
