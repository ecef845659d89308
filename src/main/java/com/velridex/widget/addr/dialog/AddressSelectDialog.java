/*
 * Shows the cascading address picker as a bottom dialog: a tab strip over a ViewPager whose
 * AddressSelectPagerAdapter holds the levels. setData loads the top level and returns to the first
 * tab; when the adapter reports a finished path, the result goes to the registered listener and
 * the dialog closes 100 ms later. Back presses and outside touches do not cancel it, so it closes
 * through the close icon, a completed selection or a direct dismiss call.
 */
package com.velridex.widget.addr.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.velridex.widget.R;
import com.velridex.widget.addr.AddressSlidingTabLayout;
import com.velridex.widget.addr.adapter.AddressSelectPagerAdapter;
import com.velridex.widget.addr.bean.AddressItem;

import java.util.List;

public class AddressSelectDialog extends Dialog {

    private Activity mAttachActivity;

    private ViewPager mViewPager;

    private AddressSlidingTabLayout mSlidingTabLayout;

    private AddressSelectPagerAdapter mPagerAdapter;

    private ImageView ivClose;

    public AddressSelectDialog(@NonNull Activity context) {
        this(context, R.style.T_Dialog);
    }

    public AddressSelectDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.mAttachActivity = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_choose_address);
        mViewPager = findViewById(R.id.vp_address);
        mSlidingTabLayout = findViewById(R.id.st_city);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The adapter gets the ViewPager so it can scroll to each new level and compare page tags
        // with the current item.
        mPagerAdapter = new AddressSelectPagerAdapter(mAttachActivity, mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, which covers all four
        // pages the adapter can add.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mViewPager);
        mPagerAdapter.setOnSelectedListener(new AddressSelectPagerAdapter.OnSelectedListener() {
            @Override
            public void onSelected(List<AddressItem> result) {
                if (listener != null){
                    listener.onAddressSelected(result);
                }
                //延迟关闭
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
            }
        });
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Example: on a screen 2000 pixels high the dialog is 1120 pixels tall, spans the full
            // width and sits at the bottom.
            lp.height = (int) (getScreenHeight() * 0.56);
            lp.width = getScreenWidth();
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.T_Dialog_Anim);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public int getScreenHeight() {
        return mAttachActivity.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return mAttachActivity.getResources().getDisplayMetrics().widthPixels;
    }

    public void setData(List<AddressItem> list) {
        mPagerAdapter.setData(list);
        // Returns the tab strip to the first tab, since the data now has only one page.
        mSlidingTabLayout.setCurrentTab(0);
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(List<AddressItem> result);
    }

    private OnAddressSelectedListener listener;

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }
}
