/*
 * Stateless helpers: pixel conversions from display density, the screen width, a UUID without
 * dashes, an SMS compose screen and a timestamp formatter. Each reads what it needs from the
 * Context or its argument.
 */
package com.velridex.fumen_android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velridex.fumen_android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 常用工具：尺寸换算、屏幕宽度、UUID、短信、时间戳格式化
 */
public class Utils {

    private Utils() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the user's font-size setting is included.
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Random UUID without dashes.
     */
    public static String getUUID() {
        // 32 lower-case hex characters remain from the 36-character form.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Opens the SMS app with the body filled in; the user picks the receiver.
     */
    public static void sendSms(Context context, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app on the device handles smsto:, a short toast reports it instead of the
            // exception escaping.
            Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 时间戳转 "yyyy-MM-dd HH:mm"：up to 10 digits are seconds, more are milliseconds.
     * Blank gives "", and text that is not a number is returned as it is.
     */
    public static String timet(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        String value = time.trim();
        long stamp;
        try {
            stamp = Long.parseLong(value);
        } catch (NumberFormatException e) {
            return value;
        }
        // Ten digits or fewer count as seconds, so a 10-digit value is multiplied by 1000, while a
        // 13-digit value is used as milliseconds.
        if (value.length() <= 10) {
            stamp *= 1000L;
        }
        // The result uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(stamp));
    }
}
