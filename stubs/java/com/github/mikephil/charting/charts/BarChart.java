/* Stand-in for the unserved MPAndroidChart (com.github.mikephil.charting) API: only the members this app calls, with a plain bar renderer. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Bar chart view: draws the bars of its BarData with y labels, x labels from the x axis formatter,
 * value labels, description and legend. A tap highlights the bar under it and shows the marker
 * there. It never zooms or pans.
 */
public class BarChart extends View {

    private static final int TEXT_COLOR = 0xFF555555;
    private static final int LINE_COLOR = 0xFFBBBBBB;

    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private BarData mData;
    private MarkerView mMarker;
    private Highlight mHighlight;
    private BarEntry mHighlightEntry;
    private boolean mTouchEnabled = true;
    private boolean mDrawBarShadow;
    private boolean mDrawGridBackground;
    private boolean mFitBars;
    private float mExtraBottomOffset;
    private float mPhaseY = 1f;
    private float mYMin, mYMax, mXLo, mXHi;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    // ---- settings ----

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        calcRanges();
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    /** Re-reads the data's extents (after BarData.notifyDataChanged). */
    public void notifyDataSetChanged() {
        mHighlight = null;
        mHighlightEntry = null;
        calcRanges();
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** Taps highlight bars (and show the marker) only while touch is enabled. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** This chart never pans, so there is nothing to switch. */
    public void setDragEnabled(boolean enabled) {
    }

    /** This chart never zooms, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart never zooms, so there is nothing to switch. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Grey full-height column behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Grey fill behind the bars area. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** true: the x range ends at the outer bars' edges; false: half a step beyond each outer bar. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        calcRanges();
    }

    /** Extra room below everything else, in dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** Bars grow from zero to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    // ---- geometry ----

    private void calcRanges() {
        if (mData == null) {
            return;
        }
        Float min = mAxisLeft.getAxisMinimum();
        mYMin = min != null ? min : Math.min(0f, mData.getYMin());
        float max = Math.max(mData.getYMax(), mYMin);
        float range = max - mYMin;
        if (range <= 0f) {
            range = 1f;
            max = mYMin + 1f;
        }
        mYMax = max + range * mAxisLeft.getSpaceTop() / 100f;
        // With fit bars off, MPAndroidChart ends the x range exactly at the outer bars' centres,
        // so those bars show only half; this stub pads half a unit on each side instead. With fit
        // bars on, both pad by half the bar width.
        float half = mFitBars ? mData.getBarWidth() / 2f : 0.5f;
        mXLo = mData.getXMin() - half;
        mXHi = mData.getXMax() + half;
    }

    private float px(float x) {
        return mContent.left + (x - mXLo) / (mXHi - mXLo) * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private float[] yLabelValues() {
        int n = mAxisLeft.getLabelCount();
        int fit = (int) (mContent.height() / (mPaint.getTextSize() * 1.6f)) + 1;
        n = Math.min(n, Math.max(fit, 2));
        if (n <= 0) {
            return new float[0];
        }
        float[] values = new float[n];
        // Labels here always split the range evenly from mYMin to mYMax, whatever the force flag.
        // MPAndroidChart spreads them evenly only when labels are forced; otherwise it rounds the
        // step to a round number and starts at a multiple of it.
        float step = n == 1 ? 0f : (mYMax - mYMin) / (n - 1);
        for (int i = 0; i < n; i++) {
            values[i] = mYMin + i * step;
        }
        return values;
    }

    private float widestLabel(AxisBase axis, float[] values) {
        float widest = 0f;
        for (float v : values) {
            widest = Math.max(widest, mPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return widest;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = mDensity;
        mPaint.setTextSize(10 * d);
        mPaint.setColor(TEXT_COLOR);
        if (mData == null) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float left = getPaddingLeft() + 4 * d;
        float right = getWidth() - getPaddingRight() - 4 * d;
        float top = getPaddingTop() + 6 * d;
        float bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset * d;
        float legendHeight = Math.max(mLegend.getFormSize(), mLegend.getTextSize()) * d + 8 * d;
        // Form NONE drops the whole outside legend here. In MPAndroidChart NONE hides only the
        // coloured form, and the data set labels still show.
        boolean legendOutside = !mLegend.isDrawInsideEnabled() && mLegend.getForm() != Legend.LegendForm.NONE;
        if (legendOutside && mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            top += legendHeight;
        } else if (legendOutside) {
            bottom -= legendHeight;
        }
        float labelHeight = mPaint.getTextSize() + 4 * d;
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= labelHeight;
            } else {
                top += labelHeight;
            }
        }
        mContent.set(left, top, right, bottom);
        float[] yValues = yLabelValues();
        float yLabelWidth = widestLabel(mAxisLeft, yValues) + 6 * d;
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            mContent.left += yLabelWidth;
        }
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            mContent.right -= widestLabel(mAxisRight, yValues) + 6 * d;
        }
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, yValues, true);
        drawYAxis(canvas, mAxisRight, yValues, false);
        drawBars(canvas);
        drawXAxis(canvas);
        drawDescription(canvas);
        if (legendOutside || mLegend.isDrawInsideEnabled()) {
            drawLegend(canvas, legendHeight);
        }
        drawMarker(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float d = mDensity;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mPaint.setTextAlign(leftSide == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = leftSide ? (outside ? mContent.left - 4 * d : mContent.left + 4 * d)
                : (outside ? mContent.right + 4 * d : mContent.right - 4 * d);
        for (float v : values) {
            float y = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(LINE_COLOR);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setColor(TEXT_COLOR);
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), x, y + mPaint.getTextSize() / 3f, mPaint);
        }
        mPaint.setColor(LINE_COLOR);
        float lineX = leftSide ? mContent.left : mContent.right;
        canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, mPaint);
    }

    private void drawBars(Canvas canvas) {
        float d = mDensity;
        float halfWidth = mData.getBarWidth() / 2f / (mXHi - mXLo) * mContent.width();
        float base = py(Math.max(mYMin, Math.min(0f, mYMax)));
        IAxisValueFormatter valueFormatter = mData.getValueFormatter() != null
                ? mData.getValueFormatter() : mAxisLeft.getValueFormatter();
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = px(e.getX());
                if (mDrawBarShadow) {
                    mPaint.setColor(0xFFD7D7D7);
                    canvas.drawRect(cx - halfWidth, mContent.top, cx + halfWidth, mContent.bottom, mPaint);
                }
                float barTop = py(mYMin + (e.getY() - mYMin) * mPhaseY);
                mPaint.setColor(set.getColor());
                canvas.drawRect(cx - halfWidth, Math.min(barTop, base), cx + halfWidth, Math.max(barTop, base), mPaint);
                if (e == mHighlightEntry) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(cx - halfWidth, Math.min(barTop, base), cx + halfWidth, Math.max(barTop, base), mPaint);
                }
                String value = valueFormatter.getFormattedValue(e.getY(), null);
                mPaint.setTextSize(9 * d);
                // Value labels wider than the bar are skipped here; MPAndroidChart draws bar
                // values whatever their text width.
                if (mPaint.measureText(value) <= halfWidth * 2.4f) {
                    mPaint.setColor(TEXT_COLOR);
                    canvas.drawText(value, cx, Math.min(barTop, base) - 2 * d, mPaint);
                }
                mPaint.setTextSize(10 * d);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        float d = mDensity;
        boolean atBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = atBottom ? mContent.bottom : mContent.top;
        mPaint.setColor(LINE_COLOR);
        canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        if (!mXAxis.isEnabled() || mData.getEntryCount() == 0) {
            return;
        }
        float first = mData.getXMin(), last = mData.getXMax();
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        float step = Math.max(mXAxis.getGranularity(), 1e-3f);
        int labelCount = Math.max(1, mXAxis.getLabelCount());
        float span = last - first + step;
        while (span / step > labelCount) {
            step += Math.max(mXAxis.getGranularity(), 1e-3f);
        }
        float widest = 0f;
        for (float x = first; x <= last + 1e-3f; x += step) {
            widest = Math.max(widest, mPaint.measureText(formatter.getFormattedValue(x, mXAxis)));
        }
        float unit = mContent.width() / (mXHi - mXLo);
        while (step * unit < widest + 4 * d && step < span) {
            step += Math.max(mXAxis.getGranularity(), 1e-3f);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        float textY = atBottom ? mContent.bottom + mPaint.getTextSize() + 2 * d : mContent.top - 4 * d;
        for (float x = first; x <= last + 1e-3f; x += step) {
            float cx = px(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(LINE_COLOR);
                canvas.drawLine(cx, mContent.top, cx, mContent.bottom, mPaint);
            }
            mPaint.setColor(TEXT_COLOR);
            canvas.drawText(formatter.getFormattedValue(x, mXAxis), cx, textY, mPaint);
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = mDescription == null ? null : mDescription.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        float d = mDensity;
        mPaint.setTextSize(8 * d);
        mPaint.setColor(TEXT_COLOR);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - 4 * d, getHeight() - getPaddingBottom() - 4 * d, mPaint);
        mPaint.setTextSize(10 * d);
    }

    private void drawLegend(Canvas canvas, float legendHeight) {
        float d = mDensity;
        float form = mLegend.getFormSize() * d;
        float gap = mLegend.getXEntrySpace() * d;
        mPaint.setTextSize(mLegend.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.LEFT);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float total = 0f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            float w = form + 4 * d + mPaint.measureText(String.valueOf(mData.getDataSetByIndex(s).getLabel()));
            total = vertical ? Math.max(total, w) : total + w + (s > 0 ? gap : 0);
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2f;
                break;
            case RIGHT:
                x = getWidth() - getPaddingRight() - 4 * d - total;
                break;
            default:
                x = getPaddingLeft() + 4 * d;
                break;
        }
        float rowY;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                rowY = mLegend.isDrawInsideEnabled() ? mContent.top + 4 * d : getPaddingTop() + 4 * d;
                break;
            case CENTER:
                rowY = getHeight() / 2f;
                break;
            default:
                rowY = mLegend.isDrawInsideEnabled() ? mContent.bottom - legendHeight
                        : getHeight() - getPaddingBottom() - mExtraBottomOffset * d - legendHeight + 4 * d;
                break;
        }
        float startX = x;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            mPaint.setColor(set.getColor());
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, rowY + form / 2f, form / 2f, mPaint);
            } else if (mLegend.getForm() == Legend.LegendForm.SQUARE) {
                canvas.drawRect(x, rowY, x + form, rowY + form, mPaint);
            }
            mPaint.setColor(TEXT_COLOR);
            String label = String.valueOf(set.getLabel());
            canvas.drawText(label, x + form + 4 * d, rowY + form, mPaint);
            if (vertical) {
                x = startX;
                rowY += legendHeight;
            } else {
                x += form + 4 * d + mPaint.measureText(label) + gap;
            }
        }
        mPaint.setTextSize(10 * d);
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null || mHighlightEntry == null) {
            return;
        }
        mMarker.refreshContent(mHighlightEntry, mHighlight);
        MPPointF offset = mMarker.getOffset();
        float x = px(mHighlightEntry.getX()) + offset.x;
        float y = py(mHighlightEntry.getY() * mPhaseY) + offset.y;
        x = Math.max(0, Math.min(x, getWidth() - mMarker.getWidth()));
        y = Math.max(0, y);
        int save = canvas.save();
        canvas.translate(x, y);
        mMarker.draw(canvas);
        canvas.restoreToCount(save);
    }

    // ---- touch: a tap highlights the bar under it, a second tap on it clears ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mContent.width() <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float xValue = mXLo + (event.getX() - mContent.left) / mContent.width() * (mXHi - mXLo);
            BarEntry hit = null;
            int hitSet = -1;
            for (int s = 0; s < mData.getDataSetCount() && hit == null; s++) {
                IBarDataSet set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    if (Math.abs(e.getX() - xValue) <= mData.getBarWidth() / 2f) {
                        hit = e;
                        hitSet = s;
                        break;
                    }
                }
            }
            if (hit == null || hit == mHighlightEntry) {
                mHighlight = null;
                mHighlightEntry = null;
            } else {
                mHighlight = new Highlight(hit.getX(), hit.getY(), hitSet);
                mHighlightEntry = hit;
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
