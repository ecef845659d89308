/*
 * Shows a searchable vertical list of user labels under a watermark overlay, and opens
 * LabelUserActivity for a tapped label. initView wires the views, creates LabelViewPresenter and
 * asks it for labels with an empty name. The presenter answers through getLabelDataResult, which
 * refills the datas list that the adapter renders. Search text, cancelling the search and each
 * "user.add.label.success" event all start a new load, and each result replaces the list as a
 * whole. The title bar and the search bar switch visibility opposite each other.
 */
package com.velridex.fumen_android.ui.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.ui.app.viewHolder.LabelViewViewHolder;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewAdapter;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.OnRecyclerViewItemClickListener;
import com.velridex.fumen_android.widget.view.FlowContentLayout;
import com.velridex.fumen_android.widget.view.HeadSearchView;
import com.velridex.fumen_android.widget.view.HeadTitleView;
import com.velridex.widget.watermark.Watermark;
import com.velridex.widget.wheel.DisplayText;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LabelViewActivity extends PrimaryActivity<LabelViewPresenter> implements LabelViewContract.View {

    private HeadTitleView headTitleView;
    private HeadSearchView headSearchView;
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; it is changed in place with clear and
     * addAll, so the adapter keeps seeing the same list object.
     */
    private List<UserLabel> datas = new ArrayList<>();
    private FlowContentLayout flowContentLayout;
    private String selecctFlag;
    private List<UserLabel> requestDatas=new ArrayList<>();
    private List<DisplayText> searchDatas=new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        // The watermark is appended to the activity's content root, so it is drawn over the whole
        // layout; its text comes from UserInfoCache.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);

        headTitleView = (HeadTitleView) findViewById(R.id.head_title_view);
        // headSearchView is read only when the button is clicked, by which time it has been
        // assigned below.
        headTitleView.setOnHeadRightClickListener(new HeadTitleView.OnHeadRightClickListener() {
            @Override
            public void onRightClick(View v) {
                headSearchView.setVisibility(View.VISIBLE);
                headTitleView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.search_layout).setVisibility(View.GONE);
            }
        });
        headSearchView = (HeadSearchView) findViewById(R.id.head_search_view);
        headSearchView.setSearchViewListenter(new HeadSearchView.SearchViewListenter() {
            @Override
            public void searchContent(String content) {
                // Each submitted query reloads the list, passing the typed text as the label name.
                mPresenter.loadLabelData(content);
            }

            @Override
            public void cancel() {
                headSearchView.setVisibility(View.GONE);
                headTitleView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.search_layout).setVisibility(View.GONE);
                // Reloading with an empty name repeats the startup request, so the list returns to
                // its initial content.
                mPresenter.loadLabelData("");
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds datas by reference; each row is a LabelViewViewHolder inflated from
        // view_label_view_item.
        adapter = new BaseRecyclerViewAdapter(this, datas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                return new LabelViewViewHolder(LabelViewActivity.this, R.layout.view_label_view_item, parent, viewType);
            }
        };
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<UserLabel>() {
            @Override
            public void onItemClick(View view, UserLabel data, int position) {
                Intent intent = new Intent(LabelViewActivity.this, LabelUserActivity.class);
                // The tapped UserLabel travels as the "label" extra, which the putExtra overload
                // accepts only because UserLabel is Parcelable or Serializable.
                intent.putExtra("label", data);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        flowContentLayout = (FlowContentLayout) findViewById(R.id.search_content_layout);
        flowContentLayout.setContentListener(new FlowContentLayout.SearchContentListener() {
            @Override
            public void onClick(View view, DisplayText text) {
                // A chip tap in the flow layout opens LabelUserActivity without a "label" extra,
                // unlike a list-row tap.
                Intent intent = new Intent(LabelViewActivity.this, LabelUserActivity.class);
                startActivity(intent);
            }
        });

        // The presenter is created before the first load, and every load path goes through it.
        mPresenter = new LabelViewPresenter((App) getApplication(), this);
        mPresenter.loadLabelData("");

        // Any "user.add.label.success" event reloads the full list whatever its payload, so labels
        // added on other screens show up here.
        mRxManager.on(this, "user.add.label.success", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mPresenter.loadLabelData("");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void getLabelDataResult(List<UserLabel> datas) {
        // Clearing first means a null or empty result shows an empty list rather than stale rows;
        // for example, a search with no matches shows nothing.
        this.datas.clear();
        if (NullUtils.isNotEmpty(datas)) {
            this.datas.addAll(datas);
        }

        // A full refresh is used because the new list can differ from the old one in size and
        // order.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_label_view;
    }
}
