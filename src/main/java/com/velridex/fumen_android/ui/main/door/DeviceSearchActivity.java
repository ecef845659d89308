/*
 * A door search screen. The presenter loads all devices and is given the search field, and the
 * doors it delivers arrive through setData, which shows either the empty view or the list. Tapping
 * a child view in a row asks the presenter to open that row's door. The outcome arrives as
 * onOpenSuccess or onOpenFailed, each of which shows a toast.
 */
package com.velridex.fumen_android.ui.main.door;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.unlock.UnlockToast;
import com.velridex.fumen_android.widget.adapter.DeviceSearchAdapter;
import com.velridex.fumen_android.widget.bean.Door;

import java.util.List;

/**
 * *********************************************************************
 * <p>开门-搜索</p>
 */
public class DeviceSearchActivity extends SecondaryActivity<DeviceSearchPresenter> implements DeviceSearchContract.View, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    private LinearLayoutCompat mContentView;
    private DeviceSearchAdapter mSearchAdapter;
    private AppCompatTextView mEmptyView;
    private AppCompatEditText mEtSearchText;

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_device_search);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_device_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtSearchText = findViewById(R.id.et_search_text);

        AppCompatImageView ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        mEmptyView = findViewById(R.id.view_empty);
        mContentView = findViewById(R.id.view_content);
        //切换视图
        mEmptyView.setVisibility(View.VISIBLE);
        // The screen starts in the empty state until setData delivers a non-empty list.
        mContentView.setVisibility(View.GONE);

        mSearchAdapter = new DeviceSearchAdapter();
        mSearchAdapter.setOnItemChildClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that its size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mSearchAdapter);

        // The presenter is created after the views and the adapter are assigned, so any setData
        // call from the two requests below finds them in place.
        mPresenter = new DeviceSearchPresenter(((App) getApplication()), this);
        mPresenter.loadAllDevice();
        // Passes the input widget itself to the presenter rather than its current text.
        mPresenter.textChanges(mEtSearchText);
    }

    @Override
    public void setData(List<Door> doors) {
        //切换视图
        if (doors == null || doors.isEmpty()) {
            // A null list and an empty list both show the empty view; either way, setNewData still
            // receives the list exactly as given.
            mEmptyView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
        mSearchAdapter.setNewData(doors);
    }

    @Override
    public void onOpenSuccess() {
        UnlockToast.showSuccess();
    }

    @Override
    public void onOpenFailed(String msg) {
        UnlockToast.showFail(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            mEtSearchText.setText("");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, so the door opened is the one in the tapped
        // row of the latest results.
        mPresenter.open(mSearchAdapter.getData().get(position));
    }
}
