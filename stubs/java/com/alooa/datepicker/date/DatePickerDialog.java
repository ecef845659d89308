/* Stand-in for the unserved com.alooa date-picker library's DatePickerDialog: only the members this app calls,
 * shown with the platform's date picker. */
package com.alooa.datepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

/** A dialog fragment (platform FragmentManager) that opens on its initial date and reports the picked date to its listener. */
public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener mCallback;
    private int mYear;
    private int mMonthOfYear;
    private int mDayOfMonth;
    private int mAccentColor;

    public interface OnDateSetListener {
        /** monthOfYear is 0-based, as in Calendar. */
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallback = callback;
        dialog.mYear = year;
        dialog.mMonthOfYear = monthOfYear;
        dialog.mDayOfMonth = dayOfMonth;
        return dialog;
    }

    /** Colours the dialog's buttons. */
    public void setAccentColor(int color) {
        mAccentColor = color;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (mCallback != null) {
                    mCallback.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                }
            }
        }, mYear, mMonthOfYear, mDayOfMonth);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAccentColor != 0 && getDialog() instanceof android.app.DatePickerDialog) {
            android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) getDialog();
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(mAccentColor);
                }
            }
        }
    }
}
