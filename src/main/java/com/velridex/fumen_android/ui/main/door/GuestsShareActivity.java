/*
 * Shows a guest door-access authorization and lets the user share it by SMS or WeChat. Launch
 * extras fill the address, type and time labels, then initData asks the presenter for an auth code
 * for that house, type and time type. onGetAuthCodeV2 stores the code and fills in the expiry date
 * and complex name. Both share paths do nothing until that code is set; the shared link is
 * shareUrl followed by the code. WeChat sharing first fetches the user info through the presenter,
 * so the sender name comes from the fresh response.
 */
package com.velridex.fumen_android.ui.main.door;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.GuestsPasseBaen;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.util.Utils;
import com.velridex.fumen_android.wxapi.WXShare;
import com.velridex.library.util.StringUtils;

import java.util.Map;

public class GuestsShareActivity extends SecondaryActivity<OpenEmpowerPresenter>
        implements OpenEmpowerContract.View, View.OnClickListener {

    private TextView mGuests_address;
    private TextView mGuests_type;
    private TextView mGuests_timeType;
    private String community;
    private String type;
    private String timeType;
    private String mWxShareUrl = "";
    private Bitmap mWxShareQR = null;
    private String houseId = "";
    private LinearLayout mLayout_share_wechat;
    private LinearLayout mLayout_share_msm;
    private TextView tv_expiry_date;
    private WXShare wxShare;
    private TextView gs_community_name;
    private String doorId;
    private String doorName;
    private String addressId;
    /**
     * Stays empty until onGetAuthCodeV2 sets it, and both share handlers test for empty before
     * doing anything.
     */
    private String authCode="";
    private Map<String, String> mData;
    private String addressName;
    /**
     * getUrl appends the code to this as is, so a code "abc" gives a link ending in
     * "?authCode=abc".
     */
    private String shareUrl = "https://share.example/share2/index.html?authCode=";

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        community = extras.getString("community");
        type = extras.getString("type");
        timeType = extras.getString("timeType");
        // The key is lowercase "houseid"; initData sends this value to getAuthCodeV2.
        houseId = extras.getString("houseid");
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_door_open_empower);
    }

    @Override
    protected void initView() {
        super.initView();
        mGuests_address = (TextView) findViewById(R.id.guests_address);
        mGuests_type = (TextView) findViewById(R.id.guests_type);
        mGuests_timeType = (TextView) findViewById(R.id.guests_timeType);

        mLayout_share_wechat = (LinearLayout) findViewById(R.id.layout_share_wechat);
        mLayout_share_msm = (LinearLayout) findViewById(R.id.layout_share_msm);
        tv_expiry_date = (TextView) findViewById(R.id.tv_expiry_date);
        gs_community_name = (TextView) findViewById(R.id.gs_community_name);

        mLayout_share_wechat.setOnClickListener(this);
        mLayout_share_msm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mGuests_address.setText(community);
        mGuests_type.setText(type);
        mGuests_timeType.setText(timeType);

        // The presenter is created here rather than in initView, so nothing before initData may
        // use mPresenter.
        mPresenter = new OpenEmpowerPresenter((App) getApplication(), this);
        // The reply comes back asynchronously through onGetAuthCodeV2, so a share tap made before
        // it arrives is ignored.
        mPresenter.getAuthCodeV2(houseId, type, timeType);

        // The listener only shows a toast for success, cancel or failure.
        wxShare = new WXShare(this).register();
        wxShare.setListener(new WXShare.OnWxApiResponseListener() {
            @Override
            public void onSuccess() {
                showToastMsg(R.string.share_success);
            }

            @Override
            public void onCancel() {
                showToastMsg(R.string.share_cancel);
            }

            @Override
            public void onFail(String errMsg) {
                showToastMsg(R.string.share_failed);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share_msm:
                // A tap before the auth code arrives, or after a reply with empty auth info, does
                // nothing and shows no message.
                if(StringUtils.isEmpty(authCode)){
                    return;
                }
                // The sender name comes from the cached user info, which onGetUserInfoSuccess
                // refreshes after a WeChat share. The SMS body is this header, then the expiry
                // label text, a space and the link.
                String header = String.format("[示例科技]授权内容提示，由%s分享给您的门禁权限, ", UserInfoCache.getUserInfo().getName());
                String permission = header + tv_expiry_date.getText();
                Utils.sendSms(mContext, permission + " " + getUrl());
                break;
            case R.id.layout_share_wechat:
               // The WeChat message is not sent here; it goes out in onGetUserInfoSuccess once the
               // user info returns.
               mPresenter.getUserInfo();
                break;
        }
    }
    private String getUrl(){
        return shareUrl+authCode;
    }
    @Override
    public void onGetAuthCodeSuccess(String authCode) {
        mWxShareUrl = M.getShareUrl(authCode);
    }

    @Override
    public void createQRFailed() {
        showErrMsg(mContext.getString(R.string.door_open_empower_failed));
    }

    @Override
    public void createQRSuccess(Bitmap bitmap) {
        mWxShareQR = bitmap;
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoResp resp) {
        // This repeats the empty-code check because the user-info call can finish even when no
        // auth code was ever received.
        if(StringUtils.isEmpty(authCode)){
            return;
        }
        // Saving the response keeps the name used in later SMS headers in line with the one just
        // sent to WeChat.
        UserInfoCache.saveCache(resp);
        String header = String.format("[示例科技]授权内容提示，由%s分享给您的门禁权限，", resp.getName());
        String permission = header + tv_expiry_date.getText();
        wxShare.sendWebMessage(getUrl(),getString(R.string.app_name), permission, false);
    }

    @Override
    public void onGetAuthCodeV2(GuestsPasseBaen response) {
        // When the auth info is empty, authCode keeps its old value and the labels keep their
        // earlier text.
        if (NullUtils.isEmpty(response.getAuthInfo()))
            return;
        authCode = response.getAuthCode();

        mData = response.getAuthInfo();

        // A missing "validity" becomes an empty string before it is passed to Utils.timet.
        String validity = StringUtils.nullToEmpty(mData.get("validity"));

        tv_expiry_date.setText("有效期至: " + Utils.timet(validity));
        gs_community_name.setText(StringUtils.nullToEmpty(mData.get("amComplexName")) + " 门禁通行授权");
        mGuests_address.setText(StringUtils.nullToEmpty(mData.get("amComplexName")));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guests_share;
    }
}
