/*
 * Lists the user's system messages with pull-to-refresh and load-more, driven through
 * SystemMsgPresenter. A refresh clears mData and asks for the first page with an empty cursor.
 * Load-more sends the id of the last loaded message as the cursor, and onGetUserMsgList appends
 * each returned message. mData is the same list the adapter shows, so changes to it only appear
 * after notifyDataSetChanged. Tapping a message opens MsgDetailActivity with that message and also
 * sends a request for it by id.
 */
package com.velridex.fumen_android.ui.main.mine.system;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.MultipleItem;
import com.velridex.fumen_android.bean.SystemMsg;
import com.velridex.fumen_android.bean.SystemMsgList;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.SystemMsgAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMsgActivity extends SecondaryActivity<SystemMsgPresenter> implements
        SystemMsgContract.View, View.OnClickListener,OnLoadMoreListener ,
        OnRefreshListener
{

    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private SystemMsgAdapter adapter;
    private View mViewEmpty;

    /**
     * Shared by reference with SystemMsgAdapter; every loaded message is wrapped as a MultipleItem
     * of type 2.
     */
    private List<MultipleItem> mData = new ArrayList<>();
    private int page = 0;
    private int dataSize = 0;
    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText("消息通知");
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = findViewById(R.id.frament_rv);
        mRefreshLayout= findViewById(R.id.layout_refresh);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // Inflated against the RecyclerView's parent but not attached, so it gets layout params
        // and the adapter can show it when the list is empty.
        mViewEmpty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        adapter = new SystemMsgAdapter(mData);
        adapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(mViewEmpty);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 0 items are ignored on tap; the loading code here only adds type 2 items.
                if (mData.get(position).getItemType() == 0 ){
                }else {
                    Intent intent = new Intent(mContext, MsgDetailActivity.class);
                    SystemMsg systemMsg = (SystemMsg) mData.get(position).getData();
                    intent.putExtra("data",systemMsg);
                    startActivity(intent);
                  // The per-message request runs after the detail screen is started; its result
                  // reaches onGetUserMsg, which does nothing with it.
                  mPresenter.getUserMsg(systemMsg.getId());
                }
            }
        });
    }

    @Override
    public void onGetUserMsgList(SystemMsgList data) {
        // The refresh is always ended, whether this result came from a refresh or from load-more.
        mRefreshLayout.finishRefresh();
        // An empty page marks the end of the list, so the footer stops offering load-more until
        // the next refresh resets it.
        if (NullUtils.isEmpty(data.getData())) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.setEmptyView(mViewEmpty);
                return;
            }else {
                mRefreshLayout.finishLoadMore();
                // Messages are appended, so load-more pages pile up; onRefresh clears mData first
                // so that a refresh replaces them.
                for (int i=0 ;i<data.getData().size();i++){
                    mData.add(new MultipleItem(2,data.getData().get(i)));
                }
                adapter.notifyDataSetChanged();
            }

    }

    @Override
    public void onGetUserMsg(Map<String, Object> data) {

    }


    @Override
    protected void initData() {
        super.initData();
        // The presenter must exist before autoRefresh, because the refresh it starts calls
        // onRefresh, which uses mPresenter.
        mPresenter = new SystemMsgPresenter((App) getApplication(),this);
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_msg;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The cursor is the last item's id. With 20 messages loaded, the 20th message's id is sent
        // and the next page follows it.
        MultipleItem multipleItem = mData.get(mData.size() - 1);
        SystemMsg systemMsg = (SystemMsg) multipleItem.getData();
        mPresenter.getUserMsgList(systemMsg.getId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mData.clear();
        adapter.notifyDataSetChanged();
        // An empty lastId asks for the first page.
        mPresenter.getUserMsgList("");
    }

    /**
     * A plain pager adapter that serves fragments by position from the list it was given; the
     * count is that list's size.
     */
    public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mlist;

        public TabFragmentPagerAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            mlist = list;
        }

        @Override
        public Fragment getItem(int position) {

            return mlist.get(position);
        }

        @Override
        public int getCount() {
            return mlist.size();
        }
    }
}
