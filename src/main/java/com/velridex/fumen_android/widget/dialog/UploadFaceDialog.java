/*
 * DialogFragment built on the shared dialog_upload_image layout, filled with the face photo sample
 * image, two face hint strings and a button label. newInstance stores the caller's listener, and
 * pressing the button passes this dialog to it. The button does not close the dialog; the listener
 * gets the dialog so it can do that or take other steps.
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

public class UploadFaceDialog extends DialogFragment {
    /**
     * Null unless set through newInstance or setEnsureListener; the click handler checks for null.
     */
    private OnEnsureListener ensureListener;

    /**
     * Returns a new dialog with the listener already set, ready to be shown.
     */
    public static UploadFaceDialog newInstance(OnEnsureListener ensureListener) {
        return new UploadFaceDialog().setEnsureListener(ensureListener);
    }

    /**
     * Returns this so the call can be chained, as newInstance does.
     */
    public UploadFaceDialog setEnsureListener(OnEnsureListener ensureListener) {
        this.ensureListener = ensureListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the card dialogs; this dialog differs only in the image and strings set
        // below.
        View view = inflater.inflate(R.layout.dialog_upload_image, container);

        AppCompatImageView ivSample = view.findViewById(R.id.iv_card_sample);
        AppCompatTextView tvHint0 = view.findViewById(R.id.tv_hint_0);
        AppCompatTextView tvHint1 = view.findViewById(R.id.tv_hint_1);
        AppCompatButton btnChoose = view.findViewById(R.id.btn_choose);

        // The face sample image and the face strings fill the shared layout's slots.
        ivSample.setImageResource(R.drawable.pattern_face_photo_comp);
        tvHint0.setText(R.string.dialog_upload_face_hint0);
        tvHint1.setText(R.string.dialog_upload_face_hint1);
        btnChoose.setText(R.string.dialog_upload_face_btn);

        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no listener, the press is ignored.
                if (null != ensureListener) {
                    ensureListener.onUploadFaceEnsure(UploadFaceDialog.this);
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
        // Outside-touch cancelling follows isCancelable, so setCancelable(false) before showing
        // disables it together with Back.
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    /**
     * Receives the dialog that was pressed, so the handler can dismiss it after reacting.
     */
    public interface OnEnsureListener {
        void onUploadFaceEnsure(UploadFaceDialog dialog);
    }
}
