/*
 * Base for the main tabs whose title bar has a scan button. It requests camera and storage
 * permissions, opens the ZXing capture screen and routes the scanned text. A collector's QR link
 * becomes a house lookup, a door-service link of type dm becomes a door-open request, and other
 * text opens a generic result screen. Event bus listeners pass role changes to subclasses through
 * setRole and show the scan button when user info arrives.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alooa.zxing.CaptureActivity;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.ui.main.mine.collect.CollectAddActivity;
import com.velridex.fumen_android.ui.other.ScanResultActivity;
import com.velridex.fumen_android.unlock.UnlockToast;
import com.velridex.library.util.L;
import com.velridex.library.util.StringUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

public abstract class BaseQRFragment<P extends BaseQRPresenter> extends BaseMainFragment<P> implements BaseQRContract.View {
    //连续按两次返回键就退出
    private static final long WAIT_TIME = 2000L;
    /**
     * onActivityResult matches the scan result against this code, so it must not be reused for
     * other requests started here.
     */
    private static final int ZXING_SCANNIN_GREQUEST_CODE = 40961;
    private long TOUCH_TIME = 0L;

    protected void setTitleBarQR() {
        mTitleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when the permission result arrives granted.
                mRxManager.add(mRxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (!granted) return;
                                //zxing
                                Intent intent = new Intent();
                                intent.setClass(BaseQRFragment.this.getSupportActivity(), CaptureActivity.class);
                                // If a capture screen is already in the task, the activities above
                                // it are cleared instead of a second one being started.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, ZXING_SCANNIN_GREQUEST_CODE);
                            }
                        }));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //登录首页，切换角色监听
        mRxManager.on(this, "EVENT_BUS_ROLE", new Consumer<Integer>() {
            @Override
            public void accept(Integer role) {
                GetUserInfoResp getUserInfoResp = UserInfoCache.getUserInfo();
                if (getUserInfoResp == null) return;
                // The event carries a role id, and the matching Role from the cached user is
                // passed on. When no id matches, the first role is used, which assumes the cached
                // user has at least one role.
                Role r = getUserInfoResp.getRoles().get(0);
                List<Role> roles = getUserInfoResp.getRoles();
                for (Role n:roles) {
                    if (n.getId() == role) {
                        r = n;
                        break;
                    }
                }
                BaseQRFragment.this.setRole(r);
            }
        });
        // The payload is ignored; any user info event just makes the scan button visible.
        mRxManager.on(this, "EVENT_BUS_USER_INFO", new Consumer<GetUserInfoResp>() {
            @Override
            public void accept(GetUserInfoResp getUserInfoResp) {
                BaseQRFragment.this.mTitleBar.setRightVisible(true);
            }
        });
    }

    /**
     * Called on each role-change event so that subclasses can switch their visible content.
     */
    protected abstract void setRole(Role r);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (resultCode == Activity.RESULT_OK && null != data) {
            // Only a successful scan with result data reaches this point; cancelled scans fall
            // through silently.
            if (requestCode == ZXING_SCANNIN_GREQUEST_CODE) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("ZXING_SCAN_RESULT", "");
                GetUserInfoResp getUserInfoResp = UserInfoCache.getUserInfo();
                // The collector check must run first, because the first collector prefix lies
                // under the same host as the door-open prefix below. In the reverse order,
                // collector codes would be handled as door-open codes.
                if (getUserInfoResp != null && getUserInfoResp.isApp_collector()) {
                    if (result.startsWith("https://www.door-service.example/qr") || result.startsWith("https://iot.device-portal.example/qr")) {
                        Uri uri = Uri.parse(result);
                        String entityType = uri.getQueryParameter("type");
                        String entityId = uri.getQueryParameter("id");
                        // Both type and id must be non-blank. For example, a link that sets only
                        // type shows the error and sends no request.
                        if (StringUtils.isBlank(entityType) || StringUtils.isBlank(entityId)) {
                            showErrMsg(getString(R.string.msg_err_property_auth_qr));
                            return;
                        }
                        if(mPresenter != null) mPresenter.qrHouse(entityType, entityId);
                        else L.e("NullPointerException");
                        return;
                    }
                }
                if (result.startsWith("https://www.door-service.example/")) {
                    Uri uri = Uri.parse(result);
                    String qrType = uri.getQueryParameter("type");
                    String sn = uri.getQueryParameter("sn");
                    if (StringUtils.isBlank(qrType) || StringUtils.isBlank(sn)) {
                        showErrMsg(getString(R.string.msg_err_property_auth_qr));
                        return;
                    }
                    // Only type dm, compared without regard to case, opens a door; any other type
                    // shows the error.
                    if ("dm".equalsIgnoreCase(qrType)) {//扫码开门
                        mPresenter.openBySn(sn);
                    } else {
                        showErrMsg(getString(R.string.msg_err_property_auth_qr));
                    }
                    return;
                }
                // This is reached by text that matches no known prefix, and by collector links
                // from non-collectors that lie outside the door-open host. Both go to the result
                // screen with the original scan extras.
                readyGo(ScanResultActivity.class, bundle);
            }
        }
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoResp getUserInfoResp) {

    }

    @Override
    public void onQrHouseSuccess(QrHouseResp qrHouseResp) {
        // The cached user is read again here, so if it is missing or not marked as a collector, no
        // collect screen opens.
        GetUserInfoResp getUserInfoResp = UserInfoCache.getUserInfo();
        if (getUserInfoResp == null) return;
        if (getUserInfoResp.isApp_collector()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_QR_COLLECT", qrHouseResp);
            readyGo(CollectAddActivity.class, bundle);
        }
    }

    @Override
    public void onOpenBySnSuccess() {
        UnlockToast.showSuccess();
    }
}
