/*
 * DialogFragment built on the shared dialog_upload_image layout for uploading another kind of
 * card. It sets only the two hint strings and the button label, so the image view shows whatever
 * the layout itself defines. newInstance stores the caller's listener, and the button passes this
 * dialog to it without dismissing anything.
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

public class UploadOtherCardDialog extends DialogFragment {
    /**
     * Null unless set through newInstance or setEnsureListener; the click handler checks for null.
     */
    private OnEnsureListener ensureListener;

    /**
     * Returns a new dialog with the listener already set, ready to be shown.
     */
    public static UploadOtherCardDialog newInstance(OnEnsureListener ensureListener) {
        return new UploadOtherCardDialog().setEnsureListener(ensureListener);
    }

    /**
     * Returns this so the call can be chained, as newInstance does.
     */
    public UploadOtherCardDialog setEnsureListener(OnEnsureListener ensureListener) {
        this.ensureListener = ensureListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Shares its layout with the card and face dialogs.
        View view = inflater.inflate(R.layout.dialog_upload_image, container);

        AppCompatImageView ivSample = view.findViewById(R.id.iv_card_sample);
        AppCompatTextView tvHint0 = view.findViewById(R.id.tv_hint_0);
        AppCompatTextView tvHint1 = view.findViewById(R.id.tv_hint_1);
        AppCompatButton btnChoose = view.findViewById(R.id.btn_choose);

        // Unlike the card and face dialogs, no image resource is set here; only the texts change.
        tvHint0.setText(R.string.dialog_upload_other_card_hint0);
        tvHint1.setText(R.string.dialog_upload_other_card_hint1);
        btnChoose.setText(R.string.dialog_upload_other_card_btn);

        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no listener, the press does nothing.
                if (null != ensureListener) {
                    ensureListener.onUploadCardEnsure(UploadOtherCardDialog.this);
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
        // A touch outside cancels only when the fragment is cancelable.
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    /**
     * Has the same method name as UploadCardDialog.OnEnsureListener but takes this dialog's type,
     * so one class can implement both as overloads.
     */
    public interface OnEnsureListener {
        void onUploadCardEnsure(UploadOtherCardDialog dialog);
    }
}
