/* Stand-in for the maker's unserved com.velridex.library LauncherUtils: only the members this app calls. */
package com.velridex.library.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/** Home-screen shortcuts: pinned shortcuts on Android 8+, the launcher's install broadcast before. */
public class LauncherUtils {
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private LauncherUtils() {
    }

    /** Whether a shortcut with this name and intent is pinned (launchers before 8 cannot be asked). */
    public static boolean isShortCutExist(Context context, String name, Intent intent) {
        String id = shortcutId(name, intent);
        for (ShortcutInfoCompat info : ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)) {
            if (id.equals(info.getId())) return true;
        }
        return false;
    }

    /** Asks the launcher to add a shortcut that fires intent; duplicate lets old launchers add it twice. */
    public static void addShortcut(Context context, Intent intent, String name, boolean duplicate, Bitmap icon) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent install = new Intent(ACTION_INSTALL_SHORTCUT);
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            install.putExtra("duplicate", duplicate);
            context.sendBroadcast(install);
            return;
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, shortcutId(name, intent))
                .setShortLabel(name)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    private static String shortcutId(String name, Intent intent) {
        return name + "_" + Integer.toHexString(intent.toUri(0).hashCode());
    }
}
