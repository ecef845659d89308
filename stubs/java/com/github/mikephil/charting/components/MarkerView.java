/* Stand-in for the unserved MPAndroidChart (com.github.mikephil.charting) API: only the members this app calls, with a plain bar renderer. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Bubble the chart draws at the top of a tapped bar. Subclasses inflate their layout through the
 * constructor and fill it in refreshContent (calling super last, which sizes the view).
 */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Fills the marker for the tapped entry. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Where the marker's top-left corner goes relative to the bar's top centre: centred above it. */
    public MPPointF getOffset() {
        // MPAndroidChart's MarkerView returns the offset given to setOffset, zero by default; this
        // stub always centres the marker above the point.
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }
}
