/*
 * Shows every label of one user as a flow of tags and lets the user open a label or add more. The
 * user id and the add-button flag come from the extras. initView then asks the presenter for the
 * labels, and userInfoLabelResult both redraws the tags and records their ids in mSelected. The
 * add button passes those ids to SelectLabelActivity, and a "user.add.label.success" event
 * carrying the same user id triggers a reload.
 */
package com.velridex.fumen_android.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.view.FlowContentLayout;
import com.velridex.widget.wheel.DisplayText;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserAllLabelActivity extends PrimaryActivity<UserAllLabelPresenter> implements UserAllLabelContract.View {

    public static final String BUNDLE_USERID = "userID";
    public static final String BUNDLE_SHOW_ADD = "BUNDLE_SHOW_ADD";
    private FlowContentLayout flowContentLayout;
    private String userID;
    private boolean isShowAdd;
    /**
     * Label ids from the latest result, passed on as the already chosen labels; empty until the
     * first result arrives.
     */
    private ArrayList<String> mSelected;

    public UserAllLabelActivity() {
        super();
        mSelected = new ArrayList<>();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_all_label;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // A missing key yields false, which hides the add button; initView depends on both values
        // having been read first.
        isShowAdd = extras.getBoolean(BUNDLE_SHOW_ADD);
        userID = extras.getString(BUNDLE_USERID);
    }

    @Override
    public void initView() {
        super.initView();
        mPresenter = new UserAllLabelPresenter((App) getApplication(), this);

        flowContentLayout = (FlowContentLayout) findViewById(R.id.label_layout);
        flowContentLayout.setContentListener(new FlowContentLayout.SearchContentListener() {
            @Override
            public void onClick(View view, DisplayText item) {
                Intent intent = new Intent(UserAllLabelActivity.this, LabelDetailActivity.class);
                intent.putExtra(BUNDLE_USERID, userID);
                // The flow layout is filled only with the UserLabel list from userInfoLabelResult,
                // so the cast holds.
                intent.putExtra("label", (UserLabel) item);
                startActivity(intent);
            }
        });
        TextView btnAddLabel = (TextView) findViewById(R.id.btn_add_label);
        btnAddLabel.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap opens one screen.
        mRxManager.add(RxView.clicks(btnAddLabel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("BUNDLE_ID_SELECTED", mSelected);
                        // Same key string as BUNDLE_USERID.
                        bundle.putString("userID", userID);
                        readyGo(SelectLabelActivity.class, bundle);
                    }
                })
        );

        mPresenter.selectLabelByUserID(userID);
        mRxManager.on(this, "user.add.label.success", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Reloads only when the event names this user; a null, empty or different id is
                // ignored.
                if (NullUtils.isNotEmpty(s) && s.equals(userID)) {
                    mPresenter.selectLabelByUserID(userID);
                }
            }
        });
    }

    @Override
    public void userInfoLabelResult(List<UserLabel> list) {
        mSelected.clear();
        for (UserLabel l : list) {
            mSelected.add(l.getLabelId());
        }
        flowContentLayout.setData(list);
    }
}
