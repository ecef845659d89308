/*
 * Records how one flagged person is handled. The OrderUser comes in the "data" extra. Its new,
 * leaving or care flag sets the title and prompt, and for care it hides the yes/no choice and
 * shows a tip instead. For a new person, choosing yes offers to open CollectAddActivity.
 * Submitting calls the presenter's orderDeal with the person's id, the note and a 1/0 choice. On
 * success, orderDealResult posts "order.deal.result" with the person and closes the screen.
 */
package com.velridex.fumen_android.ui.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.ui.main.mine.collect.CollectAddActivity;
import com.velridex.fumen_android.widget.view.HeadTitleView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 客户处理
 */
public class AppUserHandleActivity extends PrimaryActivity<AppUserHandlePresenter> implements AppUserHandleContract.View {
    private HeadTitleView headTitleView;

    private TextView btnHandle, handleTipView;
    private RadioGroup selectGroup;
    private EditText markContentView;

    /**
     * Read from the "data" extra and used by every handler. The extra must hold an OrderUser,
     * because its fields are read right away in initView.
     */
    private OrderUser orderUser;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_user_handle;
    }

    @Override
    protected void initView() {
        super.initView();

        mPresenter = new AppUserHandlePresenter((App) getApplication(), this);

        orderUser = (OrderUser) getIntent().getSerializableExtra("data");

        handleTipView = (TextView) findViewById(R.id.handle_tip_view);
        headTitleView = (HeadTitleView) findViewById(R.id.head_title_view);

        // Shows the yes/no choice and hides the tip by default. Only the care branch swaps the
        // two.
        findViewById(R.id.select_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.tip_view).setVisibility(View.GONE);

        // The flags are checked in this order, and the first flag that is set decides the title
        // and prompt.
        if (orderUser.isNewUser()) {
            headTitleView.setTitle("新增人员处理");
            handleTipView.setText("是否为新增人员");
        } else if (orderUser.isLeaveUser()) {
            headTitleView.setTitle("搬离人员处理");
            handleTipView.setText("是否搬离");
        } else if (orderUser.isCareUser()) {
            headTitleView.setTitle("关爱人员处理");
            findViewById(R.id.select_layout).setVisibility(View.GONE);
            findViewById(R.id.tip_view).setVisibility(View.VISIBLE);
        }

        markContentView = (EditText) findViewById(R.id.mark_content_view);

        selectGroup = (RadioGroup) findViewById(R.id.select_group);
        selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a new person who picks yes gets the dialog. It appears each time the
                // selection changes to yes.
                if (orderUser.isNewUser() && checkedId == R.id.btn_yes) {
                    UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(mContext)
                            .setTitle("提示").setMessage("是否需要采集")
                            .setNegativeButton(R.string.alert_cancel, null)
                            .setPositiveButton(R.string.alert_ensure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming opens the collection screen on top of this one.
                                    // This screen stays open, so the person can still be submitted
                                    // afterwards.
                                    Intent intent = new Intent(AppUserHandleActivity.this, CollectAddActivity.class);
                                    startActivity(intent);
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

        btnHandle = (TextView) findViewById(R.id.btn_handle);
        btnHandle.setClickable(true);
        // throttleFirst drops taps within 1000 ms after an accepted tap, so a quick double tap
        // sends one request.
        RxView.clicks(btnHandle).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        int checkId = selectGroup.getCheckedRadioButtonId();
                        // New and leaving persons must choose yes or no, because an unchecked
                        // group reports -1. A care person may submit with nothing checked.
                        if ((orderUser.isNewUser() || orderUser.isLeaveUser())
                                && selectGroup.getCheckedRadioButtonId() == -1) {
                            showToastMsg("请选择是否");
                            return;
                        }
                        // dealType is 1 only when the yes button is checked. No, or no choice at
                        // all, sends 0.
                        mPresenter.orderDeal(orderUser.getId(), markContentView.getText().toString(),
                                selectGroup.getCheckedRadioButtonId() == R.id.btn_yes ? 1 : 0);
                    }
                });
    }

    @Override
    public void orderDealResult() {
        mRxManager.post("order.deal.result", orderUser);

        finish();
    }
}
