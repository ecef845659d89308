/*
 * Shows the signed-in user's profile and offers sign-out. initData creates the presenter and
 * requests user info. The presenter answers through onGetUserInfoSuccess, which caches the
 * response, fills in the name, gender and masked phone, and picks the gender icon. The exit button
 * asks for confirmation, then clears stored preferences, writes isFirst back as false and signs
 * out.
 */
package com.velridex.fumen_android.ui.main.mine;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.library.util.DesensitizeUtils;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;

public class ProfileActivity extends SecondaryActivity<ProfilePresenter>
        implements ProfileContract.View, View.OnClickListener {

    private AppCompatTextView mTvNickname;
    private AppCompatTextView mTvGender;
    private AppCompatTextView mTvPhone;
    private AppCompatImageView sexIcon;

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_my_profile);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.iv_avatar).setOnClickListener(this);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvGender = findViewById(R.id.tv_gender);
        mTvPhone = findViewById(R.id.tv_phone);
        sexIcon = findViewById(R.id.iv_sex_icon);

        AppCompatTextView mBtnExit = findViewById(R.id.btn_exit);
        mBtnExit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // onGetUserInfoSuccess writes to the views found in initView, so those views must be bound
        // before this request returns.
        mPresenter = new ProfilePresenter((App) getApplication(), this);
        mPresenter.getUserInfo();
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoResp resp) {
        // The response is cached before any view is updated.
        UserInfoCache.saveCache(resp);

        mTvNickname.setText(resp.getName());
        mTvGender.setText(resp.getSex());
        // The phone number is shown through DesensitizeUtils.toTel and not in full.
        mTvPhone.setText(DesensitizeUtils.toTel(resp.getPhone()));
        // A blank gender and the value 男 both get the male icon; any other non-blank value gets
        // the female icon.
        if (!StringUtils.isBlank(resp.getSex()) && !"男".equals(resp.getSex())) {
            sexIcon.setBackgroundResource(R.mipmap.icon_woman3_comp);
        } else {
            sexIcon.setBackgroundResource(R.mipmap.icon_man4_comp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                new UIAlertDialog.DividerIOSBuilder(mContext)
                        .setTitle(R.string.alert_info_title)
                        .setMessage(mContext.getString(R.string.msg_sign_out))
                        .setNegativeButton(R.string.alert_cancel, null)
                        .setPositiveButton(R.string.alert_ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // clear() removes every stored preference, so isFirst is written
                                // back as false immediately afterwards; signOut runs only after
                                // both steps.
                                SPUtils.$().clear();
                                SPUtils.$().put("isFirst", false);
                                signOut();
                            }
                        })
                        .setPositiveButtonTextColorResource(R.color.color_btn_red)
                        .create()
                        .setDimAmount(0.6f)
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_profile;
    }

}
