/*
 * Screen for sharing door access with a visitor. The user picks a house, a visitor type and a time
 * rule, then moves to GuestsShareActivity with those choices. initView wires the views and creates
 * the adapters. initData fills the two option lists with their defaults and then asks the
 * presenter for the user's houses. A non-empty reply makes the first house the default, builds the
 * house picker and enables the push button.
 */
package com.velridex.fumen_android.ui.main.door;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.popup.SelectListPopupWindow;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.adapter.GuestsAdapter;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GuestsPassActivity extends SecondaryActivity<GuestsPassPresenter> implements GuestsPassContract.View, View.OnClickListener {
    private List<String> mUserTypeData = new ArrayList<>();
    private List<String> mTimeTypeData = new ArrayList<>();
    private TextView mGuests_community;
    private TextView mGuests_select;
    private RecyclerView mGuests_typeRv;
    private RecyclerView mGuests_timeRv;
    private AppCompatButton mGuests_push;
    private GuestsAdapter userRTypeAdapter;
    private GuestsAdapter timeRTypeAdapter;
    /**
     * Id of the selected house, kept as text. It stays empty if no house list has arrived.
     */
    private String houseId = "";
    private TextView guestsOverTime;
    /**
     * Built only after a non-empty address reply and null before that, which is why the select tap
     * checks it.
     */
    private SelectListPopupWindow selectListPopupWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guests_pass;
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText("访客通行");
    }

    @Override
    protected void initView() {
        super.initView();
        mPresenter = new GuestsPassPresenter(App.getAppContext(), this);
        TextView hintText = (TextView) findViewById(R.id.guests_hint);
        // Html.fromHtml lets one TextView show the label and the body in two font colours.
        String html = "<font color='#f59301'>温馨提示:</font><font color='#666666'> 可以将您的开门权限,通过微信或短信方式分享给访客,可通过分享权限实现临时进出开门通行.</font>";
        hintText.setText(Html.fromHtml(html));
        mGuests_community = (TextView) findViewById(R.id.guests_community);
        mGuests_select = (TextView) findViewById(R.id.guests_select);
        mGuests_typeRv = (RecyclerView) findViewById(R.id.guests_type);
        mGuests_timeRv = (RecyclerView) findViewById(R.id.guests_time);
        mGuests_push = (AppCompatButton) findViewById(R.id.guests_push);
        guestsOverTime = (TextView) findViewById(R.id.guests_overtime);
        mGuests_select.setOnClickListener(this);
        mGuests_push.setOnClickListener(this);
        // initData relies on the adapters created here, since it calls setNewData on them.
        initAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        mUserTypeData.add("外卖人员");
        mUserTypeData.add("家政服务");
        mUserTypeData.add("中介看房");
        mUserTypeData.add("搬家放行");
        mUserTypeData.add("装修放行");
        mUserTypeData.add("亲戚朋友");
        mUserTypeData.add("其他");
        userRTypeAdapter.setNewData(mUserTypeData);
        // selectStr holds the chosen entry's text and is what onClick sends as "type". It starts
        // on the first entry, so a push with no tap still sends a valid choice.
        userRTypeAdapter.selectStr = "外卖人员";
        mTimeTypeData.add("今日授权：仅一次通行");
        mTimeTypeData.add("今日授权：无限次通行");
        timeRTypeAdapter.setNewData(mTimeTypeData);
        timeRTypeAdapter.selectStr = "今日授权：仅一次通行";
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, 1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.format(instance.getTime());
        guestsOverTime.setText("(次日 00:00:00失效)");
        // The house list is requested last, after both option lists are in place.
        mPresenter.getUserAddress();
    }


    private void initAdapter() {
        userRTypeAdapter = new GuestsAdapter();
        mGuests_typeRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mGuests_typeRv.setAdapter(userRTypeAdapter);
        timeRTypeAdapter = new GuestsAdapter();
        mGuests_timeRv.setLayoutManager(new LinearLayoutManager(mContext));
        mGuests_timeRv.setAdapter(timeRTypeAdapter);
    }

    @Override
    public void onGetUserAddressSuccess(final List<PropertyBean> data) {
        // When NullUtils.isEmpty reports no houses, the message is shown and houseId, the picker
        // and the push button are left untouched.
        if (NullUtils.isEmpty(data)) {
            showErrMsg("当前没有认证房屋");
            return;
        }
        // The first house is the default: its name is shown and its id is turned into a string for
        // houseId, so an id of 12 becomes "12".
        PropertyBean propertyBean = data.get(0);
        mGuests_community.setText(propertyBean.name);
        houseId = data.get(0).id + "";
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            list.add(data.get(i).name);
        }
        // The picker lists names in the same order as data, so the position it reports indexes
        // data directly to look up the id.
        selectListPopupWindow = new SelectListPopupWindow(mContext, list, new SelectListPopupWindow.SelectListener() {
            @Override
            public void slectPosition(int postion, String text) {
                mGuests_community.setText(text);
                houseId = data.get(postion).id + "";
            }
        });
        mGuests_push.setEnabled(true);
    }

    @Override
    public void onPushSuccess(FavoriteDevice data) {
    }


    @Override
    public void onClick(View view) {
        // Tapping select before the house list arrives does nothing, because the popup is still
        // null.
        if (view.getId() == R.id.guests_select) {
            if (selectListPopupWindow != null) {
                selectListPopupWindow.showPopupWindow();
            }
        } else if (view.getId() == R.id.guests_push) {
            // Passes the house id, the displayed community name and both selected option texts to
            // GuestsShareActivity under these keys.
            Bundle bundle = new Bundle();
            bundle.putString("houseid", houseId);
            bundle.putString("community", mGuests_community.getText().toString());
            bundle.putString("type", userRTypeAdapter.selectStr);
            bundle.putString("timeType", timeRTypeAdapter.selectStr);
            readyGo(GuestsShareActivity.class, bundle);
        }
    }
}
