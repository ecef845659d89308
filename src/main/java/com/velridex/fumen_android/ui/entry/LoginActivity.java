/*
 * Runs the SMS login screen. The user types a mobile number, requests a code with the code button,
 * then submits the number and the code. Clicks are checked here and passed to a LoginPresenter,
 * which is created in initData. The presenter answers through onGetVerificationCodeSuccess,
 * onGetVerificationCodeFailed and readyGoNext. initView must run before initData, because the
 * listeners and the countdown use the views it looks up. A user with auth flag 1 goes to the main
 * screen, and any other flag leads to property authentication.
 */
package com.velridex.fumen_android.ui.entry;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alooa.ui.util.StatusBarUtils;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.ui.entry.auth.PropertyAuthActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.ui.main.mine.system.ProtocolActivity;
import com.velridex.library.util.CountdownUtils;
import com.velridex.library.util.RegexUtils;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;
import com.optimus.edittextfield.EditTextField;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends PrimaryActivity<LoginPresenter> implements LoginContract.View {

    private TextView mContract;
    private AppCompatButton mBtnEnsure;
    private AppCompatTextView mTvBtnCode;
    private EditTextField mEtVcode, mEtMobile;
    private AppCompatTextView mWelcome;

    /**
     * Drives the code button after a code request is made. It is built in initData from the
     * button's label text at that point, the primary button colour list, a grey font colour, 59000
     * and 1000.
     */
    private CountdownUtils mCountdown;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this);

    }

    @Override
    protected void initView() {
        mContract = findViewById(R.id.login_xy);
        mBtnEnsure = findViewById(R.id.btn_ensure);
        mTvBtnCode = findViewById(R.id.tv_btn_code);
        mEtVcode = findViewById(R.id.et_vcode);
        mEtMobile = findViewById(R.id.et_mobile);
        mWelcome = findViewById(R.id.tv_welcome);
        // The welcome resource is a format pattern, and the app name is put into it.
        mWelcome.setText(String.format(getString(R.string.welcome), getString(R.string.app_name)));
        // Asks for the soft keyboard on the mobile field after a 998 ms delay. The task runs on
        // the Timer's own background thread, not on the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtMobile, 0);
            }
        }, 998);
    }

    @Override
    protected void initData() {
        super.initData();

        ColorStateList colorStateList = this.getResources().getColorStateList(R.color.color_btn_primary);
        // The label is read before any click can change the button, so the countdown gets the text
        // the layout set.
        mCountdown = new CountdownUtils(mTvBtnCode, mTvBtnCode.getText().toString(),
                colorStateList,
                ContextCompat.getColor(LoginActivity.this, R.color.color_font_gray),
                59000, 1000);

        // The presenter is created after the countdown, so both exist before a click or a
        // presenter callback can reach them.
        mPresenter = new LoginPresenter((App) getApplication(), this);
        mTvBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid number only shows an error and leaves the button enabled. A valid
                // number disables the button, and the same trimmed value is read again for the
                // request.
                if (RegexUtils.isMobile(getMobile())) {
                    //防止重复提交
                    mTvBtnCode.setEnabled(false);
                    // Focus moves to the code field so the user can type the code once it arrives.
                    mEtVcode.requestFocus();
                    mPresenter.getVerificationCode(getMobile(), "app_register_sms");
                } else showErrMsg("请输入正确的手机号");
            }
        });

        mBtnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the number format first, then a blank code. Only when both
                // pass is the loading indicator shown and login started, with the same SMS type
                // the code request used.
                if (!RegexUtils.isMobile(getMobile()))
                    showErrMsg("请输入正确的手机号");
                else if (StringUtils.isBlank(getVCode()))
                    showErrMsg("请输入验证码");
                else {
                    showLoadingIndicator();
                    mPresenter.login(getMobile(), "app_register_sms", getVCode());
                }
            }
        });

        mContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ProtocolActivity.class);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * 获取手机号
     */
    private String getMobile() {
        // Trimmed so that spaces around the number do not fail the mobile regex check.
        return StringUtils.trim(mEtMobile.getText().toString());
    }

    /**
     * 获取验证码
     *
     * @return String
     */
    private String getVCode() {
        return StringUtils.trim(mEtVcode.getText().toString());
    }

    @Override
    public void onGetVerificationCodeFailed() {
        // Called when the code request fails. The countdown's onFinish is run directly instead of
        // start, so the button disabled in the click handler goes to the finish handling rather
        // than a running countdown.
        mCountdown.onFinish();
    }

    @Override
    public void onGetVerificationCodeSuccess() {
        // The countdown starts only after the server reports success, not when the button is
        // clicked.
        mCountdown.start();
    }

    @Override
    public void readyGoNext(GetUserInfoResp userInfo) {
        // Only auth flag 1 takes the first branch, which opens the main screen through
        // readyGoThenKill. Any other value, such as 0 or 2, hides the loading indicator, stores
        // isFirst as true and opens PropertyAuthActivity through readyGo.
        switch (userInfo.getAuthFlag()) {
            case 1:
                this.readyGoThenKill(MainActivity.class);
                break;
            default:
                onHideLoading();
                SPUtils.$().put("isFirst", true);
                this.readyGo(PropertyAuthActivity.class);
                break;
        }
    }
}
