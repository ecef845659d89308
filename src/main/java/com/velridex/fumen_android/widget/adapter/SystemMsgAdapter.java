/*
 * Shows system messages with two row kinds: type 1 rows hold a plain time label, and types 2 and 3
 * share one layout showing a SystemMsg's title, content and creation time.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.MultipleItem;
import com.velridex.fumen_android.bean.SystemMsg;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.util.Utils;
import com.velridex.library.util.StringUtils;

import java.util.List;

public class SystemMsgAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public SystemMsgAdapter(List<MultipleItem> data) {
        super(data);

        addItemType(1, R.layout.item_system_tv);
        addItemType(2, R.layout.item_system_msg);
        addItemType(3, R.layout.item_system_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {

        switch (item.getItemType()) {
            case 1:
                // The data is turned into text by string concatenation, so any object prints its
                // toString form and null prints as null.
                helper.setText(R.id.item_system_msg_tiem, item.getData() + "");
                break;

            case 2:
            case 3:
                // Types 2 and 3 must carry a SystemMsg, since the cast fails for anything else.
                SystemMsg msg = (SystemMsg) item.getData();
                helper.setText(R.id.item_system_msg_title, StringUtils.stripToEmpty(msg.getTitle()));
                helper.setText(R.id.item_system_msg_content, StringUtils.stripToEmpty(msg.getContent()));
                // A message with empty content skips setting the time field.
                if (NullUtils.isEmpty(msg.getContent()))
                    break;
                String date = Utils.timet(msg.getCreatedDate());
                helper.setText(R.id.item_system_msg_tiem, date);
                break;

        }
    }
}
