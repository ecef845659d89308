/*
 * DialogFragment built on the shared dialog_upload_image layout, filled with the ID card sample
 * image, two hint strings and a button label. It is created through newInstance, which stores the
 * caller's listener. Pressing the button passes this dialog to that listener. The button does not
 * dismiss the dialog itself; the listener receives the dialog so it can.
 */
package com.velridex.fumen_android.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.velridex.fumen_android.R;

public class UploadCardDialog extends DialogFragment {
    /**
     * Null unless set through newInstance or setEnsureListener; the click handler checks for null.
     */
    private OnEnsureListener ensureListener;

    /**
     * Returns a new dialog with the listener already set, ready to be shown.
     */
    public static UploadCardDialog newInstance(OnEnsureListener ensureListener) {
        return new UploadCardDialog().setEnsureListener(ensureListener);
    }

    /**
     * Returns this so the call can be chained, as newInstance does.
     */
    public UploadCardDialog setEnsureListener(OnEnsureListener ensureListener) {
        this.ensureListener = ensureListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The face and other-card dialogs inflate the same layout; only the image and texts set
        // below differ.
        View view = inflater.inflate(R.layout.dialog_upload_image, container);

        AppCompatImageView ivSample = view.findViewById(R.id.iv_card_sample);
        AppCompatTextView tvHint0 = view.findViewById(R.id.tv_hint_0);
        AppCompatTextView tvHint1 = view.findViewById(R.id.tv_hint_1);
        AppCompatButton btnChoose = view.findViewById(R.id.btn_choose);

        // The card sample image and the three card strings fill the shared layout's slots.
        ivSample.setImageResource(R.drawable.pattern_id_card_comp);
        tvHint0.setText(R.string.dialog_upload_card_hint0);
        tvHint1.setText(R.string.dialog_upload_card_hint1);
        btnChoose.setText(R.string.dialog_upload_card_btn);

        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no listener, the press does nothing.
                if (null != ensureListener) {
                    ensureListener.onUploadCardEnsure(UploadCardDialog.this);
                }
            }
        });

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A touch outside cancels only when the fragment is cancelable, so setCancelable(false)
        // disables both that and Back.
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    /**
     * Receives the dialog whose button was pressed, so the handler can dismiss it.
     */
    public interface OnEnsureListener {
        void onUploadCardEnsure(UploadCardDialog dialog);
    }
}
