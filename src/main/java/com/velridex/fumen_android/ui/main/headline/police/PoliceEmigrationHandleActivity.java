/*
 * Lets the user record how one order is handled and submit it. The OrderUser arrives in the
 * extras, and initData, the radio listener and the submit handler all read it. initData picks the
 * title and radio prompt for a new, leaving or care user. A tap on the handle button checks the
 * radio choice and the remark, then calls the presenter's orderDeal. On success, onOrderDealResult
 * posts EVENT_BUS_ORDER_HANDLED with the order and closes the screen; the detail screen listens
 * for that event name.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectAddActivity;
import com.velridex.library.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PoliceEmigrationHandleActivity extends SecondaryActivity<PoliceOrderHandlePresenter> implements PoliceOrderHandleContract.View {

    /**
     * Extras key the caller uses to put the Serializable OrderUser.
     */
    public static final String BUNDLE_ORDER = "BUNDLE_ORDER";

    private OrderUser mOrderUser;

    private RadioGroup mRadioGroup;
    private AppCompatTextView mTvTipRadio;
    private AppCompatEditText mEtReason;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // If the key is absent this is null, and initData and both listeners read mOrderUser
        // without a null check.
        mOrderUser = (OrderUser) extras.getSerializable(BUNDLE_ORDER);
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is created here, before the click subscription below can call orderDeal on
        // it.
        mPresenter = new PoliceOrderHandlePresenter((App) getApplication(), this);

        mTvTipRadio = findViewById(R.id.tv_tip_radio);
        mRadioGroup = findViewById(R.id.rg);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The prompt only appears for a new user who checks the yes button. Checking no,
                // or any check for a leaving or care user, does nothing here.
                if (mOrderUser.isNewUser() && checkedId == R.id.btn_yes) {
                    UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(mContext)
                            .setTitle("提示")
                            .setMessage("是否需要采集")
                            .setNegativeButton(R.string.alert_cancel, null)
                            .setPositiveButton(R.string.alert_ensure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The collect screen is started with no bundle, and this
                                    // screen stays open underneath.
                                    readyGo(CollectAddActivity.class);
                                }
                            })
                            .setNegativeButtonTextColorResource(R.color.color_333333)
                            .setPositiveButtonTextColorResource(R.color.color_32acff)
                            .create();
                    dialog.setDimAmount(0.6f);
                    dialog.show();
                }
            }
        });
        mEtReason = findViewById(R.id.et_reason);

        AppCompatButton btn_handle = findViewById(R.id.btn_handle);
        // throttleFirst passes the first click, then drops further clicks for one second, so a
        // quick double tap submits once.
        mRxManager.add(RxView.clicks(btn_handle)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(bindAutoDispose())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A radio choice is required only for new or leaving users; -1 means
                        // nothing is checked. The toast reuses the prompt label, so a leaving user
                        // sees "请选择是否搬离".
                        if ((mOrderUser.isNewUser() || mOrderUser.isLeaveUser()) && mRadioGroup.getCheckedRadioButtonId() == -1) {
                            showToastMsg(String.format("请选择%s",mTvTipRadio.getText()));
                            return;
                        }
                        String reson = getReason();
                        if (StringUtils.isBlank(reson)) {
                            showToastMsg("请填写备注");
                            return;
                        }
                        // The third argument is 1 only when the yes button is checked. The no
                        // button, or no selection (as for care users, whose radio row is hidden),
                        // sends 0.
                        mPresenter.orderDeal(mOrderUser.getId(), reson,mRadioGroup.getCheckedRadioButtonId() == R.id.btn_yes?1:0);
                    }
                }));
    }

    /**
     * getText() can be null, so this returns an empty string, which the blank check then rejects.
     */
    private String getReason() {
        if (mEtReason.getText() == null) {
            return "";
        } else {
            return mEtReason.getText().toString();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The branches exclusively match the first flag that is set. If no flag is set, the
        // layout's default title and prompt stay and the radio row remains visible.
        if (mOrderUser.isNewUser()) {
            mTitleBar.setTitleMainText("新增人员处理");
            mTvTipRadio.setText("是否为新增人员");
        } else if (mOrderUser.isLeaveUser()) {
            mTitleBar.setTitleMainText("搬离人员处理");
            mTvTipRadio.setText("是否搬离");
        } else if (mOrderUser.isCareUser()) {
            mTitleBar.setTitleMainText("关爱人员处理");
            findViewById(R.id.layout_radio).setVisibility(View.GONE);
        }
    }


    @Override
    public void onOrderDealResult() {
        showToastMsg(R.string.msg_handle_success);
        // The detail screen subscribes to this event name and refetches the order by its id before
        // this screen finishes.
        mRxManager.post("EVENT_BUS_ORDER_HANDLED", mOrderUser);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_emigration_handle;
    }

}
