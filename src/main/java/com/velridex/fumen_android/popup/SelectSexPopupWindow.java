/*
 * Centered popup for choosing between two options held as an int code: 0 for the nv view and 1 for
 * the nan view. bindEvent highlights the view that matches the code passed in. Taps on nv or nan
 * switch the code and restyle the icons and text colors of both views. The pop_sex_bt button
 * dismisses and reports a string for the current code to SelectSexLintener.
 */
package com.velridex.fumen_android.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velridex.fumen_android.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectSexPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private Context context;
    private SelectSexLintener selectSexLintener;
    private TextView bt, nv, nan;
    /**
     * Selection code: 0 or 1 highlights a view; any other value leaves both views at their layout
     * defaults and is reported as an empty string.
     */
    private int sex;

    public SelectSexPopupWindow(Context context,int sex, SelectSexLintener listener) {
        super(context);
        // Assigned before bindEvent, which reads it to draw the initial highlight.
        this.sex=sex;
        this.context = context;
        selectSexLintener = listener;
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
        return createPopupById(R.layout.select_sex_pop_window);
    }

    private void bindEvent() {
        bt =(TextView)findViewById(R.id.pop_sex_bt);
        nv = (TextView) findViewById(R.id.pop_sex_nv);
        nan = (TextView) findViewById(R.id.pop_sex_nan);
        // A highlighted view uses the icon ending in 4 and color_333333. Only the selected view is
        // styled here; the other keeps its layout look.
        if (sex == 0) {
            Drawable woman = context.getResources().getDrawable(R.drawable.icon_woman4);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are
            // first set from its intrinsic width and minimum height.
            woman.setBounds(0, 0, woman.getIntrinsicWidth(), woman.getMinimumHeight());
            nv.setTextColor(context.getResources().getColor(R.color.color_333333));
            nv.setCompoundDrawables(null, woman, null, null);
        } else if (sex == 1) {
            Drawable man = context.getResources().getDrawable(R.drawable.icon_man4);
            man.setBounds(0, 0, man.getIntrinsicWidth(), man.getMinimumHeight());
            nan.setTextColor(context.getResources().getColor(R.color.color_333333));
            nan.setCompoundDrawables(null, man, null, null);
        }
        bt.setOnClickListener(this);
        nan.setOnClickListener(this);
        nv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap restyles both views: the selected one gets the icon ending in 4 and
            // color_333333, the other gets the icon ending in 3 and color_666666. Tapping the same
            // view twice leaves the same result.
            case R.id.pop_sex_nan:
                sex=1;
                Drawable woman = context.getResources().getDrawable(R.drawable.icon_woman3);
                Drawable man = context.getResources().getDrawable(R.drawable.icon_man4);
                woman.setBounds(0, 0, woman.getIntrinsicWidth(), woman.getMinimumHeight());
                man.setBounds(0, 0, man.getIntrinsicWidth(), man.getMinimumHeight());
                nv.setTextColor(context.getResources().getColor(R.color.color_666666));
                nv.setCompoundDrawables(null, woman, null, null);
                nan.setTextColor(context.getResources().getColor(R.color.color_333333));
                nan.setCompoundDrawables(null, man, null, null);
                break;
            case R.id.pop_sex_nv:
                sex=0;
                woman = context.getResources().getDrawable(R.drawable.icon_woman4);
                man = context.getResources().getDrawable(R.drawable.icon_man3);
                woman.setBounds(0, 0, woman.getIntrinsicWidth(), woman.getMinimumHeight());
                man.setBounds(0, 0, man.getIntrinsicWidth(), man.getMinimumHeight());
                nv.setTextColor(context.getResources().getColor(R.color.color_333333));
                nv.setCompoundDrawables(null, woman, null, null);
                nan.setTextColor(context.getResources().getColor(R.color.color_666666));
                nan.setCompoundDrawables(null, man, null, null);
                break;
            case R.id.pop_sex_bt:
                dismiss();
                // Dismisses first, then reports: code 1 and code 0 each send their own fixed
                // escaped string, and any other code sends an empty string.
                if (sex==1){
                    selectSexLintener.selectPosion("\u7537");
                }else if (sex==0){
                    selectSexLintener.selectPosion("\u5973");
                }else {
                    selectSexLintener.selectPosion("");
                }
                break;

        }
    }


    /**
     * Receives the chosen value as a string rather than as the int code.
     */
    public interface SelectSexLintener {
        void selectPosion(String sex);
    }


}
