/*
 * Receives WeChat's callbacks. Each launch or new intent is handed to the SDK, which calls onReq
 * or onResp on this object. The screen finishes on every path: either the SDK could not read the
 * intent, or a callback has just run. Only share answers are passed on to WXShare.
 */
package com.velridex.fumen_android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velridex.fumen_android.config.OpenSDK;

/**
 * 微信回调页：微信按约定启动 包名.wxapi.WXEntryActivity 送回结果，这里把分享结果交给 WXShare 后立即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, OpenSDK.WECHAT_APP_ID, false);
        // handleIntent returns false for an intent it cannot parse, and then no callback will
        // come, so the screen closes here.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this callback, not the one that
        // first started the screen.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other answers (e.g. the mini-program launch in AboutActivity) have no listener here.
        if (resp instanceof SendMessageToWX.Resp) {
            WXShare.onShareResp(resp);
        }
        finish();
    }
}
