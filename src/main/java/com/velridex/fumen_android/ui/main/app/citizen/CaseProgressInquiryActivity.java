/*
 * Static page: it names its layout and replaces the title text after the base title setup. Any
 * change to the page's content belongs in activity_case_progress_inquiry.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

/**
 * Static screen showing only a title and a layout: how to ask after a case's progress.
 */
public class CaseProgressInquiryActivity extends SecondaryActivity {
    @Override
    protected void setTitleBar() {
        // The base setup runs first, so mTitleBar is configured before its text is replaced.
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_case_progress_inquiry);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_progress_inquiry;
    }
}
