/*
 * Search screen for looking up a user by typed text. Edits are debounced and filtered before
 * calling the presenter, while the keyboard action and onResume search the current text directly.
 * Results fill the list. Tapping a result with a real id opens its property list, and tapping the
 * id-0 placeholder offers to go to the collection screen. A watermark view is laid over the whole
 * content area.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 支持在线采集：搜索界面
 */
public class CollectManageHouseSearchActivity extends PrimaryActivity<CollectManageHouseSearchPresenter> implements CollectManageHouseSearchContract.View, View.OnClickListener, CollectSearchAdapter.OnItemClickListener {
    private AppCompatEditText mEtSearchText;
    private AppCompatImageView mIvClear;
    private AppCompatButton mBtnCancel;
    private RecyclerView mRvSearchList;

    private CollectSearchAdapter mSearchAdapter;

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
        mRvSearchList.setLayoutManager(new LinearLayoutManager(mRvSearchList.getContext(), LinearLayoutManager.VERTICAL, false));
        mRvSearchList.setHasFixedSize(true);
        mIvClear.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mSearchAdapter = new CollectSearchAdapter(this);
        mSearchAdapter.setOnItemClickListener(this);
        mRvSearchList.setAdapter(mSearchAdapter);
        // Created before the text-change subscription below, whose consumer calls mPresenter.
        mPresenter = new CollectManageHouseSearchPresenter((App) getApplication(), this);

        // 监听启用
        mRxManager.add(RxTextView.textChanges(mEtSearchText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) {
                        // Only trimmed text longer than one character passes: " a " is dropped,
                        // "ab" searches. Clearing the field therefore never triggers a search, and
                        // the old list stays.
                        return StringUtils.trimToEmpty(charSequence.toString()).length() > 1;
                    }
                })
                .as(bindAutoDispose())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) {
                        mPresenter.userSearch(charSequence.toString());
                    }
                }));

        mEtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the typing path, this accepts a single non-blank character, so pressing
                // search on "a" still queries.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyboard(mEtSearchText);
                    if (StringUtils.isNotBlank(getSearchText())) {
                        mPresenter.userSearch(getSearchText());
                    }
                }
                // Returning false leaves the keyboard action to the default handling after the
                // search is started.
                return false;
            }
        });

        // The watermark is added as the last child of the content root, so it is drawn over the
        // screen's layout.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the current query whenever the screen comes back to the foreground, so the list
        // reflects changes made on screens opened from here.
        if (StringUtils.isNotBlank(getSearchText())) {
            mPresenter.userSearch(getSearchText());
        }
    }

    private String getSearchText() {
        // Trimmed text: "  ab " becomes "ab"; blank input is rejected by the isNotBlank checks
        // around each call.
        return StringUtils.trim(mEtSearchText.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text emits a text change, but the length filter drops it, so the
                // results are not cleared.
                mEtSearchText.setText("");
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    public void setData(List<UserSearchVO> data) {
        mSearchAdapter.setData(data);
    }

    @Override
    public void onItemClick(UserSearchVO item, int position) {
        // 0人，没有采集过
        if (item.getId() < 1) {
            new UIAlertDialog.DividerIOSBuilder(mContext)
                    .setTitle(R.string.alert_info_title)
                    .setMessage(mContext.getString(R.string.msg_info_uncollected))
                    .setNegativeButton(R.string.alert_cancel, null)
                    .setNegativeButtonTextColorResource(R.color.color_btn_black)
                    .setPositiveButton(R.string.alert_ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming opens the add screen with no extras, so the searched text
                            // is not carried over.
                            readyGo(CollectAddActivity.class);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.color_btn_info2)
                    .create()
                    .setDimAmount(0.6f)
                    .show();
        } else {
            Bundle bundle = new Bundle();
            // The id is passed under the key CollectManageHouseActivity reads in getBundleExtras.
            bundle.putLong(CollectManageHouseActivity.BUNDLE_USER_ID, item.getId());
            readyGo(CollectManageHouseActivity.class, bundle);
        }
    }
}
