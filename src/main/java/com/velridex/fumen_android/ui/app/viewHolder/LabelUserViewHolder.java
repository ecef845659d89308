/*
 * Binds a LabelUserInfo row and switches the follow button between a followed style and a
 * not-followed style. Clicks on the button are reported to the optional CareListener with the
 * row's current item.
 */
package com.velridex.fumen_android.ui.app.viewHolder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.LabelUserInfo;
import com.velridex.fumen_android.databinding.ViewLabelUserItemBinding;
import com.velridex.fumen_android.widget.adapter.BaseBindRecyclerViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LabelUserViewHolder extends BaseBindRecyclerViewHolder<LabelUserInfo, ViewLabelUserItemBinding> {

    private CareListener careListener;

    public void setCareListener(CareListener careListener) {
        this.careListener = careListener;
    }

    public LabelUserViewHolder(Context context, int layoutRes, ViewGroup root, int position) {
        super(context, layoutRes, root, position);
        // Subscribed once per holder; the handler reads data at click time, so it reports
        // whichever item is bound then, and throttleFirst drops further clicks within one second.
        RxView.clicks(dataBinding.btnCare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A listener set later through setCareListener is still picked up, since
                        // the field is read on each click.
                        if (careListener != null) {
                            careListener.careClick(data);
                        }
                    }
                });
    }

    @Override
    public void refreshData(LabelUserInfo data, int position) {
        super.refreshData(data, position);
        dataBinding.setUserInfo(data);

        // data must be non-null here; each rebind resets text, color and background, so a recycled
        // row never keeps the other state.
        if (data.isCare()) {
            dataBinding.btnCare.setText("已关注");
            dataBinding.btnCare.setTextColor(ContextCompat.getColor(context, R.color.color_font_gray));
            dataBinding.btnCare.setBackgroundResource(R.drawable.shape_e0e0e0_28);
        } else {
            dataBinding.btnCare.setText("加关注");
            dataBinding.btnCare.setBackgroundResource(R.drawable.shape_32acff_28);
            dataBinding.btnCare.setTextColor(ContextCompat.getColor(context, R.color.color_font_blue));
        }
    }

    public interface CareListener {
        void careClick(LabelUserInfo data);
    }
}
