/*
 * Lets the user find a resident in one of two modes: by walking down a chain of address levels, or
 * by a text search. In the first mode, a horizontal strip (scrollDatas shown in
 * viewPagerScrollView) holds the chosen path. Selecting a strip entry fills the lower list (datas)
 * with the next address level or with people. Tapping an address in the list cuts the strip back,
 * appends the address and a new "请选择" entry, and then selects that entry. In the second mode, the
 * query goes to AppUserFindPresenter, and the reply comes back through findUserResult into
 * searchDatas. Tapping a person in either list opens ResidentInfoActivity with the person's id.
 */
package com.velridex.fumen_android.ui.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.bean.UserAddr;
import com.velridex.fumen_android.bean.UserDetailInfo;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.ui.app.viewHolder.AppUserFindAddrViewHolder;
import com.velridex.fumen_android.ui.app.viewHolder.AppUserFindUserViewHolder;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.util.Utils;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewAdapter;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.OnRecyclerViewItemClickListener;
import com.velridex.fumen_android.widget.view.HeadSearchView;
import com.velridex.fumen_android.widget.view.HeadTitleView;
import com.velridex.fumen_android.widget.view.ViewPagerScrollView;
import com.velridex.widget.watermark.Watermark;
import com.velridex.widget.wheel.DisplayText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUserFindActivity extends PrimaryActivity<AppUserFindPresenter> implements AppUserFindContract.View {
    private HeadTitleView headTitleView;
    private HeadSearchView headSearchView;

    private ViewPagerScrollView viewPagerScrollView;
    private RecyclerView recyclerView, searchRecyclerView;
    private BaseRecyclerViewAdapter adapter, searchAdapter;

    /**
     * Holds both UserAddr and OrderUser rows. The adapter picks each row's view type from the
     * runtime class of the element.
     */
    private List<Object> datas = new ArrayList<>();
    private List<UserDetailInfo> searchDatas = new ArrayList<>();
    /**
     * Holds the strip's entries. The click handler casts every element to UserAddr. In the flows
     * shown here, the last entry is an addEmpty entry whose parent is the id of the entry before
     * it, or "" at the root.
     */
    private List<DisplayText> scrollDatas = new ArrayList<>();

    /**
     * Maps a parent address id to the last list loaded for it. Each load replaces the entry for
     * that id.
     */
    private Map<String, List<Object>> dataMap = new HashMap<>();

    /**
     * Holds the last non-empty query. cancel() resets it to "".
     */
    private String searchContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_user_find;
    }

    @Override
    protected void initView() {
        super.initView();

        mPresenter = new AppUserFindPresenter((App) getApplication(), this);

        headTitleView = (HeadTitleView) findViewById(R.id.head_title_view);
        // Switches to search mode. The title bar and the browse content are hidden, and the search
        // bar and the search results list are shown.
        headTitleView.setOnHeadRightClickListener(new HeadTitleView.OnHeadRightClickListener() {
            @Override
            public void onRightClick(View view) {
                headSearchView.setVisibility(View.VISIBLE);
                headTitleView.setVisibility(View.GONE);
                searchRecyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.content_layout).setVisibility(View.GONE);
            }
        });
        headSearchView = (HeadSearchView) findViewById(R.id.head_search_view);
        headSearchView.setSearchViewListenter(new HeadSearchView.SearchViewListenter() {
            @Override
            public void searchContent(String content) {
                // An empty query sends no request, so the previous results stay on screen.
                if (NullUtils.isNotEmpty(content)) {
                    searchContent = content;
                    searchUser();
                }
            }

            @Override
            public void cancel() {
                headSearchView.setVisibility(View.GONE);
                headTitleView.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
                findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                searchContent = "";
            }
        });

        viewPagerScrollView = (ViewPagerScrollView) findViewById(R.id.view_pager_scroll_view);
        // Starts the strip with a single root entry whose parent is "". Selecting it loads the
        // first address level under the key "".
        scrollDatas.clear();
        scrollDatas.add(addEmpty(""));
        viewPagerScrollView.setData(scrollDatas);
        viewPagerScrollView.setSelectLinstener(new ViewPagerScrollView.ViewPagerSelectLinstener() {
            @Override
            public void selectData(int position, DisplayText displayText) {
                if (displayText instanceof UserAddr) {
                    UserAddr addr = (UserAddr) displayText;
                    // Positions 0 to 4 load child addresses, and position 5 or higher loads
                    // people. Each address tap adds one level. After five taps, the strip is
                    // [A1..A5, empty(A5.id)], with the empty entry at position 5. Selecting it
                    // therefore calls loadUserData(A5.id).
                    if (position <= 4)
                        loadAddrData(addr.getParent());
                    else loadUserData(addr.getParent());
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerViewAdapter(this, datas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                // View type 1 (UserAddr) uses the address row layout, and type 2 (OrderUser) uses
                // the person row layout.
                if (viewType == 1) {
                    return new AppUserFindAddrViewHolder(AppUserFindActivity.this,
                            R.layout.view_app_user_find_addr_item, parent, viewType);
                }
                if (viewType == 2)
                    return new AppUserFindUserViewHolder(AppUserFindActivity.this,
                            R.layout.view_app_user_find_user_item, parent, viewType);
                return null;
            }

            @Override
            public int getItemViewType(int position) {
                // The size check keeps out-of-range positions from indexing the list. Any other
                // case falls back to type 0.
                if (NullUtils.isNotEmpty(datas) && datas.size() > position) {
                    Object object = datas.get(position);
                    if (object instanceof UserAddr)
                        return 1;
                    if (object instanceof OrderUser) {
                        return 2;
                    }
                }
                return 0;
            }
        };
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                if (obj instanceof UserAddr) {
                    UserAddr addr = (UserAddr) obj;
                    // Walks the strip from the end, removing entries until it finds one with the
                    // same parent as the tapped address. That entry is removed too, so only the
                    // tapped address's ancestors remain. Example: the strip is [A, B,
                    // empty(B.id)], and the user taps A2 (parent ""). The loop removes
                    // empty(B.id), then B (parent A.id), then A (parent "" matches) and stops. The
                    // result is [A2, empty(A2.id)].
                    for (int i = scrollDatas.size() - 1; i >= 0; i--) {
                        UserAddr userAddr = (UserAddr) scrollDatas.get(i);
                        if (addr.getParent().equals(userAddr.getParent())) {
                            scrollDatas.remove(i);
                            break;
                        } else {
                            scrollDatas.remove(i);
                        }
                    }
                    scrollDatas.add(addr);
                    scrollDatas.add(addEmpty(addr.getId()));
                    viewPagerScrollView.setData(scrollDatas);
                    // The selection of the new last entry is posted 100 ms later, after setData
                    // has been given the new list. Selecting that entry loads the children of the
                    // tapped address through selectData above.
                    viewPagerScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPagerScrollView.selectData(scrollDatas.size() - 1);
                        }
                    }, 100);
                } else if (obj instanceof OrderUser) {
                    // BUNDLE_SHOW_ADD is set to true and userID carries the person's id. The
                    // search list's click handler sends the same extras.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("BUNDLE_SHOW_ADD", true);
                    bundle.putString("userID", ((OrderUser) obj).getId());
                    readyGo(ResidentInfoActivity.class, bundle);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The strip holds only the root placeholder here, so selecting it loads the first
        // address level.
        viewPagerScrollView.selectData(0);

        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The search list has only one row kind. Every view type gets the person row holder.
        searchAdapter = new BaseRecyclerViewAdapter(this, searchDatas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                return new AppUserFindUserViewHolder(AppUserFindActivity.this,
                        R.layout.view_app_user_find_user_item, parent, viewType);
            }
        };
        searchAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<UserDetailInfo>() {
            @Override
            public void onItemClick(View view, UserDetailInfo obj, int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("BUNDLE_SHOW_ADD", true);
                bundle.putString("userID", obj.getId());
                readyGo(ResidentInfoActivity.class, bundle);
            }
        });
        searchRecyclerView.setAdapter(searchAdapter);

        // Adds a watermark view, carrying the cached watermark text, on top of the activity's root
        // content view.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);
    }

    /**
     * Builds a strip entry labelled "请选择". Its id is left unset and its parent is set to the given
     * id, so selecting it loads the children of that id.
     */
    private UserAddr addEmpty(String id) {
        UserAddr addr = new UserAddr();
        addr.setParent(id);
        addr.setAddr("请选择");
        return addr;
    }

    /**
     * Builds 20 UserAddr rows under addrID, each labelled "测试" plus addrID and each with a new id
     * from Utils.getUUID(). It records the list in dataMap, replaces the list's contents and
     * refreshes it.
     */
    private void loadAddrData(String addrID) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            UserAddr addr = new UserAddr();
            addr.setParent(addrID);
            addr.setAddr("测试" + addrID);
            addr.setId(Utils.getUUID());
            list.add(addr);
        }
        dataMap.put(addrID, list);
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds 20 OrderUser objects with default fields for addrID. It stores them in dataMap and
     * shows them in place of the current rows.
     */
    private void loadUserData(String addrID) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            OrderUser user = new OrderUser();
            list.add(user);
        }
        dataMap.put(addrID, list);
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the stored query to the presenter. The reply arrives asynchronously in findUserResult.
     */
    private void searchUser() {
        mPresenter.findUser(searchContent);
    }

    @Override
    public void findUserResult(List<UserDetailInfo> users) {
        searchDatas.clear();
        if (NullUtils.isNotEmpty(users)) {
            searchDatas.addAll(users);
        }
        searchAdapter.notifyDataSetChanged();
    }
}
