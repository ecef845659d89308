/*
 * Forwards every received broadcast to a callback as an empty string; setMessage must be called
 * before any broadcast arrives.
 */
package com.velridex.fumen_android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    private Message message;

    @Override
    public void onReceive(Context context, Intent intent) {

        message.getMsg("");

    }


    interface Message {
        void getMsg(String string);
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
