/*
 * Shows a vertical list of Jurisdiction rows backed by the datas field, with a section header
 * drawn by LeaveUserSectionDecoration rather than by a separate header row. All wiring happens in
 * initView: first the layout manager, then the decoration, the adapter and its click listener, and
 * the adapter is attached last. Tapping any row opens JurisdictionUserViewActivity.
 */
package com.velridex.fumen_android.ui.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.Jurisdiction;
import com.velridex.fumen_android.ui.app.viewHolder.JurisdictionViewHolder;
import com.velridex.fumen_android.ui.app.viewHolder.LeaveUserSectionDecoration;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewAdapter;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.OnRecyclerViewItemClickListener;
import com.velridex.fumen_android.widget.view.HeadTitleView;

import java.util.ArrayList;
import java.util.List;

public class JurisdictionViewActivity extends PrimaryActivity<JurisdictionViewPresenter>
        implements JurisdictionViewContract.View {

    private HeadTitleView headTitleView;
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Backing list handed to the adapter and also read by the decoration callback, which uses its
     * size each time it builds the header text.
     */
    private List<Jurisdiction> datas = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();

        headTitleView = (HeadTitleView)findViewById(R.id.head_search_view);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The callback returns the same group id for every position, and its header text ends with
        // the current row count taken from datas.size(), so a list of three rows reports 3.
        recyclerView.addItemDecoration(new LeaveUserSectionDecoration(this, new LeaveUserSectionDecoration.DecorationCallback() {
            @Override
            public String getGroupFirstLine(int position) {
                return "陶洼小区-共有 " + datas.size() + " 人";
            }
            @Override
            public int getGroupId(int position) {
                return 1;
            }
        }));
        adapter = new BaseRecyclerViewAdapter<Jurisdiction>(this, datas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                return new JurisdictionViewHolder(JurisdictionViewActivity.this,
                        R.layout.view_jurisdiction_view_item, parent, viewType);
            }
        };
        // The handler ignores the clicked object and position and starts
        // JurisdictionUserViewActivity with no extras, so every row leads to the same screen.
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object object, int position) {
                Intent intent = new Intent(JurisdictionViewActivity.this, JurisdictionUserViewActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jurisdiction_view;
    }

}
