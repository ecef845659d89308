/*
 * Screen for handling one order, read from the intent extras under BUNDLE_ORDER. The order type
 * selects the title, the yes/no question and whether preset remarks are shown. The handle button
 * checks the yes/no choice and a remark. It then sends the order id, the remark text and a 1/0
 * flag to the presenter. On success it posts the handled order as an event and closes.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;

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

public class PoliceImmigrationHandleActivity extends SecondaryActivity<PoliceOrderHandlePresenter>
        implements PoliceOrderHandleContract.View, View.OnClickListener {
    /**
     * Extras key from which getBundleExtras reads the OrderUser that this screen handles.
     */
    public static final String BUNDLE_ORDER = "BUNDLE_ORDER";

    private TextView mTvTipRadio;
    private RadioGroup mRadioGroup;
    /**
     * Two checkable preset remarks that act as a single choice through onClick. Their labels
     * change with the radio selection.
     */
    private AppCompatCheckedTextView mCheckReason0, mCheckReason1;
    private AppCompatEditText mEtReason;
    private OrderUser mOrderUser;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_police_order_handle;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Every later use of mOrderUser dereferences it directly, so callers must supply an order
        // under this key.
        mOrderUser = (OrderUser) extras.getSerializable(BUNDLE_ORDER);
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new PoliceOrderHandlePresenter((App) getApplication(), this);
        mTvTipRadio = findViewById(R.id.tv_tip_radio);
        mRadioGroup = findViewById(R.id.rg);
        // The listener refers to the preset remark views, which are assigned a few lines below.
        // This is fine because it runs only when the user changes the selection.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selecting yes for a new user restores the first pair of preset labels. It also
                // asks whether to collect, and confirming opens CollectAddActivity. Any other
                // selection swaps in the second pair of labels.
                if (mOrderUser.isNewUser() && checkedId == R.id.btn_yes) {
                    mCheckReason0.setText("居民已自主注册");
                    mCheckReason1.setText("居民将自主注册");
                    new UIAlertDialog.DividerIOSBuilder(mContext)
                            .setTitle("提示")
                            .setMessage("是否需要采集")
                            .setNegativeButton(R.string.alert_cancel, null)
                            .setPositiveButton(R.string.alert_ensure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    readyGo(CollectAddActivity.class);
                                }
                            })
                            .setNegativeButtonTextColorResource(R.color.color_333333)
                            .setPositiveButtonTextColorResource(R.color.color_32acff)
                            .create()
                            .setDimAmount(0.6F)
                            .show();
                } else {
                    // Only the labels change, so a preset that was already checked stays checked
                    // under its new text.
                    mCheckReason0.setText("快递人员");
                    mCheckReason1.setText("外卖人员");
                }
            }
        });

        mCheckReason0 = findViewById(R.id.check_reason_0);
        mCheckReason1 = findViewById(R.id.check_reason_1);
        // Both presets start unchecked. The handle button reads their checked state to build the
        // remark.
        mCheckReason0.setChecked(false);
        mCheckReason1.setChecked(false);
        // Preset remarks are shown only for new-user orders. For other types they are GONE and
        // never checked, so the remark must come from the text field.
        if (mOrderUser.isNewUser()) {
            mCheckReason0.setVisibility(View.VISIBLE);
            mCheckReason1.setVisibility(View.VISIBLE);
        } else {
            mCheckReason0.setVisibility(View.GONE);
            mCheckReason1.setVisibility(View.GONE);
        }
        mCheckReason0.setOnClickListener(this);
        mCheckReason1.setOnClickListener(this);
        mCheckReason0.setText("居民已自主注册");
        mCheckReason1.setText("居民将自主注册");
        mEtReason = findViewById(R.id.et_reason);
        AppCompatButton btnHandle = findViewById(R.id.btn_handle);
        // throttleFirst accepts at most one click per second, so a quick double tap doesn't send
        // the order twice. bindAutoDispose ends the subscription with the screen.
        mRxManager.add(
                RxView.clicks(btnHandle)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .as(bindAutoDispose())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                // New and leave orders need a yes/no answer (-1 means none
                                // checked). The toast names the question using the prompt text
                                // that initData placed in mTvTipRadio.
                                if ((mOrderUser.isNewUser() || mOrderUser.isLeaveUser()) && mRadioGroup.getCheckedRadioButtonId() == -1) {
                                    showToastMsg(String.format("请选择%s", mTvTipRadio.getText()));
                                    return;
                                }
                                String content = getReason();
                                String checkContent = "";
                                // At most one preset is checked, because onClick clears the other
                                // one. The first preset takes priority anyway.
                                if (mCheckReason0.isChecked()) {
                                    checkContent = mCheckReason0.getText().toString();
                                } else if (mCheckReason1.isChecked()) {
                                    checkContent = mCheckReason1.getText().toString();
                                }
                                // Yes from a new user requires a preset remark; otherwise either a
                                // preset or typed text is enough.
                                if (mOrderUser.isNewUser() && mRadioGroup.getCheckedRadioButtonId() == R.id.btn_yes) {
                                    if (StringUtils.isBlank(checkContent)) {
                                        showToastMsg("请选择备注");
                                        return;
                                    }
                                } else {
                                    if (StringUtils.isBlank(checkContent) && StringUtils.isBlank(content)) {
                                        showToastMsg("请选择或填写备注");
                                        return;
                                    }
                                }

                                // The preset and typed text are joined with a space and then
                                // trimmed. For example, no preset plus typed "abc" gives " abc",
                                // which becomes "abc". The flag is 1 only for yes, so a care order
                                // (radio hidden, nothing checked) sends 0.
                                mPresenter.orderDeal(mOrderUser.getId(), StringUtils.trimToEmpty(checkContent + " " + content),
                                        mRadioGroup.getCheckedRadioButtonId() == R.id.btn_yes ? 1 : 0);

                            }
                        })
        );
    }
    /**
     * Returns an empty string when the field has no Editable, so the blank checks above never see
     * null.
     */
    private String getReason() {
        return mEtReason.getText() == null ? "" : mEtReason.getText().toString();
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets the title and the yes/no prompt by order type. It relies on initView having already
        // assigned mTvTipRadio. For a care order the whole radio block is hidden, so no yes/no
        // answer is asked for.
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
        // Posts the handled order under "EVENT_BUS_ORDER_HANDLED" before finishing, so listeners
        // receive it while this screen still exists.
        mRxManager.post("EVENT_BUS_ORDER_HANDLED", mOrderUser);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Makes the two presets mutually exclusive: tapping one checks it and unchecks the other.
        // Tapping a checked preset again leaves it checked.
        switch (v.getId()) {
            case R.id.check_reason_0:
                mCheckReason0.setChecked(true);
                mCheckReason1.setChecked(false);
                break;
            case R.id.check_reason_1:
                mCheckReason0.setChecked(false);
                mCheckReason1.setChecked(true);
                break;
        }
    }
}
