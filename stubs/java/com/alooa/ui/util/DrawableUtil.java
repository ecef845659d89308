/* Stand-in for the unserved com.alooa UI library's DrawableUtil: only the members this app calls. */
package com.alooa.ui.util;

import android.graphics.drawable.Drawable;

public final class DrawableUtil {
    private DrawableUtil() {
    }

    /** Gives the drawable a size by setting its bounds to width x height from the origin. */
    public static void setDrawableWidthHeight(Drawable drawable, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
    }
}
