/* Stand-in for the unserved com.scwang.smartrefresh SmartRefreshLayout 1.x API: only the members this app calls. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** Text bar shown below the content while SmartRefreshLayout loads more. */
public class ClassicsFooter extends AppCompatTextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        // The text stays fixed in this stub, while the library's ClassicsFooter changes its text
        // and icon as loading starts, succeeds, fails or runs out of data.
        setText("正在加载...");
    }
}
