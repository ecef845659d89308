/*
 * Shows one system message that arrives in the launching Intent under "data" as a serialized
 * SystemMsg. initData reads that message and fills the title, creation time and content TextViews.
 * Those views are looked up in initView, so initData needs initView to have run first.
 */
package com.velridex.fumen_android.ui.main.mine.system;

import android.widget.TextView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.SystemMsg;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.util.Utils;

public class MsgDetailActivity extends SecondaryActivity {


    private TextView title;
    private TextView time;
    private TextView content;

    private SystemMsg mData;
    @Override
    protected void initTitle() {
        super.initTitle();
        mTitleBar.setTitleMainText("消息通知");
    }

    @Override
    protected void initView() {
        super.initView();
        title = findViewById(R.id.msgd_title);
        time = findViewById(R.id.msgd_tiem);
        content = findViewById(R.id.msgd_content);
    }

    @Override
    protected void initData() {
        super.initData();
        mData = (SystemMsg) getIntent().getSerializableExtra("data");
        title.setText(mData.getTitle());
        // The raw creation date goes through Utils.timet before it is shown, so the time view
        // never holds the stored value itself.
        time.setText(Utils.timet(mData.getCreatedDate()));
        content.setText(mData.getContent());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_detail;
    }
}
