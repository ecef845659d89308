/* Stand-in for the unserved com.scwang.smartrefresh SmartRefreshLayout 1.x API: only the members this app calls. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** Text bar shown above the content while SmartRefreshLayout refreshes. */
public class ClassicsHeader extends AppCompatTextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        // The text stays fixed in this stub, while the library's ClassicsHeader changes its text,
        // arrow and progress icon as the pull, the refresh and its finish go by.
        setText("正在刷新...");
    }
}
