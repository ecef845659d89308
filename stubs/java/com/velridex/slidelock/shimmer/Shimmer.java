/* Stand-in for the unserved com.velridex.slidelock Shimmer: runs the repeating light sweep over a ShimmerTextView. */
package com.velridex.slidelock.shimmer;

import android.animation.ValueAnimator;

public class Shimmer {

    private ValueAnimator animator;
    private ShimmerTextView target;

    /** Starts sweeping the view, stopping any sweep this Shimmer was running before. */
    public void start(final ShimmerTextView view) {
        cancel();
        target = view;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setShimmerProgress((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (target != null) {
            target.setShimmerProgress(-1);
            target = null;
        }
    }
}
