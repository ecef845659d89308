/*
 * Shows ComplexDeviceList doors in item_select_door rows. BaseItemDraggableAdapter provides drag
 * support, and each row's delete button visibility follows isShowDelete.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.library.util.StringUtils;

import java.util.List;

public class DoorMoreDragAdapter extends BaseItemDraggableAdapter<ComplexDeviceList,BaseViewHolder> {


    public boolean isShowDelete = false;

    public DoorMoreDragAdapter(List<ComplexDeviceList> data) {
        super(R.layout.item_select_door, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplexDeviceList item) {
        // Delete taps reach the adapter's item-child click listener. setGone shows the button when
        // isShowDelete is true and hides it otherwise.
        helper.addOnClickListener(R.id.door_more_item_delete);
        helper.setText(R.id.door_more_item_doorname, StringUtils.nullToEmpty(item.getCname()));
        helper.setGone(R.id.door_more_item_delete,isShowDelete);
    }

    /**
     * Rebinds all rows so the new flag applies at once; writing isShowDelete directly only takes
     * effect on later binds.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }
}
