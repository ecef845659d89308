/*
 * Screen for submitting a handling note on one order. getBundleExtras reads the OrderUser passed
 * under BUNDLE_ORDER, and the button sends its id with the trimmed text to the presenter. On
 * success the activity shows a toast, posts the order on the order-handled event and closes.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.library.util.StringUtils;

public class PoliceCareHandleActivity extends SecondaryActivity<PoliceOrderHandlePresenter> implements PoliceOrderHandleContract.View {

    public static final String BUNDLE_ORDER = "BUNDLE_ORDER";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_handle;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();

        mTitleBar.setTitleMainText(R.string.title_police_care_handle);
    }

    private OrderUser mOrderUser;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);

        // The extra is cast from Serializable; the button click later reads its id, so the
        // launching screen must supply it.
        mOrderUser = (OrderUser) bundle.getSerializable(BUNDLE_ORDER);
    }


    @Override
    public void onOrderDealResult() {
        showToastMsg(R.string.msg_handle_success);
        // Posts the handled order under this event name so listeners learn which order changed
        // before this screen finishes.
        mRxManager.post("EVENT_BUS_ORDER_HANDLED", mOrderUser);
        finish();
    }

    private AppCompatEditText mEtContent;

    private String getContent() {
        return StringUtils.trim(mEtContent.getText().toString());
    }

    @Override
    protected void initView() {
        super.initView();

        mPresenter = new PoliceOrderHandlePresenter((App) getApplication(), this);

        mEtContent = findViewById(R.id.et_content);

        AppCompatButton btnHandle = findViewById(R.id.btn_handle);
        btnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the order id and trimmed note; the final argument is fixed at 0.
                mPresenter.orderDeal(mOrderUser.getId(), getContent(), 0);
            }
        });
    }

}
