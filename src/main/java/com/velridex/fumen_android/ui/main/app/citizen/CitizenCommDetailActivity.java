/*
 * Reuses the staff detail screen for residents. The parent does all loading and display, and this
 * subclass only picks the title from the record passed under BUNDLE_RECORD and keeps btn_handle
 * hidden. The button is hidden both when the view is built and again after every successful load.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.view.View;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.http.bean.resp.PmFeedbackVo;
import com.velridex.fumen_android.ui.main.app.police.PoliceCommDetailActivity;

/**
 * 居民查看自己提交的咨询或报修：与民警的详情同一界面（按 id 从服务器重新加载，显示内容、照片、处理状态和答复），
 * 只读，不显示处理按钮。
 */
public class CitizenCommDetailActivity extends PoliceCommDetailActivity {

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        // Repair reports (ggssbx) and consultations (jmgt) share this screen; the title follows the type.
        GetQmFeedbackRecord record = (GetQmFeedbackRecord) getIntent().getSerializableExtra(BUNDLE_RECORD);
        // A missing record falls back to the consultation title; only problem type "ggssbx" gets
        // the repair title.
        boolean repair = record != null && "ggssbx".equals(record.getProblemType());
        mTitleBar.setTitleMainText(repair ? R.string.title_public_repair_detail : R.string.title_citizen_comm_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hidden at once, so the button does not show while the first load is still running.
        findViewById(R.id.btn_handle).setVisibility(View.GONE);
    }

    @Override
    public void onGetQmFeedbackByIdSuccess(PmFeedbackVo result) {
        super.onGetQmFeedbackByIdSuccess(result);
        // The resident only reads the ticket: the staff's handle button stays hidden.
        findViewById(R.id.btn_handle).setVisibility(View.GONE);
    }
}
