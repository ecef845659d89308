/* Stand-in for the Baidu OCR UI module's camera screen (an outside recognition service): there is no
   camera here, so it returns at once with the output path and content type it was started with. */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String path = in.getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (path == null || path.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent out = new Intent();
            // No photo is taken or written to this path, unlike the real camera screen, which
            // saves the captured image there before returning, so the file may be missing when the
            // caller goes on to recognise it.
            out.putExtra(KEY_OUTPUT_FILE_PATH, path);
            out.putExtra(KEY_CONTENT_TYPE, in.getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, out);
        }
        finish();
    }
}
