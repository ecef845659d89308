/*
 * Draws one bar chart per item, with one bar for each time slot in the item's list and the bar
 * height set to that slot's count. The x labels, the y axis, the tap marker and the bar entries
 * all use the list index as the x value, so index i, its label and its bar line up. A recycled
 * holder whose chart already has a data set has its values replaced in place. A fresh chart gets a
 * new data set and an entry animation.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.UnitRecord2;
import com.velridex.fumen_android.widget.view.XYMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AccessRecordChartAdapter extends BaseQuickAdapter<UnitRecord2, BaseViewHolder> {

    public AccessRecordChartAdapter() {
        super(R.layout.item_access_record_chart);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitRecord2 item) {
        // Drives the x label count, the y label count, the bottom offset and the number of bars,
        // so all of them follow the list size.
        final int xAxisCount = item.getList().size();

        helper.setText(R.id.tv_title, item.getAddress());
        BarChart mChart = helper.getView(R.id.bar_chart);

        mChart.setTouchEnabled(true);
        // Touch stays on so the tap marker can appear, but dragging and zooming are off, so the
        // chart always shows every bar at once.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setDrawBarShadow(false);

        mChart.setDrawGridBackground(false);

        Description description = new Description();
        description.setText("出入时间");
        mChart.setDescription(description);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(xAxisCount);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns the axis value back into a list index, so x = 2 shows the third slot's
                // time with ":00" appended. The value must therefore be a whole index inside the
                // list, which the granularity of 1 and the entries built below ensure.
                return item.getList().get((int) value).getTime() + ":00";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // Ties the number of y labels to the number of slots, not to the bar values; the false
        // flag lets the chart choose evenly spaced values rather than forcing exact ones.
        leftAxis.setLabelCount(xAxisCount, false);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            // Whole numbers with thousands grouping, so 12345.0 is shown as "12,345".
            private DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return mFormat.format(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // The right axis copies the left axis's settings but is then disabled, so only the left
        // scale is drawn.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(leftAxis.getLabelCount());
        rightAxis.setValueFormatter(leftAxis.getValueFormatter());
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);

        // The extra bottom space grows with the slot count, so 24 slots add 24 units below the
        // chart for the labels and the legend.
        mChart.setExtraBottomOffset(xAxisCount);

        //      定义点击时弹出的气泡
        XYMarkerView mv = new XYMarkerView(mContext, xAxis.getValueFormatter());
        mChart.setMarker(mv); // Set the marker to the chart

        ArrayList<BarEntry> entries = new ArrayList<>() ;
        for (int i = 0; i < xAxisCount; i++) {
            entries.add(new BarEntry(i, (float) item.getList().get(i).getNumber()));
        }
        // A recycled row's chart still holds the previous item's data set, so its values are
        // swapped and both the data and the chart are told to recompute; this path skips the
        // animation.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                BarDataSet barDataSet = (BarDataSet) mChart.getData().getDataSetByIndex(0);
                barDataSet.setValues(entries);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            BarDataSet set1 = new BarDataSet(entries, "各时间段出入情况");

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueFormatter(new LargeValueFormatter());
            // set data
            mChart.setData(data);
            // Fits the bars to the x range so the first and last bars are not cut in half at the
            // edges.
            mChart.setFitBars(true);

            mChart.animateY(2000);
        }

        // Forces a redraw for both paths, so updated values appear without waiting for another
        // layout pass.
        mChart.invalidate();

    }
}
