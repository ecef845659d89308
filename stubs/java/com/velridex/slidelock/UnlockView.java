/* Stand-in for the unserved com.velridex.slidelock UnlockView: a track whose knob is dragged to the far end to unlock; children show beneath the knob. */
package com.velridex.slidelock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnlockView extends FrameLayout {

    public interface OnUnlockListener {
        /** The knob reached the end of the track. */
        void onUnlock();

        /** The view went back to its locked state through resetState. */
        void onLock();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnUnlockListener listener;
    private float knobX;
    private float dragStartX;
    private float knobStartX;
    private boolean dragging;
    private boolean unlocked;

    public UnlockView(Context context) {
        this(context, null);
    }

    public UnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        trackPaint.setColor(0xFFEEF1F6);
        knobPaint.setColor(0xFF2F7CF6);
    }

    public void setOnUnlockListener(OnUnlockListener listener) {
        this.listener = listener;
    }

    /** Puts the knob back at the start; with notify the listener's onLock is called. */
    public void resetState(boolean notify) {
        unlocked = false;
        dragging = false;
        knobX = 0;
        invalidate();
        if (notify && listener != null) listener.onLock();
    }

    private float knobSize() {
        return getHeight();
    }

    private float maxX() {
        return Math.max(0, getWidth() - knobSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, trackPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = knobSize() / 2f;
        canvas.drawCircle(knobX + radius, radius, radius * 0.9f, knobPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && onKnob(event);
    }

    private boolean onKnob(MotionEvent event) {
        return !unlocked && event.getX() >= knobX && event.getX() <= knobX + knobSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onKnob(event)) return false;
                dragging = true;
                dragStartX = event.getX();
                knobStartX = knobX;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                knobX = Math.max(0, Math.min(maxX(), knobStartX + event.getX() - dragStartX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && maxX() > 0 && knobX >= maxX() * 0.95f) {
                    knobX = maxX();
                    unlocked = true;
                    invalidate();
                    if (listener != null) listener.onUnlock();
                } else {
                    slideBack();
                }
                return true;
        }
        return false;
    }

    private void slideBack() {
        ValueAnimator back = ValueAnimator.ofFloat(knobX, 0);
        back.setDuration(200);
        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!dragging && !unlocked) {
                    knobX = (float) animation.getAnimatedValue();
                    invalidate();
                }
            }
        });
        back.start();
    }
}
