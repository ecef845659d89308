/*
 * Shows ComplexDeviceList doors in item_select_door rows, each with a name and a delete button
 * that is visible only while isShowDelete is true.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.library.util.StringUtils;

import java.util.List;

public class DoorMoreItemAdapter extends BaseQuickAdapter<ComplexDeviceList,BaseViewHolder> {


    public boolean isShowDelete = false;

    public DoorMoreItemAdapter(List<ComplexDeviceList> data) {
        super(R.layout.item_select_door, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplexDeviceList item) {
        helper.addOnClickListener(R.id.door_more_item_delete);
        helper.setText(R.id.door_more_item_doorname, StringUtils.nullToEmpty(item.getCname()));
        // setGone's flag means visible, so the delete button collapses when isShowDelete is false.
        helper.setGone(R.id.door_more_item_delete,isShowDelete);
    }

    /**
     * Use this rather than the public field to switch modes, since it also rebinds every row.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }
}
