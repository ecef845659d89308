/* Stand-in for the unserved com.alooa UI library's UIProgressDialog: only the members this app calls. */
package com.alooa.ui.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alooa.ui.widget.BasisDialog;

/** A spinning progress indicator with a message. */
public class UIProgressDialog extends BasisDialog {

    UIProgressDialog(Context context) {
        super(context);
    }

    public static class NormalBuilder {
        private final Context mContext;
        private CharSequence mMessage;

        public NormalBuilder(Context context) {
            mContext = context;
        }

        public NormalBuilder setMessage(int messageRes) {
            mMessage = mContext.getText(messageRes);
            return this;
        }

        public UIProgressDialog create() {
            UIProgressDialog dialog = new UIProgressDialog(mContext);
            int pad = dp(mContext, 20);
            LinearLayout root = new LinearLayout(mContext);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackground(rounded(Color.WHITE, dp(mContext, 8)));
            ProgressBar bar = new ProgressBar(mContext);
            bar.setIndeterminate(true);
            root.addView(bar, new LinearLayout.LayoutParams(dp(mContext, 36), dp(mContext, 36)));
            if (mMessage != null) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                message.setTextColor(0xFF333333);
                message.setPadding(pad / 2, 0, 0, 0);
                root.addView(message);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
