/*
 * Shows a list of strings as selectable tags, with one adapter position highlighted. Tapping a tag
 * records its position and text in public fields that callers can read. It then redraws every row
 * so the previous highlight clears.
 */
package com.velridex.fumen_android.widget.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;

public class GuestsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    //data数组对应的下标
    public int selectPosition = 0;
    /**
     * Set only by a tap, so it keeps its initial value until the user picks a tag, even though
     * position 0 is highlighted from the start.
     */
    public String selectStr = "";

    public GuestsAdapter() {
        super(R.layout.item_guests);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView textView = (TextView) holder.getView(R.id.item_guests_tv);
        textView.setText(item);
        // The highlight follows selectPosition rather than the item text, so duplicate strings are
        // highlighted separately.
        if (selectPosition == holder.getAdapterPosition()) {
            //设置选中背景颜色,字色
            textView.setTextColor(mContext.getResources().getColor(R.color.color_1787fb));
            textView.setBackgroundResource(R.drawable.shape_select_item_true_bg);

        } else {
            //设置为默认的背景颜色,字色
            textView.setBackgroundResource(R.drawable.shape_select_item_false_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        //设置点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之后重置之前选中
                selectPosition = holder.getAdapterPosition();
                //记录当前选中
                selectStr = item;
                //设置选中背景颜色,字色
                textView.setTextColor(mContext.getResources().getColor(R.color.color_1787fb));
                textView.setBackgroundResource(R.drawable.shape_select_item_true_bg);
                //刷新数据
                notifyDataSetChanged();
            }
        });

    }

}
