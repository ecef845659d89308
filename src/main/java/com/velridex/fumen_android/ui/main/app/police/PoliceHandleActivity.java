/*
 * Lets a user enter processing text for one feedback record and submit it through
 * PoliceHandlePresenter. The record, an optional title resource and a required flag arrive as
 * extras. Pressing the button checks for a cached user and validates the text, then sends the
 * record id, the trimmed text and the user's id and name. On success the presenter calls
 * onUpQmFeedbackSuccess, which shows a toast and closes the screen.
 */
package com.velridex.fumen_android.ui.main.app.police;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.library.util.StringUtils;

public class PoliceHandleActivity extends SecondaryActivity<PoliceHandlePresenter> implements PoliceHandleContract.View {

    public static final String BUNDLE_RECORD = "record";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_REQUIRED = "CONTENT_REQUIRED";

    private GetQmFeedbackRecord record;
    private int mTitleResId;
    private boolean isRequired;
    private AppCompatEditText mEtContent;


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        record = (GetQmFeedbackRecord) extras.getSerializable(BUNDLE_RECORD);
        mTitleResId = extras.getInt(BUNDLE_TITLE);
        // A missing flag counts as required, so a caller must pass false to allow blank text.
        isRequired = extras.getBoolean(BUNDLE_REQUIRED, true);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_handle;
    }


    @Override
    protected void initView() {
        super.initView();
        // getInt returns 0 when the title extra is absent, which keeps the default title bar text.
        if (mTitleResId > 0) {
            mTitleBar.setTitleMainText(mTitleResId);
        }

        mPresenter = new PoliceHandlePresenter((App) getApplication(), this);
        mEtContent = findViewById(R.id.et_content);

        AppCompatButton btnHandle = findViewById(R.id.btn_handle);
        btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUserInfoResp mUser = UserInfoCache.getUserInfo();
                // A click does nothing without a cached user, since the request needs that user's
                // id and name.
                if (mUser == null) return;
                // 判断输入内容是否合法
                if (isRequired && (StringUtils.isBlank(getContent()) || getContent().length() > 50)) {
                    // When input is required, text that trims to blank or is longer than 50
                    // characters (for example 51) is rejected, and the field's hint text serves as
                    // the error message.
                    showErrMsg(mEtContent.getHint().toString());
                    return;
                }
                // 提交
                ((PoliceHandlePresenter) mPresenter).upQmFeedback(record.getId(), getContent(), mUser.getId(), mUser.getName());
            }
        });
    }


    private String getContent() {
        // The same trimmed text is both validated and submitted, so leading and trailing spaces
        // neither count toward the 50-character limit nor get sent.
        return StringUtils.trim(mEtContent.getText().toString());
    }


    @Override
    public void onUpQmFeedbackSuccess() {
        showToastMsg(R.string.msg_handle_success);
        finish();
    }
}
