/*
 * Lists devices and opens one through SupportUniversalOpenPresenter when a child view in its row
 * is tapped, filtering the list as the user types in a search field. Once the views are set up,
 * the presenter is asked for the full device list and is handed the search field to watch. Both
 * paths feed setData, which switches between the empty message and the list. Open results arrive
 * in onOpenSuccess or onOpenFailed and are shown as unlock toasts.
 */
package com.velridex.fumen_android.ui.main.mine.support;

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
import com.velridex.fumen_android.http.bean.resp.Device;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.unlock.UnlockToast;
import com.velridex.fumen_android.widget.adapter.SupportAllDeviceAdapter;

import java.util.List;

public class SupportUniversalOpenActivity extends SecondaryActivity<SupportUniversalOpenPresenter> implements SupportUniversalOpenContract.View, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private AppCompatEditText mEtSearchText;
    private AppCompatTextView mEmptyView;
    private LinearLayoutCompat mContentView;

    private SupportAllDeviceAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_device_search;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.mine_support_universal_open);
    }

    @Override
    protected void initView() {
        super.initView();

        mEtSearchText = (AppCompatEditText) findViewById(R.id.et_search_text);
        AppCompatImageView ivClear = (AppCompatImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);

        mEmptyView = (AppCompatTextView) findViewById(R.id.view_empty);
        mContentView = (LinearLayoutCompat) findViewById(R.id.view_content);
        // Starts in the empty state; only setData with a non-empty list reveals the content.
        mEmptyView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);

        mAdapter = new SupportAllDeviceAdapter();
        mAdapter.setOnItemChildClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        // Created after the views and adapter, because getAllDevice and textChanges both end in
        // setData, which uses them.
        mPresenter = new SupportUniversalOpenPresenter((App) getApplication(), this);
        mPresenter.getAllDevice();
        mPresenter.textChanges(mEtSearchText);
    }

    @Override
    public void setData(List<Device> devices) {
        // Null and empty lists both show the empty message; the adapter still receives the list in
        // either case.
        if (devices == null || devices.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.GONE);
        }else {
            mEmptyView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
        }
        mAdapter.setNewData(devices);
    }

    @Override
    public void onOpenSuccess() {
        UnlockToast.showSuccess();
    }

    @Override
    public void onOpenFailed(String errorMsg) {
        UnlockToast.showFail(errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing the text emits a new value into the presenter's text watcher, so after
                // the debounce the list is filtered again with an empty keyword.
                mEtSearchText.setText("");
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the device from the adapter's current data, which is whatever setData last
        // supplied, either the full list or a filtered one.
        mPresenter.open(mAdapter.getData().get(position));
    }
}
