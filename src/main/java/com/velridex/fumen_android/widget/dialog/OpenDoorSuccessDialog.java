/*
 * Full-screen, transparent DialogFragment showing the open-door-success layout, with no caller
 * action. It closes when the aoto_dismess area is tapped. onCreateDialog removes the title and the
 * background, onCreateView wires the tap, and onResume sizes the window to the whole screen.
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

/**
 * 描述： 开门成功提示
 */
public class OpenDoorSuccessDialog extends DialogFragment {
    private int gravity = Gravity.CENTER;
    private View view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside-touch cancelling follows isCancelable, so calling setCancelable(false) before
        // showing disables both Back and outside touch.
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_open_door_success, container, true);
        LinearLayout aotoDissmess = view.findViewById(R.id.aoto_dismess);
        aotoDissmess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Asks the dialog's window for no title, as onCreateDialog did.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        // Runs on every resume, so the window is stretched to match the parent and made
        // transparent again each time the fragment returns.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
