/*
 * Binds a grouped list row that shows up to three app functions from an AppData and forwards taps
 * on them to a shared listener. The three item slots get their click listeners once, in the
 * constructor. Each bind stores the slot's AppFunction in that slot's view tag, and the listener
 * reads it back, so a tap reports whichever function was last bound to that slot.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velridex.fumen_android.bean.AppData;
import com.velridex.fumen_android.bean.AppFunction;
import com.velridex.fumen_android.databinding.ViewAppResidentItemBinding;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.BaseBindRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.OnRecyclerViewItemClickListener;

public class AppResidentItemViewHolder extends BaseBindRecyclerViewHolder<AppData, ViewAppResidentItemBinding> {
    /**
     * May be null, in which case taps on the slots are ignored.
     */
    private OnRecyclerViewItemClickListener<AppFunction> childrenItemListener;

    public AppResidentItemViewHolder(Context context, int layoutId, ViewGroup parent, int position, OnRecyclerViewItemClickListener<AppFunction> childrenItemListener) {
        super(context, layoutId, parent, position);
        this.childrenItemListener = childrenItemListener;
        dataBinding.item1Layout.setClickable(true);
        dataBinding.item1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppResidentItemViewHolder.this.childrenItemListener != null) {
                    // The last argument is the slot index (0, 1 or 2), not the row position.
                    AppResidentItemViewHolder.this.childrenItemListener.onItemClick(v, (AppFunction) v.getTag(), 0);
                }
            }
        });
        dataBinding.item2Layout.setClickable(true);
        dataBinding.item2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppResidentItemViewHolder.this.childrenItemListener != null) {
                    AppResidentItemViewHolder.this.childrenItemListener.onItemClick(v, (AppFunction) v.getTag(), 1);
                }
            }
        });
        dataBinding.item3Layout.setClickable(true);
        dataBinding.item3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppResidentItemViewHolder.this.childrenItemListener != null) {
                    AppResidentItemViewHolder.this.childrenItemListener.onItemClick(v, (AppFunction) v.getTag(), 2);
                }
            }
        });
    }

    @Override
    public void refreshData(AppData appData, int position) {
        super.refreshData(appData, position);
        dataBinding.setAppData(appData);
        ImageView arrowImageView = dataBinding.arrowImageView;
        arrowImageView.setClickable(true);
        arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The arrow appears only when the group holds more than three functions. For example, four
        // functions show it and three hide it.
        if (NullUtils.isNotEmpty(appData.getDatas()) && appData.getDatas().size() > 3) {
            arrowImageView.setVisibility(View.VISIBLE);
        } else {
            arrowImageView.setVisibility(View.GONE);
        }
        if (NullUtils.isNotEmpty(appData.getDatas())) {
            dataBinding.functionLayout.setVisibility(View.VISIBLE);
            // All slots are reset on each bind because holders are recycled; a row that once held
            // three functions would otherwise keep stale slots. INVISIBLE keeps each slot's layout
            // space while leaving an unused slot blank.
            dataBinding.item1Layout.setVisibility(View.INVISIBLE);
            dataBinding.item2Layout.setVisibility(View.INVISIBLE);
            dataBinding.item3Layout.setVisibility(View.INVISIBLE);
            // With two functions, the first two slots are filled and shown. The third keeps its
            // earlier tag but stays invisible, and an invisible view receives no taps.
            for (int j = 0; j < appData.getDatas().size(); j++) {
                AppFunction appFunction = appData.getDatas().get(j);
                if (j == 0) {
                    dataBinding.item1Layout.setVisibility(View.VISIBLE);
                    dataBinding.item1ImageView.setImageResource(appFunction.getResID());
                    dataBinding.item1TextView.setText(appFunction.getName());
                    dataBinding.item1Layout.setTag(appFunction);
                } else if (j == 1) {
                    dataBinding.item2Layout.setVisibility(View.VISIBLE);
                    dataBinding.item2ImageView.setImageResource(appFunction.getResID());
                    dataBinding.item2TextView.setText(appFunction.getName());
                    dataBinding.item2Layout.setTag(appFunction);
                } else if (j == 2) {
                    dataBinding.item3Layout.setVisibility(View.VISIBLE);
                    dataBinding.item3ImageView.setImageResource(appFunction.getResID());
                    dataBinding.item3TextView.setText(appFunction.getName());
                    dataBinding.item3Layout.setTag(appFunction);
                }
                // From the fourth function on, the method returns, so extra functions are never
                // bound.
                if (j > 2) {
                    return;
                }
            }
            // Returning here skips the line below, which hides the function area only when
            // isNotEmpty fails.
            return;
        }
        dataBinding.functionLayout.setVisibility(View.GONE);
    }
}
