/*
 * Lets a user grant door access to a visitor. It reads the door and address from the extras and
 * requests an authorisation code for them. The code is turned into a share URL, drawn as a QR
 * code, and sent as a WeChat web message. Control runs from initData to getAuthCode, then
 * onGetAuthCodeSuccess, then createQR, then createQRSuccess or createQRFailed. A tap on the share
 * row fetches user info, and onGetUserInfoSuccess builds the share text and sends it. The share
 * URL and the expiry label are kept on the activity between these steps.
 */
package com.velridex.fumen_android.ui.main.door;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.GuestsPasseBaen;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.wxapi.WXShare;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.widget.MultipleStatusView;

import java.util.Calendar;

public class OpenEmpowerActivity extends SecondaryActivity<OpenEmpowerPresenter>
        implements OpenEmpowerContract.View, View.OnClickListener {
    private String doorId;
    private String doorName;
    private String addressId;
    private String addressName;
    private AppCompatImageView mIvQR;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvExpiry;
    private LinearLayout mLayoutShareWechat;
    private WXShare wxShare;
    private MultipleStatusView mStatusView;
    private String mWxShareUrl = "";
    private Bitmap mWxShareQR = null;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // All four values come from the extras. A missing key leaves null, and doorName then shows
        // as "null" in the title text.
        doorId = extras.getString("doorId");
        doorName = extras.getString("doorName");
        addressId = extras.getString("addressId");
        addressName = extras.getString("addressName");
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_door_open_empower);
    }

    @Override
    protected void initView() {
        super.initView();
        mIvQR = (AppCompatImageView) findViewById(R.id.iv_qr);
        mTvName = (AppCompatTextView) findViewById(R.id.tv_name);
        mTvName.setText(doorName + " 门禁通行授权");
        mTvExpiry = (AppCompatTextView) findViewById(R.id.tv_expiry_date);
        // The expiry is computed on the device as exactly one day from now. The label text set
        // here is reused later in the share message.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mTvExpiry.setText(String.format(getString(R.string.door_open_empower_expiry_date),
                DateUtils.toTimeString2(calendar.getTimeInMillis())));
        mLayoutShareWechat = (LinearLayout) findViewById(R.id.layout_share_wechat);
        mLayoutShareWechat.setOnClickListener(this);
        mStatusView = (MultipleStatusView) findViewById(R.id.msv);
        // Content is shown at once, before the QR arrives; only a QR failure switches the status
        // view to its error state.
        mStatusView.showContent();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_open_empower;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before getAuthCode here and before any tap on the share row,
        // which uses it.
        mPresenter = new OpenEmpowerPresenter((App) getApplication(), this);
        mPresenter.getAuthCode(doorId, doorName, addressId, addressName);

        // Share outcomes come back through this listener and are shown only as toasts.
        wxShare = new WXShare(this).register();
        wxShare.setListener(new WXShare.OnWxApiResponseListener() {
            @Override
            public void onSuccess() {
                OpenEmpowerActivity.this.showToastMsg(R.string.share_success);
            }

            @Override
            public void onCancel() {
                OpenEmpowerActivity.this.showToastMsg(R.string.share_cancel);
            }

            @Override
            public void onFail(String s) {
                OpenEmpowerActivity.this.showToastMsg(R.string.share_failed);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share_wechat:
                // Sharing first fetches fresh user info, because the sender's name goes into the
                // message; the send happens in onGetUserInfoSuccess.
                mPresenter.getUserInfo();
                break;
        }
    }

    @Override
    public void onGetAuthCodeSuccess(String code) {
        // The share link is stored and drawn as a QR code; a tap before this arrives shares with an
        // empty URL.
        mWxShareUrl = M.getShareUrl(code);
        mPresenter.createQR(mWxShareUrl);
    }

    @Override
    public void createQRFailed() {
        mStatusView.showError();
        showErrMsg(mContext.getString(R.string.door_open_empower_failed));
    }

    @Override
    public void createQRSuccess(Bitmap bitmap) {
        mWxShareQR = bitmap;
        GlideUtils.display(this, mIvQR, bitmap);
        mIvQR.setVisibility(View.VISIBLE);
        mStatusView.showContent();
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoResp resp) {
        // The fetched user info replaces the cached copy before the message is built.
        UserInfoCache.saveCache(resp);
        // The message fills in the user's name, the address and door name joined without a
        // separator, and the expiry label's current text.
        String shareText = String.format("[示例平台]授权内容提示，由%s分享给您的门禁权限，%s，%s",
                resp.getName(), addressName + doorName, mTvExpiry.getText());
        wxShare.sendWebMessage(mWxShareUrl, getString(R.string.app_name), shareText, false);
    }

    @Override
    public void onGetAuthCodeV2(GuestsPasseBaen baen) {

    }
}
