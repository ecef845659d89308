/*
 * Shows a sectioned door list with two row types, section titles and door rows backed by
 * ComplexDeviceList, chosen per item by MultipleItem.getItemType.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.MultipleItem;
import com.velridex.library.util.StringUtils;

import java.util.List;

public class DoorMoreAdapter extends BaseMultiItemQuickAdapter<MultipleItem,BaseViewHolder> {


    /**
     * Set by setShowDelete, which also rebinds all rows.
     */
    public boolean isShowDelete = false;
    onItemClick onItemClickListener;

    public DoorMoreAdapter(List data) {
        super(data);

        // 1: section title, 2: door item
        addItemType(1, R.layout.item_more_door_title);
        addItemType(2, R.layout.item_select_door);
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (item.getItemType()) {
            case 1:
                // The title is item.getData() turned into a string by concatenation, so a null
                // data value shows as "null".
                helper.setText(R.id.door_more_item_title, item.getData() + "");
                break;
            case 2:
                // Type 2 items must hold a ComplexDeviceList, or this cast throws
                // ClassCastException.
                ComplexDeviceList door = (ComplexDeviceList)item.getData();
                helper.addOnClickListener(R.id.door_more_item_delete);
                helper.setText(R.id.door_more_item_doorname, StringUtils.nullToEmpty(door.getCname()));
                // A false flag makes setGone hide the view, so the delete button is GONE on every
                // door row bound here.
                helper.setGone(R.id.door_more_item_delete,false);
                break;
        }
    }

    public interface onItemClick{

        void click(int index, int target);

    }
}
