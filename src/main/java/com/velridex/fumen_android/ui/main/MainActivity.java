/*
 * Hosts the bottom tab bar. All eight root fragments are loaded once into one container, and a tab
 * click only shows one fragment and hides the previously shown one. mFragments and mCurrent are
 * the shared state, indexed the same way as the titles in R.array.main_tabs. After a restore, the
 * fragments are looked up instead of created, and the saved tab index is put back. A repeated
 * launch through onNewIntent jumps to the new door tab and asks it to handle the shortcut.
 */
package com.velridex.fumen_android.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.alooa.widget.fragmentation.ISupportFragment;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.TabEntity;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.ui.main.fragment.AppFragment;
import com.velridex.fumen_android.ui.main.fragment.DoorFragment;
import com.velridex.fumen_android.ui.main.fragment.HeadlineFragment;
import com.velridex.fumen_android.ui.main.fragment.HomePageFragment;
import com.velridex.fumen_android.ui.main.fragment.MineFragment;
import com.velridex.fumen_android.ui.main.fragment.NewDoorFragment;
import com.velridex.fumen_android.ui.main.fragment.NewMineFragment;
import com.velridex.fumen_android.ui.main.fragment.ServiceFragment;
import com.velridex.widget.tab.CommonTabLayout;
import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 主界面：底部标签切换各主 Fragment。0 头条、1 门禁、2 应用、3 我的（旧版），
 * 4 首页、5 开门、6 服务、7 我的（V2.0.3），两代标签都保留。
 */
public class MainActivity extends PrimaryActivity<BasePresenter> {

    /**
     * Index of NewDoorFragment in mFragments and in the tab bar. onNewIntent switches to it.
     */
    public static final int TAB_NEW_DOOR = 5;
    private static final String STATE_CURRENT_TAB = "state_current_tab";

    /**
     * Slot i holds the fragment for tab i. The order must match R.array.main_tabs, because show
     * uses the tab position directly as the array index.
     */
    private final ISupportFragment[] mFragments = new ISupportFragment[8];
    private CommonTabLayout mTabLayout;
    /**
     * Index of the tab now shown. It starts at 0, which is the fragment loadMultipleRootFragment
     * is told to show first.
     */
    private int mCurrent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setBottomNavigationBar(Bundle savedInstanceState) {
        // Finding HeadlineFragment means the fragment manager restored the set after recreation,
        // so the existing instances are reused instead of new ones being added on top.
        ISupportFragment first = findFragment(HeadlineFragment.class);
        if (first == null) {
            mFragments[0] = HeadlineFragment.newInstance();
            mFragments[1] = DoorFragment.newInstance();
            mFragments[2] = AppFragment.newInstance();
            mFragments[3] = MineFragment.newInstance();
            mFragments[4] = HomePageFragment.newInstance();
            mFragments[TAB_NEW_DOOR] = NewDoorFragment.newInstance();
            mFragments[6] = ServiceFragment.newInstance();
            mFragments[7] = NewMineFragment.newInstance();
            // The second argument makes index 0 the visible fragment; the other seven are added
            // hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments);
        } else {
            mFragments[0] = first;
            mFragments[1] = findFragment(DoorFragment.class);
            mFragments[2] = findFragment(AppFragment.class);
            mFragments[3] = findFragment(MineFragment.class);
            mFragments[4] = findFragment(HomePageFragment.class);
            mFragments[TAB_NEW_DOOR] = findFragment(NewDoorFragment.class);
            mFragments[6] = findFragment(ServiceFragment.class);
            mFragments[7] = findFragment(NewMineFragment.class);
            // The saved index is read only on this path. On a fresh load, mCurrent stays 0.
            if (savedInstanceState != null) {
                mCurrent = savedInstanceState.getInt(STATE_CURRENT_TAB, 0);
            }
        }
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.main_tabs)) {
            tabs.add(new TabEntity(title));
        }
        mTabLayout = findViewById(R.id.tab_main);
        mTabLayout.setTabData(tabs);
        // Syncs the highlighted tab with mCurrent, for example 5 after a restore of a screen that
        // was on the new door tab.
        mTabLayout.setCurrentTab(mCurrent);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                show(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 切换到第 index 个标签
     */
    public void show(int index) {
        // Selecting the tab already shown does nothing, so showHideFragment never gets the same
        // fragment to both show and hide.
        if (index == mCurrent) {
            return;
        }
        // The previous fragment is taken from mCurrent before mCurrent moves. For example, going
        // from 0 to 4 hides HeadlineFragment and shows HomePageFragment.
        showHideFragment(mFragments[index], mFragments[mCurrent]);
        mCurrent = index;
        // Needed when show is called from code, such as onNewIntent, where the bar has not been
        // touched.
        mTabLayout.setCurrentTab(index);
    }

    public int getCurrentTab() {
        return mCurrent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in setBottomNavigationBar, so a recreated activity reopens on the same tab.
        outState.putInt(STATE_CURRENT_TAB, mCurrent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 桌面快捷方式再次打开时，NewDoorFragment 读取新的 install_key 并开门
        setIntent(intent);
        // Switches to the door tab before its fragment is asked to handle the shortcut.
        show(TAB_NEW_DOOR);
        ((NewDoorFragment) mFragments[TAB_NEW_DOOR]).initShortcut();
    }
}
