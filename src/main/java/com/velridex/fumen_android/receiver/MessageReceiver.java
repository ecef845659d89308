/*
 * Receives results from the push library and turns them into log lines, plus a local notification
 * for shown notifications and pass-through text messages. Register, unregister, tag-set and
 * tag-delete results are only logged, with error code 0 read as success and any other code
 * appended to the failure text. Click results clear all of the app's notifications, then read an
 * optional "key" field from the custom JSON payload. showMessge is the shared path that posts a
 * notification on one channel under the fixed id 999.
 */
package com.velridex.fumen_android.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.velridex.fumen_android.R;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽结果监听器
 */
public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * Log tag for the result callbacks; the click and pass-through handlers also log under "LC".
     */
    public static final String LogTag = "TPushReceiver";
    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    private void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Null input is ignored, so nothing is posted.
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        String title = notifiShowedRlt.getTitle();
        String content = notifiShowedRlt.getContent();

        // The shown notification's title and content are posted again as this app's own
        // notification through showMessge.
        showMessge(context, title, content);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Error code 0 is the success case; any other code is appended to the failure text, e.g. 2
        // gives the failure text followed by "2".
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is wrapped in quotes so an empty or spaced name stays visible in the
            // log.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.e("LC","+++++++++++++++ 通知被点击 跳转到指定页面。");
        // cancelAll removes every notification the app has posted, including id 999 from
        // showMessge, not only the clicked one.
        NotificationManager manager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        if (context == null || message == null) {
            return;
        }

        String text = "";
        // Any action type other than a click or a dismissal leaves text empty, so an empty line is
        // logged.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除啦。。。。
            // APP自己处理通知被清除后的相关动作
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();

        //通知栏被点击后，处理自定义value
        if (customContent != null && customContent.length() != 0) {
            // Text that is not valid JSON is caught and printed, and the click text below is still
            // logged; a missing or JSON-null "key" is skipped without a log line.
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    // getString turns a non-string value into text, so a payload of {"key":5} logs
                    // "5".
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.d(LogTag, text);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // The log text starts with the result object's string form, followed by the success or
        // failure text.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token

            String token = message.getToken();
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The text is built before the notification is posted but logged only after the payload is
        // handled.
        String text = "收到消息:" + message.toString();

        //展示透传的消息
        showMessge(context,message.getTitle(),message.getContent());

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                // Same custom payload handling as the click callback: bad JSON is printed, a
                // missing "key" is skipped.
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.d("LC","++++++++++++++++透传消息");

        Log.d(LogTag, text);

    }

    /**
     * From API 26 a channel must exist before posting; creating one again with the same id keeps
     * the existing channel, so calling this for every message adds no new channels. The fixed id
     * 999 makes each new message replace the previous one instead of stacking.
     */
    private void showMessge(Context context,String title,String content){
        NotificationManager manager = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT>=26){
            String channldId = "xg-channle-id";
            String channelName = "message";

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(channldId,channelName,importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            manager.createNotificationChannel(notificationChannel);

            // The builder's channel id must match the id of the channel created just above, or the
            // notification is not shown on API 26 and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"xg-channle-id");
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true);
            manager.notify(999,builder.build());
        }else {
            // Below API 26 the channel id given to the builder is ignored.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"xg-channle-id");
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true);
            manager.notify(999,builder.build());
        }
    }
}
