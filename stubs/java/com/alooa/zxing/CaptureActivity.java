/* Stand-in for the unserved com.alooa zxing library's CaptureActivity (the QR scanner screen). A camera is a device,
 * so this screen takes the code's text from a text field and returns it as the scanner would. */
package com.alooa.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Returns RESULT_OK with the scanned text in the extra "ZXING_SCAN_RESULT"; back cancels. */
public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "ZXING_SCAN_RESULT";
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("二维码内容");
        mInput = new EditText(this);
        mInput.setSingleLine(true);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(mInput.getText().toString().trim());
            }
        });
        root.addView(hint);
        root.addView(mInput);
        root.addView(done);
        setContentView(root);
    }

    /** Hands the decoded text back to the screen that opened the scanner. */
    private void deliver(String text) {
        if (text.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCAN_RESULT, text));
        finish();
    }
}
