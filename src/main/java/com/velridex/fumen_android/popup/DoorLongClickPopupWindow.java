/*
 * Bottom-anchored popup offering two share actions and a cancel button. Each action reports a
 * numeric type to a ShareAppDialog.ShareTypeListener and then closes the popup. The constructor
 * sets the listener before bindEvent wires the three click targets to onClick.
 */
package com.velridex.fumen_android.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.dialog.ShareAppDialog;

import razerdp.basepopup.BasePopupWindow;

public class DoorLongClickPopupWindow extends BasePopupWindow implements View.OnClickListener {
    ShareAppDialog.ShareTypeListener shareTypeListener;

    public DoorLongClickPopupWindow(Context context, ShareAppDialog.ShareTypeListener shareTypeListener) {
        super(context);
        this.shareTypeListener = shareTypeListener;
        setPopupGravity(Gravity.BOTTOM);
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Translates vertically from 1 to 0 over 500 ms; dismissal runs the reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_door_long_click_app);
    }

    private void bindEvent() {
        findViewById(R.id.tv_share_share).setOnClickListener(this);// 分享
        findViewById(R.id.tv_share_fast).setOnClickListener(this);
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);// 取消
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the popup is still showing;
        // cancel reports nothing.
        switch (v.getId()) {
            case R.id.btn_share_cancel:// 取消
                dismiss();
                break;

            case R.id.tv_share_fast:
                // Type 1 comes from tv_share_fast and type 0 from tv_share_share.
                shareTypeListener.onShareType(1);
                dismiss();
                break;

            case R.id.tv_share_share:// 分享
                shareTypeListener.onShareType(0); // 0 为分享方式
                dismiss();
                break;
        }
    }

}
