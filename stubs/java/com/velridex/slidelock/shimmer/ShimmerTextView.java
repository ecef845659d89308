/* Stand-in for the unserved com.velridex.slidelock ShimmerTextView: a text view whose text a Shimmer can sweep with a light band. */
package com.velridex.slidelock.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShimmerTextView extends AppCompatTextView {

    /** Position of the light band from 0 (left) to 1 (right); negative when not shimmering. */
    private float progress = -1;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setShimmerProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 0 && getWidth() > 0) {
            float band = getWidth() / 3f;
            float center = -band + (getWidth() + 2 * band) * progress;
            int base = getCurrentTextColor();
            getPaint().setShader(new LinearGradient(center - band, 0, center + band, 0,
                    new int[]{base, 0xFFFFFFFF, base}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
