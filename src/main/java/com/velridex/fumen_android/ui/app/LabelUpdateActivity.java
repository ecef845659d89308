/*
 * Lets the user enter a remark for one label and submits it through LabelUpdatePresenter. The
 * screen needs the "userID" and "label" extras and closes at once without them. On success it
 * posts "user.add.label.success" with the user id and finishes.
 */
package com.velridex.fumen_android.ui.app;

import android.widget.EditText;
import android.widget.TextView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.bean.UserLabelBean;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LabelUpdateActivity extends PrimaryActivity<LabelUpdatePresenter>
        implements LabelUpdateContract.View {

    private String userID;
    private UserLabelBean userLabel;

    private EditText remarkView;

    @Override
    protected void initView() {
        super.initView();

        userID = getIntent().getStringExtra("userID");
        userLabel = (UserLabelBean) getIntent().getSerializableExtra("label");

        // Returning after finish() stops the rest of initView from dereferencing a null label or
        // wiring views on a closing screen.
        if (NullUtils.isEmpty(userID) || NullUtils.isNull(userLabel)) {
            finish();
            return;
        }

        TextView labelNameView = (TextView)findViewById(R.id.label_name_view);
        labelNameView.setText(userLabel.labelName);

        remarkView = (EditText)findViewById(R.id.remark_edit_view);

        mPresenter = new LabelUpdatePresenter((App) getApplication(), this);

        // throttleFirst keeps only the first tap in each one-second window, so a double tap sends
        // a single request. An empty remark shows a toast and sends nothing.
        mRxManager.add(RxView.clicks(findViewById(R.id.btn_submit)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NullUtils.isEmpty(remarkView.getText().toString())) {
                            showToastMsg("请输入备注内容");
                            return;
                        }
                        mPresenter.addLabel(userID, userLabel.labelId, remarkView.getText().toString());
                    }
                }));
    }

    /**
     * The post comes before finish(), so the detail screen, which listens for this event name, can
     * reload its list.
     */
    @Override
    public void addLaabelResult() {
        mRxManager.post("user.add.label.success", userID);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_label_update;
    }
}
