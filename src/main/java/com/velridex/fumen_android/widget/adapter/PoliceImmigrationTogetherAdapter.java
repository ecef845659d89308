/*
 * Lists companions as rows of name and phone number. A tap on the phone number is reported through
 * the adapter's child click listener.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.WalkUserInfo;

public class PoliceImmigrationTogetherAdapter extends BaseQuickAdapter<WalkUserInfo, BaseViewHolder> {


    public PoliceImmigrationTogetherAdapter() {
        super(R.layout.item_immigration_together);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalkUserInfo item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_phone,item.getPhoneNo());
        // Registers the phone view, not the whole row, for child clicks.
        helper.addOnClickListener(R.id.tv_phone);
    }
}
