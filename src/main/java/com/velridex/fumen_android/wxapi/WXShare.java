/*
 * Sends a web page to WeChat as a chat message or a Moments post and routes the outcome back to
 * one listener. Before sending, a share records itself in a static weak slot. WXEntryActivity
 * later passes WeChat's answer to onShareResp, which empties the slot and maps the error code to
 * success, cancel or failure. Only the latest share is tracked, so a second share started before
 * the first answer takes its place. register and setListener belong before sendWebMessage, because
 * a request that cannot be sent is reported to the listener at once.
 */
package com.velridex.fumen_android.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velridex.fumen_android.config.OpenSDK;

import java.lang.ref.WeakReference;

/**
 * 微信分享网页：发给好友或朋友圈，结果经 WXEntryActivity 回到监听器；请求没能发出时直接回调 onFail。
 */
public class WXShare {

    /**
     * The share whose answer WeChat will send back to WXEntryActivity; weak so a closed screen is
     * not kept alive by it.
     */
    private static WeakReference<WXShare> sPending;

    private final IWXAPI mApi;
    private OnWxApiResponseListener mListener;

    public WXShare(Context context) {
        // The application context is used so the API object does not hold on to the calling
        // screen.
        mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), OpenSDK.WECHAT_APP_ID, true);
    }

    public WXShare register() {
        mApi.registerApp(OpenSDK.WECHAT_APP_ID);
        return this;
    }

    public void setListener(OnWxApiResponseListener listener) {
        mListener = listener;
    }

    /**
     * @param timeline true 分享到朋友圈，false 发给好友
     */
    public void sendWebMessage(String url, String title, String description, boolean timeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with the current time in milliseconds, so successive shares carry
        // different transaction ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // Set before sendReq so the slot is already filled if the answer arrives.
        sPending = new WeakReference<>(this);
        // false means WeChat never got the request (not installed, bad arguments, app id not
        // registered), so no answer will come back.
        if (!mApi.sendReq(req)) {
            sPending = null;
            if (mListener != null) {
                mListener.onFail("sendReq failed");
            }
        }
    }

    /**
     * Called by WXEntryActivity with WeChat's answer to the last share.
     */
    static void onShareResp(BaseResp resp) {
        WXShare share = sPending == null ? null : sPending.get();
        // Emptied before dispatch, so a repeated answer finds no share and does nothing.
        sPending = null;
        if (share == null || share.mListener == null) {
            return;
        }
        // ERR_OK maps to onSuccess and ERR_USER_CANCEL to onCancel; every other code goes to
        // onFail with WeChat's error text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                share.mListener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                share.mListener.onCancel();
                break;
            default:
                share.mListener.onFail(resp.errStr);
                break;
        }
    }

    public interface OnWxApiResponseListener {
        void onSuccess();

        void onCancel();

        void onFail(String errMsg);
    }
}
