/* Stand-in for the Tencent XG push SDK (a push service): a BroadcastReceiver that turns the push
   service's broadcasts into the callbacks below. Actions and extras:
     ACTION_PUSH_MESSAGE         "com.tencent.android.xg.vip.action.PUSH_MESSAGE"   title, content, customContent -> onTextMessage
     ACTION_NOTIFICATION_SHOWED  "com.tencent.android.xg.vip.action.SHOW_RESULT"    title, content -> onNotifactionShowedResult
     ACTION_NOTIFICATION_CLICKED "com.tencent.android.xg.vip.action.CLICK_RESULT"   title, content, customContent, actionType (long, 0 opened / 2 cleared) -> onNotifactionClickedResult
     ACTION_REGISTER_RESULT      "com.tencent.android.xg.vip.action.REGISTER_RESULT" errorCode (int), token -> onRegisterResult
     ACTION_UNREGISTER_RESULT    "com.tencent.android.xg.vip.action.UNREGISTER_RESULT" errorCode -> onUnregisterResult
     ACTION_SET_TAG_RESULT       "com.tencent.android.xg.vip.action.SET_TAG_RESULT"  errorCode, tagName -> onSetTagResult
     ACTION_DELETE_TAG_RESULT    "com.tencent.android.xg.vip.action.DELETE_TAG_RESULT" errorCode, tagName -> onDeleteTagResult */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.xg.vip.action.SHOW_RESULT";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.xg.vip.action.CLICK_RESULT";
    public static final String ACTION_REGISTER_RESULT = "com.tencent.android.xg.vip.action.REGISTER_RESULT";
    public static final String ACTION_UNREGISTER_RESULT = "com.tencent.android.xg.vip.action.UNREGISTER_RESULT";
    public static final String ACTION_SET_TAG_RESULT = "com.tencent.android.xg.vip.action.SET_TAG_RESULT";
    public static final String ACTION_DELETE_TAG_RESULT = "com.tencent.android.xg.vip.action.DELETE_TAG_RESULT";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String customContent = intent.getStringExtra("customContent");
        int errorCode = intent.getIntExtra("errorCode", 0);
        switch (action) {
            case ACTION_PUSH_MESSAGE:
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
                break;
            case ACTION_NOTIFICATION_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(title, content));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(title, content, customContent,
                        intent.getLongExtra("actionType", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
                break;
            case ACTION_REGISTER_RESULT:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
                break;
            case ACTION_UNREGISTER_RESULT:
                onUnregisterResult(context, errorCode);
                break;
            case ACTION_SET_TAG_RESULT:
                onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
            case ACTION_DELETE_TAG_RESULT:
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
            default:
                break;
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
