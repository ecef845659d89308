/* Stand-in for the unserved com.velridex.widget Watermark: makes the full-screen watermark overlay a screen adds to its content. */
package com.velridex.widget.watermark;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class Watermark {

    private Watermark() {
    }

    public static WatermarkView getView(Context context) {
        WatermarkView view = new WatermarkView(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
