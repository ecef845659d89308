/*
 * Keeps the tab titles in step with the pager. setViewPager remembers the pager and registers a
 * data-set observer on its adapter. Each notifyDataSetChanged then makes the observer rebind the
 * base strip to the same pager, which rebuilds the titles from the adapter.
 */
package com.velridex.widget.addr;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.widget.tab.SlidingTabLayout;

/**
 * Tab strip of the address dialogs. The pager adapter adds and drops levels as the user picks,
 * so the tab titles are read again from the adapter each time its data changes.
 */
public class AddressSlidingTabLayout extends SlidingTabLayout {

    private ViewPager mViewPager;
    private PagerAdapter mObservedAdapter;

    // 适配器数据变化时重建标题
    private final DataSetObserver mTitleObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mViewPager != null) {
                // Calls the base method directly, so the rebuild does not run the observer
                // bookkeeping in the override again.
                AddressSlidingTabLayout.super.setViewPager(mViewPager);
            }
        }
    };

    public AddressSlidingTabLayout(Context context) {
        super(context);
    }

    public AddressSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds to the pager and follows its adapter; the adapter must be set on the pager first.
     */
    @Override
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        super.setViewPager(viewPager);
        PagerAdapter adapter = viewPager.getAdapter();
        // Swapping adapters moves the observer to the new one. Rebinding with the same adapter
        // registers nothing, so the observer is never added twice.
        if (adapter != mObservedAdapter) {
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterDataSetObserver(mTitleObserver);
            }
            mObservedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(mTitleObserver);
            }
        }
    }
}
