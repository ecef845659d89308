/* Stand-in for the unserved com.velridex.widget BottomWheelDialog: a bottom sheet with a WheelView that reports the row picked on confirm. */
package com.velridex.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class BottomWheelDialog<T> extends Dialog {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T item, int index);
    }

    private final WheelView<T> wheelView;
    private OnItemSelectedListener<T> listener;

    public BottomWheelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        bar.addView(button("取消", Gravity.START, 0xFF999999, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        bar.addView(button("确定", Gravity.END, 0xFF2F7CF6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        }));
        root.addView(bar);
        wheelView = new WheelView<>(context);
        root.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private TextView button(String text, int gravity, int color, View.OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(onClick);
        button.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setData(List<T> data) {
        wheelView.setData(data);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Reports the centred row, if any, and closes. */
    private void confirm() {
        T item = wheelView.getSelectedItem();
        if (listener != null && item != null) {
            listener.onItemSelected(wheelView, item, wheelView.getSelectedPosition());
        }
        dismiss();
    }
}
