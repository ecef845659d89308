/*
 * Hosts the headline tab as three child fragments, one each for police, street and citizen users,
 * and shows the one that matches the user's role. On first creation it builds all three and loads
 * them together, choosing the first one shown from the role stored in SPUtils. After recreation it
 * only looks up the restored children so that later switches have references. setRole switches the
 * visible child by role id.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.alooa.widget.fragmentation.ISupportFragment;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.ui.base.BaseFragment;
import com.velridex.fumen_android.ui.main.headline.citizen.HeadlineCitizenFragment;
import com.velridex.fumen_android.ui.main.headline.police.HeadlinePoliceFragment;
import com.velridex.fumen_android.ui.main.headline.street.HeadlineStreetFragment;
import com.velridex.library.util.SPUtils;

public class HeadlineFragment extends BaseQRFragment<HeadlinePresenter> implements HeadlineContract.View {
    /**
     * Indices into mFragments, and the order in which the three children are loaded.
     */
    public static final int POLICE = 0;
    public static final int STREET = 1;
    public static final int CITIZEN = 2;
    private BaseFragment[] mFragments = new BaseFragment[3];
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseFragment headlineCitizenFragment =
                findChildFragment(HeadlineCitizenFragment.class);

        //按保存的角色选择初始显示的Fragment
        int role= SPUtils.$().getInt("user_role",3);
        // A stored role of 1 picks police and 2 picks street; any other value, including the
        // default 3 when nothing is stored, picks citizen.
        int index = CITIZEN;
        if(role==1){
            index = POLICE;
        }else if(role==2){
            index = STREET;
        }
        // Finding no citizen child means the children were never created, so all three are made
        // here.
        if (headlineCitizenFragment == null) {
            mFragments[POLICE] = HeadlinePoliceFragment.newInstance();
            mFragments[STREET] = HeadlineStreetFragment.newInstance();
            mFragments[CITIZEN] = HeadlineCitizenFragment.newInstance();
            // index selects which of the three children is shown first; the other two are loaded
            // hidden.
            loadMultipleRootFragment(R.id.fl_container, index,
                    mFragments[POLICE],
                    mFragments[STREET],
                    mFragments[CITIZEN]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用,也可以通过getChildFragmentManager.findFragmentByTag()获取
            mFragments[POLICE] = findChildFragment(HeadlinePoliceFragment.class);
            mFragments[STREET] = findChildFragment(HeadlineStreetFragment.class);
            mFragments[CITIZEN] = findChildFragment(HeadlineCitizenFragment.class);
        }
    }

    public static HeadlineFragment newInstance() {
        Bundle args = new Bundle();
        HeadlineFragment fragment = new HeadlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        // The presenter is built by hand here rather than injected.
        mPresenter = new HeadlinePresenter(
                (App) getSupportActivity().getApplication(), this);
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBarQR();
        mTitleBar
                .setTitleMainText(R.string.title_navigation_headline);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_with_title;
    }

    @Override
    protected void setRole(Role role) {
        // Ids 1, 2 and 3 map the same way as in onActivityCreated; any other id leaves the current
        // child showing.
        switch (role.getId()) {
            case 1:
                showHideFragment(mFragments[POLICE]);
                break;
            case 2:
                showHideFragment(mFragments[STREET]);
                break;
            case 3:
                showHideFragment(mFragments[CITIZEN]);
                break;
        }
    }
}
