/*
 * Bottom-anchored dialog for choosing a house, built from a ViewPager driven by
 * HouseSelectPagerAdapter with an AddressSlidingTabLayout bound to it. Each pick the adapter
 * reports is forwarded to OnHouseSelectListener. setData and setNextData push items into the
 * adapter. The title bar and the action button stay hidden until setTitle or
 * setOnHouseSelectActionListener shows them. Back press and outside touch are both disabled, so
 * the close icon or a call to dismiss is what closes it.
 */
package com.velridex.fumen_android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.adapter.HouseSelectPagerAdapter;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;
import com.velridex.widget.addr.AddressSlidingTabLayout;

import java.util.List;

public class HouseSelectDialog extends Dialog {
    /**
     * Used for the screen size lookups and passed to the adapter as its context.
     */
    private Activity mAttachActivity;
    private ViewPager mViewPager;
    private AddressSlidingTabLayout mSlidingTabLayout;
    private HouseSelectPagerAdapter mPagerAdapter;
    private OnHouseSelectListener listener;
    /**
     * Null until setOnHouseSelectActionListener is called; the button's click handler checks for
     * null before using it.
     */
    private OnHouseSelectActionListener onHouseSelectActionListener;

    private ImageView ivClose;
    private RelativeLayout mLayoutTitle;
    private AppCompatTextView mTvTitle;
    private AppCompatButton mBtnAction;

    public HouseSelectDialog(Activity activity) {
        // Delegates with R.style.T_Dialog as the theme.
        this(activity, R.style.T_Dialog);
    }

    public HouseSelectDialog(Activity attachActivity, int themeResId) {
        super(attachActivity, themeResId);
        mAttachActivity = attachActivity;
        init();
    }

    /**
     * Runs inside the constructor, so every view field and the adapter are non-null once
     * construction ends. The public setters below depend on that.
     */
    private void init() {
        setContentView(R.layout.dialog_choose_address);
        mViewPager = findViewById(R.id.vp_address);
        mSlidingTabLayout = findViewById(R.id.st_city);
        mLayoutTitle = findViewById(R.id.layout_title);
        // Hidden by default, so a dialog that never gets setTitle shows no title bar.
        mLayoutTitle.setVisibility(View.GONE);
        mTvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnAction = findViewById(R.id.btn_action);
        // Hidden until setOnHouseSelectActionListener supplies a label and a handler.
        mBtnAction.setVisibility(View.GONE);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHouseSelectActionListener != null) {
                    onHouseSelectActionListener.onHouseActionClick(v);
                }
            }
        });
        mPagerAdapter = new HouseSelectPagerAdapter(mAttachActivity, mViewPager);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them, so moving back across levels does not rebuild those pages.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Passes each selection from the adapter through unchanged. If no listener is set, the
        // pick is dropped.
        mPagerAdapter.setOnSelectedListener(new HouseSelectPagerAdapter.OnSelectedListener() {
            @Override
            public void onSelected(List<HouseSelectItem> dataList, HouseSelectItem item, int position, boolean isAdd) {
                if (null != listener) {
                    listener.onHouseSelected(dataList, item, position, isAdd);
                }
            }
        });
        // getWindow can return null, hence the check. Example: on a screen 1920 pixels high, the
        // height is (int)(1920 * 0.56) = 1075; the width is the full screen width and the dialog
        // is pinned to the bottom.
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = (int) (getScreenHeight() * 0.56);
            lp.width = getScreenWidth();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.T_Dialog_Anim);
        }
        // Neither Back nor a touch outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Pixel size taken from the attached activity's display metrics.
     */
    public int getScreenHeight() {
        return mAttachActivity.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return mAttachActivity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Loads the first level of items and moves the tabs back to the first tab.
     */
    public void setData(List<HouseSelectItem> items) {
        mPagerAdapter.setData(items);
        mSlidingTabLayout.setCurrentTab(0);
    }

    /**
     * Hands data, position and reset to the adapter unchanged; the adapter decides how they are
     * applied.
     */
    public void setNextData(List<HouseSelectItem> data, int position, boolean reset) {
        mPagerAdapter.setNextData(data, position, reset);
    }

    /**
     * Also shows the title bar, because init hides it.
     */
    public void setTitle(String title) {
        mLayoutTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        mLayoutTitle.setVisibility(visibility);
    }


    /**
     * Replaces any earlier listener. Passing null stops the forwarding.
     */
    public void setOnHouseSelectListener(OnHouseSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the label and shows the button in one call. The handler is read at click time, so a
     * later call swaps it.
     */
    public void setOnHouseSelectActionListener(String action, OnHouseSelectActionListener onHouseSelectActionListener) {
        mBtnAction.setText(action);
        mBtnAction.setVisibility(View.VISIBLE);
        this.onHouseSelectActionListener = onHouseSelectActionListener;
    }


    /**
     * Receives exactly the four values the adapter reported for a selection.
     */
    public interface OnHouseSelectListener {
        void onHouseSelected(List<HouseSelectItem> dataList, HouseSelectItem item, int position, boolean isAdd);
    }

    public interface OnHouseSelectActionListener {
        void onHouseActionClick(View v);
    }
}
