/*
 * Binds each Device to a search-result row, showing its name, always hiding the tip view, and
 * routing taps on the open button to the adapter's child click listener.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.Device;

public class SupportAllDeviceAdapter extends BaseQuickAdapter<Device,BaseViewHolder> {

    public SupportAllDeviceAdapter() {
        super(R.layout.adapter_item_device_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setGone(R.id.tv_tip,false);//设置是否显示添加到常用
        helper.addOnClickListener(R.id.btn_open);
    }
}
