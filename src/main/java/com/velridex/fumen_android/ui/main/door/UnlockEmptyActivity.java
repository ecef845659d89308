/*
 * Forwards the extras of the launching intent to this app's service that handles ACTION_UNLOCK,
 * then sends this task and the activity AppManager reports as previous to the background and
 * finishes, so nothing stays on screen.
 */
package com.velridex.fumen_android.ui.main.door;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velridex.fumen_android.App;
import com.velridex.library.app.AppManager;
import com.velridex.library.util.L;

/**
 * 空Activity：
 *
 * 1. 开启开门服务并传递开门参数；
 * 2. 将任务栈移至后台；
 */
public class UnlockEmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.i("UnlockEmptyActivity");

        // notify unlock
        Intent intent = new Intent("com.velridex.fumen_android.ACTION_UNLOCK");
        String applicationId = App.getAppContext().getPackageName();
        // Limiting the intent to this app's own package makes it explicit, which Android 5.0 and
        // later require for starting a service.
        intent.setPackage(applicationId);
        Intent extraIntent = getIntent();
        if (extraIntent != null) {
            Bundle extras = extraIntent.getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(intent);
        } else {
            // From Android 8.0 a plain startService from the background can be refused, and a
            // service started this way must call startForeground soon after.
            startForegroundService(intent);
        }

        // 移至后台
        moveTaskToBack(true);
        // 隐藏前一个 Activity
        Activity preActivity = AppManager.$().preActivity();
        if (preActivity != null && !preActivity.isFinishing()) {
            preActivity.moveTaskToBack(true);
        }

        finish();
    }
}
