/* Stand-in for the unserved com.velridex.widget WheelView: a vertical picker wheel that scrolls, snaps to a row and keeps the selection. */
package com.velridex.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    private static final int VISIBLE_ROWS = 5;

    private final List<T> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float rowHeight;
    private final int touchSlop;
    /** Scroll distance in px; row i is centred when offset == i * rowHeight. */
    private float offset;
    private float downY;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator snapAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 44 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) items.addAll(data);
        setSelectedPosition(0);
    }

    public void setSelectedPosition(int position) {
        if (snapAnimator != null) snapAnimator.cancel();
        offset = Math.max(0, Math.min(position, items.size() - 1)) * rowHeight;
        invalidate();
    }

    /** -1 when there are no items. */
    public int getSelectedPosition() {
        return items.isEmpty() ? -1 : Math.round(offset / rowHeight);
    }

    public T getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    private String textOf(T item) {
        return item instanceof DisplayText ? ((DisplayText) item).displayText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        int selected = getSelectedPosition();
        for (int i = 0; i < items.size(); i++) {
            float rowCenter = centerY + i * rowHeight - offset;
            if (rowCenter < -rowHeight || rowCenter > getHeight() + rowHeight) continue;
            textPaint.setColor(i == selected ? 0xFF333333 : 0xFFAAAAAA);
            textPaint.setTextSize((i == selected ? 18 : 15) * scaled);
            float baseline = rowCenter - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(textOf(items.get(i)), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) snapAnimator.cancel();
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap moves the tapped row to the centre.
                    target = offset + (event.getY() - getHeight() / 2f);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = offset - velocityTracker.getYVelocity() * 0.2f;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                snapTo(Math.round(clamp(target) / rowHeight));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, (items.size() - 1) * rowHeight));
    }

    private void snapTo(int position) {
        snapAnimator = ValueAnimator.ofFloat(offset, position * rowHeight);
        snapAnimator.setDuration(200);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.start();
    }
}
