/*
 * Drives a cascading picker in a ViewPager. Each page lists one level of HouseSelectItem choices,
 * and its tab shows the choice made there or a placeholder. Three parallel lists hold the state:
 * tabList holds the tab items, showData holds each page's list and mPosition holds each page's
 * chosen index, with -1 for none. setData starts over with one page. A tap rewrites that page's
 * tab and drops later pages when the choice changes, and setNextData appends a page and moves the
 * pager.
 */
package com.velridex.fumen_android.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;

import java.util.ArrayList;
import java.util.List;

public class HouseSelectPagerAdapter extends PagerAdapter {

    private Context context;
    private OnSelectedListener listener;
    private List<HouseSelectItem> tabList;
    private List<List<HouseSelectItem>> showData;
    private ViewPager mViewPager;

    public HouseSelectPagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.tabList = new ArrayList<>();
        this.showData = new ArrayList<>();
        this.mViewPager = viewPager;
    }

    public void setData(List<HouseSelectItem> items) {
        if (items == null) {
            return;
        }
        tabList.clear();
        tabList.add(mEmpty);
        showData.clear();
        showData.add(items);
        // mPosition is cleared here so choices made on earlier data do not carry over; only the
        // entry at each index is read.
        mPosition.clear();
        for (int i = 0; i < showData.size(); i++) {
            mPosition.add(new Position(i, -1));
        }

        notifyDataSetChanged();
    }

    /**
     * Null or empty items leave everything unchanged. With isAdd false, the pager only moves to
     * position.
     */
    public void setNextData(List<HouseSelectItem> items, final int position, boolean isAdd) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (isAdd) {
            tabList.add(mEmpty);
            showData.add(items);
            for (int i = 0; i < showData.size(); i++) {
                Position position1 = new Position(i, -1);
                if (mPosition.size() >= i) {
                    mPosition.add(position1);
                }
            }
            notifyDataSetChanged();
        }

        // The page switch is posted to run 100 ms later on the pager's thread instead of being
        // made straight after notifyDataSetChanged.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(position);
            }
        }, 100);
    }

    /**
     * One shared placeholder instance fills each unchosen tab. replaceTab swaps it out rather than
     * changing it.
     */
    private HouseSelectItem mEmpty = new HouseSelectItem("-1", "\u8bf7\u9009\u62e9", false);

    /**
     * Field initializers run at construction, so this list exists before setData first clears it.
     */
    private List<Position> mPosition=new ArrayList<>();

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.vp_item_address, null);
        view.setTag(position);
        RecyclerView mRecyclerView = view.findViewById(R.id.rv_address);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        final DynamicSelectAdapter mDynamicSelectAdapter = new DynamicSelectAdapter(context, showData.get(position));
        mRecyclerView.setAdapter(mDynamicSelectAdapter);
        mDynamicSelectAdapter.setOnItemClikListener(new DynamicSelectAdapter.OnItemClikListener() {
            @Override
            public void onItemClick(HouseSelectItem item, int nextPosition) {
                replaceTab(position, item);
                boolean isAdd = false;
                // Example: page 0 had index 1 chosen and the user taps index 2. Pages from 1 on
                // are dropped from tabList and showData, later mPosition values become -1, entry 0
                // becomes 2 and isAdd is true. Tapping index 1 again keeps the later pages and
                // reports isAdd false.
                int pointer = mPosition.get(position).value;
                if (nextPosition != pointer) {
                    truncateList(position + 1);
                        for (int i = 0; i < mPosition.size(); i++) {
                            if (i > position) {
                                Position position1 = mPosition.get(i);
                                position1.value = -1;
                            }
                        }
                        Position position1 = mPosition.get(position);
                        position1.value = nextPosition;
                    isAdd = true;
                }
                notifyDataSetChanged();//更新PagerAdapter的显示
                if (listener != null) {
                    // The listener gets the whole tab list, the tapped item, the index of the page
                    // after this one and whether later pages were dropped.
                    listener.onSelected(tabList, item, position + 1, isAdd);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes each notifyDataSetChanged destroy and rebuild all pages, which is
        // how changed tab titles and truncated pages appear.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).text;
    }

    private void replaceTab(int position, HouseSelectItem tab) {
        tabList.remove(position);
        tabList.add(position, tab);
    }

    /**
     * Cuts tabList and showData back to index entries together. mPosition keeps its length, and
     * the caller resets its values.
     */
    private void truncateList(int index) {
        if (tabList.size() > index) {
            tabList.subList(index, tabList.size()).clear();
            showData.subList(index, showData.size()).clear();
        }
    }

    /**
     * Equality and hash use only key, the page index, so value can change without affecting
     * comparisons.
     */
    public class Position {

        public int key;
        public int value;

        public Position(int key, int value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int hashCode() {
            return key;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            Position pos = (Position) obj;
            if (key != pos.key)
                return false;

            return true;
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(List<HouseSelectItem> items, HouseSelectItem item, int nextPosition, boolean isAdd);
    }
}
