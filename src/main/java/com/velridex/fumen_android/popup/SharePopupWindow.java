/*
 * Bottom-anchored share popup with two share targets and a cancel button, built the same way as
 * DoorLongClickPopupWindow. Each target sends its type to ShareAppDialog.ShareTypeListener and
 * then dismisses.
 */
package com.velridex.fumen_android.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.dialog.ShareAppDialog;

import razerdp.basepopup.BasePopupWindow;

public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener {
    ShareAppDialog.ShareTypeListener shareTypeListener;

    public SharePopupWindow(Context context, ShareAppDialog.ShareTypeListener shareTypeListener) {
        super(context);
        this.shareTypeListener = shareTypeListener;
        setPopupGravity(Gravity.BOTTOM);
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Vertical translation from 1 to 0 in 500 ms on show, reversed on dismiss.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_share_app);
    }

    private void bindEvent() {
        findViewById(R.id.tv_share_wx).setOnClickListener(this);
        findViewById(R.id.tv_share_sms).setOnClickListener(this);
        // Cancel is wired to the same onClick and only dismisses, reporting no type.
        findViewById(R.id.btn_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_cancel:
                dismiss();
                break;

            case R.id.tv_share_sms:
                // tv_share_sms reports type 1 and tv_share_wx reports type 0. In both cases the
                // listener runs before dismiss, and a null listener would throw here.
                shareTypeListener.onShareType(1);
                dismiss();
                break;

            case R.id.tv_share_wx:
                shareTypeListener.onShareType(0);
                dismiss();

                break;
        }

    }

}
