/* Stand-in for the unserved com.alooa UI library's RadiusTextView: only the members this app calls. */
package com.alooa.ui.view.radius;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView drawn on a rounded-corner background whose colours are set through its delegate. */
public class RadiusTextView extends AppCompatTextView {
    private final Delegate mDelegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        // A plain colour given in the layout becomes the rounded background's colour.
        Drawable given = getBackground();
        if (given instanceof ColorDrawable) {
            background.setColor(((ColorDrawable) given).getColor());
        } else if (given != null) {
            background = null;
        }
        if (background != null) {
            setBackground(background);
        }
        mDelegate = new Delegate(this, background);
    }

    public Delegate getDelegate() {
        return mDelegate;
    }

    /** Sets the colours of a RadiusTextView. */
    public static class Delegate {
        private final RadiusTextView mView;
        private GradientDrawable mBackground;

        Delegate(RadiusTextView view, GradientDrawable background) {
            mView = view;
            mBackground = background;
        }

        public Delegate setBackgroundColor(int color) {
            if (mBackground == null) {
                mBackground = new GradientDrawable();
                mBackground.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mView.getResources().getDisplayMetrics()));
                mView.setBackground(mBackground);
            }
            mBackground.setColor(color);
            return this;
        }

        public Delegate setTextColor(int color) {
            mView.setTextColor(color);
            return this;
        }
    }
}
