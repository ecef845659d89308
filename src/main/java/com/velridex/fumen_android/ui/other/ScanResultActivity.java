/*
 * Displays the text of a scanned code passed in the "ZXING_SCAN_RESULT" extra, under a fixed
 * title. It also shows a warning hint with the app name filled into its format string.
 */
package com.velridex.fumen_android.ui.other;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

public class ScanResultActivity extends SecondaryActivity {

    private String mContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zxing_result;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Null if the extra is absent, in which case the content view shows no text.
        mContent = extras.getString("ZXING_SCAN_RESULT");
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_zxing_result);
    }

    @Override
    protected void initView() {
        super.initView();
        AppCompatTextView tv_content = (AppCompatTextView) findViewById(R.id.tv_content);
        tv_content.setText(mContent);

        AppCompatTextView tv_hint_0 = (AppCompatTextView) findViewById(R.id.tv_hint_0);
        String warningFormat = getString(R.string.zxing_scan_hint_warning);
        // The warning resource is a format string; the app name is substituted into it here rather
        // than in the layout.
        String warning = String.format(warningFormat, getString(R.string.app_name));
        tv_hint_0.setText(warning);
    }
}
