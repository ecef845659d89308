/*
 * Single-selection string list. The row whose adapter position equals selectPosition shows the
 * check image and the others hide it. setSelectPosition moves the mark and rebinds every row.
 */
package com.velridex.fumen_android.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;

public class SelectListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    /**
     * Defaults to 0, so the first row starts marked.
     */
    public int selectPosition = 0;
    public String selectStr = "";
    public SelectListAdapter() {
        super(R.layout.adapter_select_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_select_list_tv,item);
        // Compares with the holder's adapter position, so the mark follows the index, not the
        // string value.
        if (selectPosition == helper.getAdapterPosition()){
            helper.setGone(R.id.item_select_list_img,true);
        }else {
            helper.setGone(R.id.item_select_list_img,false);
        }
    }

    public void setSelectPosition(int position){
        selectPosition = position;
        // A full refresh rebinds every row, which clears the old mark along with drawing the new
        // one.
        notifyDataSetChanged();
    }
}
