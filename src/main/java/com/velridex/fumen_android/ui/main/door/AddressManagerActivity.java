/*
 * Lets the user pick a residential complex. The complex list is loaded once for the fixed code
 * "3101", narrowed as the user types in the search box, and the tapped entry's text is saved under
 * the SPUtils key "community". allData holds the complete list and edData holds the filtered rows
 * shown by the adapter. changeData rebuilds edData from allData and edKey whenever either of them
 * changes.
 */
package com.velridex.fumen_android.ui.main.door;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.AddressResult;
import com.velridex.fumen_android.bean.Community;
import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.CommunityAdapter;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends SecondaryActivity<AddressManagerPresenter> implements AddressManagerContract.View, View.OnClickListener {

	/**
	 * Holds the complete list from the last successful selectComplex response; each response
	 * replaces it rather than adding to it.
	 */
	private List<Community> allData = new ArrayList<>();
	/**
	 * The adapter is built on this exact list instance, so changeData clears and refills it in
	 * place; assigning a new list to this field would leave the adapter showing the old one.
	 */
	private List<Community> edData = new ArrayList<>();
	/**
	 * Holds the current search text. The empty string matches every entry because contains("") is
	 * true, so the full list shows until the user types.
	 */
	private String edKey = "";
	private CommunityAdapter adapter;
	private TextView mAddress_cityname;
	private AppCompatEditText mEt_search_text;
	private AppCompatImageView mIv_clear;
	private TextView mAddress_community;
	private RecyclerView mAddress_recyclerView;

	@Override
	protected void setTitleBar() {
		super.setTitleBar();
		mTitleBar.setTitleMainText("选择小区");
	}

	@Override
	protected void initView() {
		super.initView();
		mAddress_cityname = (TextView) findViewById(R.id.address_cityname);
		mEt_search_text = (AppCompatEditText) findViewById(R.id.et_search_text);
		mIv_clear = (AppCompatImageView) findViewById(R.id.iv_clear);
		mAddress_community = (TextView) findViewById(R.id.address_community);
		mAddress_recyclerView = (RecyclerView) findViewById(R.id.address_recyclerView);

		mIv_clear.setOnClickListener(this);
		mEt_search_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// s + "" converts the CharSequence to a String. The list is refiltered
				// synchronously on every edit.
				edKey = s + "";
				changeData();
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		initRv();
	}

	@Override
	protected void initData() {
		super.initData();
		mAddress_cityname.setText("上海市");
		// selectComplex on the next line uses this presenter, so the assignment must stay before
		// it.
		mPresenter = new AddressManagerPresenter(App.getAppContext(), this);
		mPresenter.selectComplex("3101");
		// Shows the previously saved choice, or an empty label if nothing has been stored under
		// "community".
		mAddress_community.setText(StringUtils.nullToEmpty(SPUtils.$().getString("community")));
	}

	private void initRv() {
		adapter = new CommunityAdapter(edData);
		adapter.openLoadAnimation();
		LinearLayoutManager layoutManager = (new LinearLayoutManager(mContext));
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		mAddress_recyclerView.setLayoutManager(layoutManager);
		mAddress_recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// position indexes edData, the filtered list, so the text saved is the one from
				// the row the user actually tapped.
				mAddress_community.setText(StringUtils.nullToEmpty(edData.get(position).getText()));
				SPUtils.$().put("community", edData.get(position).getText());
			}
		});
	}

	private void changeData() {
		edData.clear();
		for (int i = 0; i < allData.size(); i++) {
			// This is a case-sensitive substring test. For example, with key "A", the entries "A1"
			// and "BA" are kept but "a2" is not.
			if (allData.get(i).getText().contains(edKey)) {
				edData.add(allData.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSelectCitySuccess(ComplexDevice complexDevice) {

	}


	@Override
	public void onSelectComplexSuccess(AddressResult result) {
		// Calling changeData after replacing allData applies any search text typed before the
		// response arrived.
		allData = result.getComplexTree();
		changeData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_clear:
			// Setting empty text fires onTextChanged, which resets edKey to "" and brings back the
			// full list.
			mEt_search_text.setText("");
			break;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_address_manager;
	}
}
