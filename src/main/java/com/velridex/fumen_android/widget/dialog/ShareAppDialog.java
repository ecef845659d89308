/*
 * Only holds the callback through which share popups report the chosen item; the class cannot be
 * instantiated.
 */
package com.velridex.fumen_android.widget.dialog;

/**
 * 分享方式：选择面板由 popup/SharePopupWindow、DoorLongClickPopupWindow 显示，这里只定义它们的回调。
 */
public final class ShareAppDialog {

    private ShareAppDialog() {
    }

    public interface ShareTypeListener {
        /**
         * @param type 所选项的序号，由弹窗约定（SharePopupWindow：0 微信、1 短信）
         */
        void onShareType(int type);
    }
}
