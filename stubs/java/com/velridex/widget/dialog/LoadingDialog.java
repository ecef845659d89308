/* Stand-in for the unserved com.velridex.widget LoadingDialog: a spinner with a hint text, shown as a DialogFragment. */
package com.velridex.widget.dialog;

public class LoadingDialog extends LoadingIndicatorDialog {

    private int hintRes;

    public LoadingDialog setHint(int stringRes) {
        this.hintRes = stringRes;
        return this;
    }

    @Override
    String hintText() {
        return hintRes == 0 ? null : getString(hintRes);
    }
}
