/*
 * Fills the chart's tap bubble with one localized line. The line joins the x formatter's label for
 * the tapped bar with the bar's y value, grouped by thousands. The MarkerView base then lays the
 * bubble out around the new text.
 */
package com.velridex.fumen_android.widget.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.velridex.fumen_android.R;

import java.text.DecimalFormat;

/**
 * 柱状图点击气泡：用 x 轴的格式化器显示时段（如 "8:00"），后面跟该柱的通行次数。
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final IAxisValueFormatter xAxisValueFormatter;
    /**
     * Groups thousands and drops decimals, so a y of 12345.0 shows as 12,345 and a y of 0 still
     * shows as 0.
     */
    private final DecimalFormat format = new DecimalFormat("###,###,##0");

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.view_xy_marker);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x formatter reads only the value, so no axis is passed.
        tvContent.setText(getContext().getString(R.string.marker_access_count,
                xAxisValueFormatter.getFormattedValue(e.getX(), null), format.format(e.getY())));
        // Last, so the marker is measured with the new text.
        super.refreshContent(e, highlight);
    }
}
