/*
 * Full-screen, transparent DialogFragment showing the open-door-fail layout. Tapping the
 * aoto_dismess area dismisses it, and the btn_breakdown button runs a click listener supplied by
 * the caller. onCreateDialog removes the title and the background, onCreateView wires the two
 * views, and onResume stretches the window over the whole screen.
 */
package com.velridex.fumen_android.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velridex.fumen_android.R;

public class OpenDoorFailDialog extends DialogFragment {
    private int gravity = Gravity.CENTER;
    private View view;
    /**
     * Read only once, in onCreateView, so it has to be set before the dialog is shown. Setting it
     * later does not reach the button.
     */
    private View.OnClickListener onClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A touch outside cancels the dialog only when the fragment is cancelable, so
        // setCancelable(false) before showing turns off both Back and outside touch.
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_open_door_fail, container, false);
        LinearLayout aotoDissmess = view.findViewById(R.id.aoto_dismess);
        aotoDissmess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // If the listener is null here, the button gets no click handler.
        view.findViewById(R.id.btn_breakdown).setOnClickListener(onClickListener);
        return view;
    }

    public void setContentView(View view) {
        this.view = view;
    }

    public View getContentView() {
        return view;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the full-screen size and the transparent background are applied
        // again each time the fragment comes back to the foreground.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

}
