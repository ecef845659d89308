/*
 * Binds a list of ComplexDeviceList entries to item_common_door rows, setting each row's door name
 * text from getCname. BaseQuickAdapter supplies inflation, holder reuse and list storage.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;

import java.util.List;

public class CommonDoorAdapter extends BaseQuickAdapter<ComplexDeviceList, BaseViewHolder> {
    public CommonDoorAdapter(List<ComplexDeviceList> list) {
        super(R.layout.item_common_door, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplexDeviceList item) {
        helper.setText(R.id.tv_commmon_doorname, item.getCname());
    }
}
