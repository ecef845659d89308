/*
 * Shows each string item as a square thumbnail whose size is fixed at construction. Each bind
 * resizes the row to that square, hides the action button and loads the image through GlideUtils
 * at the same size.
 */
package com.velridex.fumen_android.widget.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velridex.fumen_android.R;
import com.velridex.library.util.GlideUtils;

public class ShowPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int mImageSize;

    public ShowPhotoAdapter(int size) {
        super(R.layout.item_photo_action);
        mImageSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // New params are built from the existing ones so the margins carry over. Width and height
        // are then forced to mImageSize, so 200 gives a 200×200 px row.
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(
                new ViewGroup.MarginLayoutParams(helper.itemView.getLayoutParams()));
        newParams.width = newParams.height = mImageSize;
        helper.itemView.setLayoutParams(newParams);
        // setVisible false makes the button invisible, but it still takes up its space in the
        // layout.
        helper.setVisible(R.id.btn_action, false);
        ImageView imageView = helper.getView(R.id.iv);
        // Passes the same size for width and height, so the loaded image matches the square row.
        GlideUtils.display(mContext, imageView, item, mImageSize, mImageSize);
    }
}
