/* Stand-in for the maker's unserved com.velridex.library CountdownUtils: only the members this app calls. */
package com.velridex.library.util;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Verification-code button countdown: while running the button is disabled, grey and shows the
 * seconds left; onFinish (also callable directly) restores its text, colours and enables it.
 */
public class CountdownUtils extends CountDownTimer {
    private final TextView mView;
    private final String mText;
    private final ColorStateList mColors;
    private final int mCountingColor;

    public CountdownUtils(TextView view, String text, ColorStateList colors, int countingColor,
                          long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = text;
        mColors = colors;
        mCountingColor = countingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setTextColor(mCountingColor);
        mView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        cancel();
        mView.setText(mText);
        mView.setTextColor(mColors);
        mView.setEnabled(true);
    }
}
