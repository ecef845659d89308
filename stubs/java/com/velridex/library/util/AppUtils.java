/* Stand-in for the maker's unserved com.velridex.library AppUtils: only the members this app calls. */
package com.velridex.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/** App-level actions. */
public class AppUtils {
    private AppUtils() {
    }

    /**
     * Opens the system installer on an APK. From Android 7 the file goes through the app's declared
     * androidx FileProvider (its authority is read from the manifest).
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority;
            try {
                authority = context.getPackageManager()
                        .getProviderInfo(new ComponentName(context, FileProvider.class), 0).authority;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("no androidx FileProvider declared in the manifest", e);
            }
            uri = FileProvider.getUriForFile(context, authority, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
