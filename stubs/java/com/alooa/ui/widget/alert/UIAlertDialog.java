/* Stand-in for the unserved com.alooa UI library's UIAlertDialog (iOS-style alert): only the members this app calls. */
package com.alooa.ui.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alooa.ui.widget.BasisDialog;

/** An alert with a title, a message and up to two buttons side by side under a divider. */
public class UIAlertDialog extends BasisDialog {

    UIAlertDialog(Context context) {
        super(context);
    }

    public static class DividerIOSBuilder {
        private static final int BLUE = 0xFF007AFF;
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private int mPositiveColor = BLUE;
        private int mNegativeColor = BLUE;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mMessageBold;
        private float mMessageTextSize = 14f;

        public DividerIOSBuilder(Context context) {
            mContext = context;
        }

        public DividerIOSBuilder setTitle(int titleRes) {
            return setTitle(mContext.getText(titleRes));
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public DividerIOSBuilder setMessage(int messageRes) {
            return setMessage(mContext.getText(messageRes));
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public DividerIOSBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public DividerIOSBuilder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            mPositiveText = mContext.getText(textRes);
            mPositiveListener = listener;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            mNegativeText = mContext.getText(textRes);
            mNegativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButtonTextColorResource(int colorRes) {
            mPositiveColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public DividerIOSBuilder setNegativeButtonTextColorResource(int colorRes) {
            mNegativeColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public DividerIOSBuilder setMessageTextFakeBoldEnable(boolean enable) {
            mMessageBold = enable;
            return this;
        }

        /** In sp. */
        public DividerIOSBuilder setMessageTextSize(float size) {
            mMessageTextSize = size;
            return this;
        }

        public UIAlertDialog create() {
            final UIAlertDialog dialog = new UIAlertDialog(mContext);
            int pad = dp(mContext, 16);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackground(rounded(Color.WHITE, dp(mContext, 12)));
            if (mTitle != null) {
                TextView title = text(mTitle, 17f, Color.BLACK);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(pad, pad, pad, mMessage != null ? 0 : pad);
                root.addView(title);
            }
            if (mMessage != null) {
                TextView message = text(mMessage, mMessageTextSize, 0xFF333333);
                message.getPaint().setFakeBoldText(mMessageBold);
                message.setPadding(pad, dp(mContext, 8), pad, pad);
                root.addView(message);
            }
            if (mPositiveText != null || mNegativeText != null) {
                root.addView(divider(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(mContext);
                if (mNegativeText != null) {
                    buttons.addView(button(dialog, mNegativeText, mNegativeColor, mNegativeListener, DialogInterface.BUTTON_NEGATIVE));
                }
                if (mNegativeText != null && mPositiveText != null) {
                    buttons.addView(divider(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (mPositiveText != null) {
                    buttons.addView(button(dialog, mPositiveText, mPositiveColor, mPositiveListener, DialogInterface.BUTTON_POSITIVE));
                }
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(mContext, 45)));
            }
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(dp(mContext, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private TextView text(CharSequence s, float sp, int color) {
            TextView t = new TextView(mContext);
            t.setText(s);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            t.setTextColor(color);
            t.setGravity(Gravity.CENTER);
            return t;
        }

        private View divider(int width, int height) {
            View v = new View(mContext);
            v.setBackgroundColor(0xFFDDDDDD);
            v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            return v;
        }

        /** A button calls its listener, then closes the dialog. */
        private TextView button(final UIAlertDialog dialog, CharSequence s, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView b = text(s, 17f, color);
            b.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            return b;
        }
    }
}
