/* Stand-in for the unserved com.velridex.widget BadgeTextView: a red badge showing its text (a count), or a plain dot in highlight mode. */
package com.velridex.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class BadgeTextView extends AppCompatTextView {

    private final float density = getResources().getDisplayMetrics().density;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF44336);
        background.setCornerRadius(10 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }

    /** Drops the count and shows the badge as a small dot. */
    public void setHighLightMode() {
        setText("");
        setPadding(0, 0, 0, 0);
        setMinWidth(0);
        setMinHeight(0);
        setWidth((int) (8 * density));
        setHeight((int) (8 * density));
    }
}
