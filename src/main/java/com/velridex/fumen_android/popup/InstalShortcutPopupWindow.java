/*
 * Centered confirmation popup with setting and OK buttons and a checkbox. The buttons report
 * through PopListener, and the checkbox writes a preference. The two buttons differ in order:
 * pop_bt_setting calls cancel before dismissing, while pop_bt_ok dismisses first and then calls
 * ok.
 */
package com.velridex.fumen_android.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.library.util.SPUtils;

import razerdp.basepopup.BasePopupWindow;

public class InstalShortcutPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private CheckBox checkBox;
    private Context context;
    private PopListener selectListener;
    private RecyclerView selectRv;

    public InstalShortcutPopupWindow(Context context, PopListener listener) {
        super(context);
        this.context = context;
        selectListener = listener;
        setPopupGravity(Gravity.CENTER);
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.instal_shortcut_pop_window);
    }

    private void bindEvent() {
        findViewById(R.id.pop_bt_setting).setOnClickListener(this);
        findViewById(R.id.pop_bt_ok).setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.pop_checkbox);
        checkBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_bt_setting:
                selectListener.cancel();
                dismiss();
                break;
            case R.id.pop_bt_ok:
                dismiss();
                selectListener.ok();
                break;
            case R.id.pop_checkbox:
                // Stores the inverse of the box state under INSTALL_ISHINT: checking it saves
                // false and unchecking it saves true. The value is written on every tap, not on
                // OK.
                SPUtils.$().put("INSTALL_ISHINT",!checkBox.isChecked());
                break;
        }
    }

    /**
     * Callbacks for the two buttons; the listener is used without a null check, so it must be
     * supplied.
     */
    public interface PopListener {
        void ok();
        void cancel();
    }

}
