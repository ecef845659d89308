/*
 * Shows jurisdiction households as a vertical list with 13 dp spacing between rows. The header's
 * right button swaps the title bar for a search bar, and cancelling swaps it back. Submitted
 * queries are only logged. initData fills the list with 10 households, each with 5 sub-entries,
 * and refreshes it once.
 */
package com.velridex.fumen_android.ui.app;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.JurisdictionUser;
import com.velridex.fumen_android.ui.app.viewHolder.JurisdictionUserViewHolder;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.util.Utils;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewAdapter;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.OnRecyclerViewItemClickListener;
import com.velridex.fumen_android.widget.adapter.SpaceItemDecoration;
import com.velridex.fumen_android.widget.view.HeadSearchView;
import com.velridex.fumen_android.widget.view.HeadTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 *  管辖户
 */
public class JurisdictionUserViewActivity extends PrimaryActivity<JurisdictionUserViewPresenter>
                                          implements JurisdictionUserViewContract.View {
    private HeadTitleView headTitleView;
    private HeadSearchView headSearchView;
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Backs the adapter. initData adds rows to it and never clears it first.
     */
    private List<JurisdictionUser> datas = new ArrayList<>();
    private List<JurisdictionUser> requestData = new ArrayList<>();

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_jurisdiction_user_view;
    }

    @Override
    protected void initView(){
        super.initView();
        headTitleView = (HeadTitleView) findViewById(R.id.head_title_view);
        // Only the header changes here. Unlike the user-find screen, the list stays visible while
        // the search bar is open.
        headTitleView.setOnHeadRightClickListener(new HeadTitleView.OnHeadRightClickListener() {
            @Override
            public void onRightClick(View view) {
                headSearchView.setVisibility(View.VISIBLE);
                headTitleView.setVisibility(View.GONE);
            }
        });
        headSearchView = (HeadSearchView) findViewById(R.id.head_search_view);
        headSearchView.setSearchViewListenter(new HeadSearchView.SearchViewListenter() {
            @Override
            public void searchContent(String str) {
                // Logs the query at error level. The list is not filtered.
                Log.e("------",str);
            }

            @Override
            public void cancel() {
                headSearchView.setVisibility(View.GONE);
                headTitleView.setVisibility(View.VISIBLE);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Converts 13 dp to pixels with Utils.dip2px and uses the result as the gap between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, Utils.dip2px(this, 13)));
        adapter = new BaseRecyclerViewAdapter(this, datas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                // Every row, whatever its view type, uses the jurisdiction row holder.
                return new JurisdictionUserViewHolder(JurisdictionUserViewActivity.this, R.layout.view_jurisdiction_user_view_item, parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }
        };
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData(){
        super.initData();
        for(int i = 0;i < 10 ;i ++){
            JurisdictionUser jurisdictionUser = new JurisdictionUser();
            jurisdictionUser.setName("xxxxx"+i);
            // Each household gets its own list of 5 sub-entries, each named with both indexes. For
            // example, i=2 and j=3 gives "xxxxx23". The same list is passed to setSubUser on each
            // pass, so it ends up with all 5 entries.
            List<JurisdictionUser> subJurisdictionUser = new ArrayList<>();
            for(int j = 0;j < 5; j ++){
                JurisdictionUser jurisdictionUser1 = new JurisdictionUser();
                jurisdictionUser1.setName("xxxxx"+i+j);
                subJurisdictionUser.add(jurisdictionUser1);
                jurisdictionUser.setSubUser(subJurisdictionUser);
            }

            datas.add(jurisdictionUser);
        }
        adapter.notifyDataSetChanged();
    }
}
