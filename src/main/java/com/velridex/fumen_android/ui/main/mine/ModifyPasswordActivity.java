/*
 * Screen for changing the password; it supplies its title and layout resource to SecondaryActivity
 * and declares itself the view for ModifyPasswordPresenter.
 */
package com.velridex.fumen_android.ui.main.mine;

import android.view.View;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;

public class ModifyPasswordActivity extends SecondaryActivity<ModifyPasswordPresenter>
        implements ModifyPasswordContract.View, View.OnClickListener {

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_modify_password);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void onClick(View v) {

    }
}
