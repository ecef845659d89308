/*
 * Shows the user agreement and privacy terms. It inflates activity_user_contract and sets the
 * title after the base initView.
 */
package com.velridex.fumen_android.ui.entry;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.BaseActivity;

public class UserContractActivity extends BaseActivity {


    @Override
    protected void initView() {
        super.initView();
        setTitle("示例科技用户协议及隐私条款");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_contract;
    }
}
