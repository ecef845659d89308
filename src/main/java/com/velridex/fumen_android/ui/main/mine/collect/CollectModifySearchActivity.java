/*
 * Lets the user search for people by text, then opens the edit screen for a person who has already
 * been collected, or offers the add screen for one who has not. Typed text is debounced for 500 ms
 * and reaches the presenter only when, after trimming, it has at least two characters. The
 * keyboard's done or search action and onResume also re-run the search whenever the box is not
 * blank, and they accept even a single character. Results come back through setData into the
 * adapter, and a watermark view is laid over the whole content area.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.UserSearchVO;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.widget.adapter.CollectSearchAdapter;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.watermark.Watermark;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CollectModifySearchActivity extends PrimaryActivity<CollectModifySearchPresenter> implements CollectModifySearchContract.View, View.OnClickListener, CollectSearchAdapter.OnItemClickListener {

    private AppCompatEditText mEtSearchText;

    private AppCompatImageView mIvClear;

    private AppCompatButton mBtnCancel;

    private CollectSearchAdapter mSearchAdapter;
    private RecyclerView mRvSearchList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_search;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtSearchText = findViewById(R.id.et_search_text);
        mIvClear = findViewById(R.id.iv_clear);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mRvSearchList = findViewById(R.id.rv_search_list);
        mRvSearchList.setItemAnimator(new DefaultItemAnimator());
        mRvSearchList.setLayoutManager(new LinearLayoutManager(mRvSearchList.getContext(), RecyclerView.VERTICAL, false));
        mRvSearchList.setHasFixedSize(true);
        mIvClear.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mSearchAdapter = new CollectSearchAdapter(this);
        mSearchAdapter.setOnItemClickListener(this);
        mRvSearchList.setAdapter(mSearchAdapter);
        // The presenter must exist before any search runs, because the text stream, the editor
        // action and onResume all call mPresenter.userSearch.
        mPresenter = new CollectModifySearchPresenter((App) getApplication(), this);

        /* 监听搜索框 */
        mRxManager.add(
                RxTextView.textChanges(mEtSearchText)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(chars -> StringUtils.trimToEmpty(chars.toString()).length() > 1)
                        .as(bindAutoDispose()).subscribe(chars -> mPresenter.userSearch(chars.toString())));

        /* 搜索框回车监听 */
        mEtSearchText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Unlike the debounced stream, this path has no two-character minimum, so pressing
            // search with one non-blank character still queries.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 关闭虚拟键盘
                closeKeyboard(mEtSearchText);
                // 对字段进行判空后相关操作
                if (StringUtils.isNotBlank(getSearchText())) {
                    mPresenter.userSearch(getSearchText());
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the keyboard is closed.
            return false;
        });

        // The watermark is added last to the content root, so it sits above every view inflated
        // from the layout.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);

    }

    /**
     * The text is trimmed here, so both callers test and send the text without surrounding spaces.
     */
    private String getSearchText() {
        return StringUtils.trim(mEtSearchText.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeating the search on resume refreshes the list when the user returns from the add or
        // modify screen.
        if (StringUtils.isNotBlank(getSearchText())) {
            mPresenter.userSearch(getSearchText());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
              // Clearing the box fires a text change, but the filter drops text this short, so the
              // previous results stay in the list.
              mEtSearchText.setText("");
              break;
            case R.id.btn_cancel:
              finish();
              break;
            default:
               break;
        }
    }

    @Override
    public void onItemClick(UserSearchVO userSearchVO, int position) {
        // An id below 1 marks the placeholder entry that the presenter builds with id 0 when
        // nothing matched; confirming the dialog opens the add screen.
        if (userSearchVO.getId() < 1) {
            new UIAlertDialog.DividerIOSBuilder(mContext)
                    .setTitle(R.string.alert_info_title)
                    .setMessage(mContext.getString(R.string.msg_info_uncollected))
                    .setNegativeButton(R.string.alert_cancel, null)
                    .setNegativeButtonTextColorResource(R.color.color_btn_black)
                    .setPositiveButton(R.string.alert_ensure, (dialog, which) -> readyGo(CollectAddActivity.class))
                    .setPositiveButtonTextColorResource(R.color.color_btn_info2)
                    .create().setDimAmount(0.6f).show();
        } else {
            /* 如果已经被采集有该用户则进入修改页面且防止重复采集 */
            Bundle bundle = new Bundle();
            // Only real ids (1 or more) reach this branch, and the id is passed under this key to
            // the modify screen.
            bundle.putLong("BUNDLE_USER_ID", userSearchVO.getId());
            readyGo(CollectModifyActivity.class,bundle);
        }
    }

    @Override
    public void setData(List<UserSearchVO> data) {
        // Each search result replaces the adapter's data rather than being appended to it.
        mSearchAdapter.setData(data);
    }
}
