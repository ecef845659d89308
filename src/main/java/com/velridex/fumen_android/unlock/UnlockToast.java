/*
 * Shows the outcome of an unlock as a centered custom toast with an icon and a message. The public
 * methods can be called from any thread, because they post to the main looper, where show builds
 * the toast. One static toast is kept, so each new result cancels the one still on screen.
 */
package com.velridex.fumen_android.unlock;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;

public class UnlockToast {
    private static Toast lockToast ;
    public static void showSuccess(){
        //切换到主线程显示
        Handler handler = new Handler(Looper.getMainLooper());
        // Unlock results arrive on a background executor thread, but toasts must be created and
        // shown on the main thread.
        handler.post(new Runnable(){
            public void run(){
                show(R.mipmap.icon_open_success2,App.getAppContext().getString(R.string.door_open_success));
            }
        });
    }

    public  static void showFail(final String msg){
    //切换到主线程显示
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
            public void run(){
                show(R.mipmap.icon_open_fail2,msg);
            }
        });
    }


    private static void show(int drawable , String text){
        // Cancelling first keeps toasts from queuing up when several results arrive quickly.
        if(lockToast != null){
            lockToast.cancel();
        }
        lockToast = new Toast(App.getAppContext());
        lockToast.setGravity(Gravity.CENTER, 0, 0);
        lockToast.setDuration(android.widget.Toast.LENGTH_SHORT);
        View view = View.inflate(App.getAppContext(), R.layout.view_unlock_result, null);
        // If inflation yields no view, the toast is shown without the custom layout.
        if (view != null) {

            AppCompatImageView iv_unlock_res_img = (AppCompatImageView) view.findViewById(R.id.iv_unlock_res_img);
            AppCompatTextView tv_unlock_res_text = (AppCompatTextView) view.findViewById(R.id.tv_unlock_res_text);

            iv_unlock_res_img.setImageResource(drawable);
            tv_unlock_res_text.setText(text);

            lockToast.setView(view);
        }
        lockToast.show();
    }
}
