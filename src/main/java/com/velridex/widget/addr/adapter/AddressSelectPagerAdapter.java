/*
 * Drives a cascading address picker in a ViewPager, one page per level, each page holding an
 * AddressAdapter list. tabList and itemList run in parallel: entry i is the tab title and the item
 * list of page i, and the last tab is the 请选择 placeholder until a path ends. A click on page i
 * stores the chosen index for that level, drops deeper pages when the choice changed, and looks up
 * the children through the stored indices in mData. It then either appends a page and scrolls to
 * it, or, when there are no children, reports tabList as the result.
 */
package com.velridex.widget.addr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velridex.widget.R;
import com.velridex.widget.addr.bean.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPagerAdapter extends PagerAdapter {

    private Context context;
    // 数据
    private List<AddressItem> mData;
    // 选中地区位置
    private int pPosition = -1, cPosition = -1, rPosition = -1;
    // 选中结果地区
    public interface OnSelectedListener {
        void onSelected(List<AddressItem> result);
    }
    private OnSelectedListener listener;
    // 滑动tab标题
    private List<AddressItem> tabList;
    // 滑动tab数据
    private List<List<AddressItem>> itemList;
    //请选择
    private AddressItem mEmpty = new AddressItem("-1", "请选择", false);
    //viewPager
    private ViewPager mViewPager;

    public AddressSelectPagerAdapter(Context context, ViewPager viewPager) {
        this.context = context;
        this.tabList = new ArrayList<>();
        this.itemList = new ArrayList<>();
        this.mViewPager = viewPager;
        if (mViewPager == null) {
            throw new IllegalArgumentException("viewPager is null , please check");
        }
    }

    public void setData(List<AddressItem> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Resets all chosen indices and leaves one page: the placeholder tab over the top-level
        // list.
        pPosition = -1;
        cPosition = -1;
        rPosition = -1;
        this.mData = list;
        tabList.clear();
        tabList.add(mEmpty);
        itemList.clear();
        itemList.add(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View layout = View.inflate(context, R.layout.vp_item_address, null);
        // The page index is stored as the tag so getItemPosition can tell which pages lie after
        // the current one.
        layout.setTag(position);
        RecyclerView mRvAddress = layout.findViewById(R.id.rv_address);
        mRvAddress.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAddress.setLayoutManager(mLayoutManager);
        AddressAdapter mAdapter = new AddressAdapter(context, itemList.get(position));
        mRvAddress.setAdapter(mAdapter);
        mAdapter.setOnItemClikListener(new AddressAdapter.OnItemClikListener() {
            @Override
            public void onItemClick(AddressItem item, int position1) {
                //替换标题
                replace(position, item);
                List<AddressItem> childrenList = new ArrayList<>();
                boolean isAdd = false;
                // Example: a first pick of index 3 on page 0 finds pPosition -1, so later pages
                // are dropped, deeper indices reset and a page with the children of mData[3] is
                // added; picking index 3 again only scrolls to page 1. Pages past index 2 match no
                // case and keep the empty list, which ends the selection.
                switch (position) {
                    case 0:
                        if (position1 != pPosition) {
                            truncateList(position + 1);
                            cPosition = -1;
                            rPosition = -1;
                            isAdd = true;
                        }
                        pPosition = position1;
                        childrenList = mData.get(pPosition).children;
                        break;
                    case 1:
                        if (position1 != cPosition) {
                            truncateList(position + 1);
                            rPosition = -1;
                            isAdd = true;
                        }
                        cPosition = position1;
                        childrenList = mData.get(pPosition).children.get(cPosition).children;
                        break;
                    case 2:
                        if (position1 != rPosition) {
                            truncateList(position + 1);
                            isAdd = true;
                        }
                        rPosition = position1;
                        childrenList = mData.get(pPosition).children.get(cPosition).children.get(rPosition).children;
                        break;
                }
                dealDataAndScroll(isAdd, childrenList, position + 1);
            }
        });
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages after the current one are reported as gone so the ViewPager rebuilds them from the
        // updated itemList after a truncation; the current and earlier pages are kept.
        int tag = (int) ((View) object).getTag();
        if (tag > mViewPager.getCurrentItem()){
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).text;
    }

    private void replace(int position, AddressItem item) {
        // Puts the chosen item in place of the clicked page's tab title, turning the placeholder
        // into the selection.
        if (tabList.size() > position) {
            tabList.remove(position);
            tabList.add(position, item);
        }
    }

    private void truncateList(int toPosition) {
        // Cuts both lists from toPosition on, keeping them the same length; nothing happens if no
        // page lies past that point.
        if (tabList.size() > toPosition) {
            tabList.subList(toPosition, tabList.size()).clear();
            itemList.subList(toPosition, itemList.size()).clear();
        }
    }

    private void dealDataAndScroll(boolean isAdd, List<AddressItem> childrenList, final int scrollPosition) {
        // Non-empty children mean another level: their old selections are cleared, a page is added
        // only when the choice changed, and the pager moves to it through a 100 ms delayed post.
        if (!childrenList.isEmpty()) {
            //初始化选中状态
            for (AddressItem item : childrenList) {
                item.isSelected = false;
            }
            if (isAdd) {
                tabList.add(mEmpty);
                itemList.add(childrenList);
                notifyDataSetChanged();
            }
            //自动跳转
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(scrollPosition);
                }
            }, 100);
        } else {
            // No children means the chosen item ends the path, so tabList, now holding one chosen
            // item per level, goes to the listener as the result.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onSelected(tabList);
            }
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }
}
