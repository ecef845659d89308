/*
 * Static screen that sets the ID-card progress inquiry title and inflates its layout, with no
 * presenter or data loading.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

public class IDCardProgressInquiryActivity extends SecondaryActivity {
    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_id_card_progress_inquiry);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_id_card_progress_inquiry;
    }
}
