/* Stand-in for the unserved MPAndroidChart (com.github.mikephil.charting) API: only the members this app calls, with a plain bar renderer. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> mValues;
    private final String mLabel;
    /**
     * Fixed; MPAndroidChart data sets take setColor.
     */
    private final int mColor = 0xFF8CEAFF;

    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values == null ? new ArrayList<BarEntry>() : values;
        mLabel = label;
    }

    /** Replaces the bars; call BarData.notifyDataChanged and the chart's notifyDataSetChanged after. */
    public void setValues(List<BarEntry> values) {
        // MPAndroidChart's setValues also recomputes the set's own extents.
        mValues = values == null ? new ArrayList<BarEntry>() : values;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor() {
        return mColor;
    }
}
