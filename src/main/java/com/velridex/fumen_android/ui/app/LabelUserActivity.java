/*
 * Lists the users attached to one label, with a search box that re-queries by name and a per-row
 * button to follow or unfollow a user at a chosen star level. datas holds one SectionData header
 * at index 0 followed by LabelUserInfo rows, and the view type picks the holder for each. A care
 * tap stores the row in mLabelUserInfo. Unfollowing goes through a confirm dialog, following goes
 * through CareStarDialog and returns via onItemSelected, and both paths reach the presenter in
 * handleCare. Presenter results change that same row object, then the whole list is refreshed.
 */
package com.velridex.fumen_android.ui.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.LabelUserInfo;
import com.velridex.fumen_android.bean.SectionData;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.bean.WheelData;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.ui.app.viewHolder.LabelUserViewHolder;
import com.velridex.fumen_android.ui.app.viewHolder.SectionViewHolder;
import com.velridex.fumen_android.ui.base.PrimaryActivity;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewAdapter;
import com.velridex.fumen_android.widget.adapter.BaseRecyclerViewHolder;
import com.velridex.fumen_android.widget.adapter.OnRecyclerViewItemClickListener;
import com.velridex.fumen_android.widget.dialog.CareStarDialog;
import com.velridex.fumen_android.widget.view.HeadSearchView;
import com.velridex.widget.watermark.Watermark;
import com.velridex.widget.wheel.BottomWheelDialog;
import com.velridex.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签一览
 *
 */
public class LabelUserActivity extends PrimaryActivity<LabelUserPresenter>
        implements LabelUserContract.View,
        BottomWheelDialog.OnItemSelectedListener<WheelData> {

    /**
     * Read from the "label" extra; the screen finishes at once without it, and its id is sent with
     * every request.
     */
    private UserLabel label;
    // 头部搜索
    private HeadSearchView headSearchView;
    private RecyclerView recyclerView;
    private BaseRecyclerViewAdapter adapter;
    /**
     * After each load, index 0 holds a SectionData header and the rest are LabelUserInfo rows,
     * told apart with instanceof.
     */
    private List<Object> datas = new ArrayList<>();
    /**
     * The row whose care button was tapped last. handleCare and the star dialog callback both read
     * it, so careClick must set it before either one runs.
     */
    private LabelUserInfo mLabelUserInfo;
    // 关注选择
    private CareStarDialog mCareStarDialog;

    @Override
    protected void initView() {
        super.initView();

        label = (UserLabel)getIntent().getSerializableExtra("label");
        if (label == null) {
            finish();
            return;
        }

        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);

        mPresenter = new LabelUserPresenter((App)getApplication(), this);

        mCareStarDialog = new CareStarDialog(this);
        mCareStarDialog.setOnItemSelectedListener(this);

        headSearchView = (HeadSearchView)findViewById(R.id.head_search_view);
        headSearchView.setSearchViewListenter(new HeadSearchView.SearchViewListenter() {
            @Override
            public void searchContent(String content) {
                // 请求标签用户列表
                mPresenter.selectUserByLabelID(label.getLabelId(), content);
            }
            @Override
            public void cancel() {
                finish();
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseRecyclerViewAdapter<Object>(this, datas) {
            @Override
            public BaseRecyclerViewHolder onCreateChildrenViewHolder(ViewGroup parent, int viewType) {
                // View type 2 is the section header and 1 is every user row, matching
                // getItemViewType below.
                if (viewType == 2) {
                    return new SectionViewHolder(LabelUserActivity.this,
                            R.layout.view_section, parent, viewType);
                } else {
                    LabelUserViewHolder labelUserViewHolder = new LabelUserViewHolder(LabelUserActivity.this,
                            R.layout.view_label_user_item, parent, viewType);
                    TextView btnCare = (TextView) labelUserViewHolder.itemView.findViewById(R.id.btn_care);
                    // The care button only appears when the label icon is exactly "bell"; calling
                    // equals on the literal keeps a null icon from throwing.
                    btnCare.setVisibility("bell".equals(label.getIcon()) ? View.VISIBLE : View.GONE);

                    labelUserViewHolder.setCareListener(new LabelUserViewHolder.CareListener() {
                        @Override
                        public void careClick(LabelUserInfo labelUserUserInfo) {
                            mLabelUserInfo = labelUserUserInfo;
                            // For a row already followed, handleCare("") goes straight to the
                            // unfollow confirm, where the star id is not used. For any other row,
                            // the star dialog opens and the chosen item arrives in onItemSelected.
                            if (labelUserUserInfo != null) {
                                if (labelUserUserInfo.isCare()) {
                                    handleCare("");
                                } else {
                                    mCareStarDialog.show();
                                }
                            }
                        }
                    });
                    return labelUserViewHolder;
                }
            }

            @Override
            public int getItemViewType(int position) {
                if (datas.get(position) instanceof SectionData) {
                    return 2;
                }
                return 1;
            }
        };
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object object, int position) {
                // Taps on the header row are ignored, and only user rows open ResidentInfoActivity
                // with their user id.
                if (object instanceof LabelUserInfo) {
                    Intent intent = new Intent(LabelUserActivity.this, ResidentInfoActivity.class);
                    LabelUserInfo item = (LabelUserInfo)object;
                    intent.putExtra("userID", item.getUserId());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // The first load uses an empty name, and searchContent repeats the call with the typed
        // text.
        mPresenter.selectUserByLabelID(label.getLabelId(), "");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Branches on the current care state of mLabelUserInfo, not on starId. A followed row gets a
     * confirm dialog and calls deleteCare only on the positive button; an unfollowed row calls
     * addCare with starId directly.
     */
    private void handleCare(String starId) {
        if (mLabelUserInfo.isCare()) {
            ((UIAlertDialog) (new UIAlertDialog.DividerIOSBuilder(mContext))
                    .setTitle(R.string.alert_info_title)
                    .setMessage("确定取消对该人员的关注？")
                    .setNegativeButton(R.string.alert_cancel, null)
                    .setPositiveButton(R.string.alert_ensure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.deleteCare(mLabelUserInfo, mLabelUserInfo.getUserId(), label.getLabelId());
                        }
                    })
                    .setNegativeButtonTextColorResource(R.color.color_btn_black)
                    .setPositiveButtonTextColorResource(R.color.color_btn_info)
                    .create()
                    .setDimAmount(0.6f))
                    .show();

        } else {
            mPresenter.addCare(mLabelUserInfo, mLabelUserInfo.getUserId(), label.getLabelId(), starId);
        }
    }

    @Override
    public void selectuserByLabelIDResult(List<LabelUserInfo> labelUserInfoList) {
        datas.clear();
        // The header is always added, even for an empty or null result. For example, three users
        // give datas a size of 4 and a count of 3, while null gives a size of 1 and a count of 0.
        datas.add(new SectionData(label.getLabelName(), "共有 " + (labelUserInfoList != null ? labelUserInfoList.size() : 0) + " 人"));
        if (labelUserInfoList != null) {
            datas.addAll(labelUserInfoList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addCareResult(LabelUserInfo labelUserUserInfo) {
        // Changes the same object that sits in datas, because the presenter passes back the
        // instance it was given, then redraws every row.
        labelUserUserInfo.setCare(true);
        adapter.notifyDataSetChanged();
        showToastMsg("添加关注成功");
    }

    @Override
    public void deleteCareResult(LabelUserInfo labelUserUserInfo) {
        labelUserUserInfo.setCare(false);
        adapter.notifyDataSetChanged();
        showToastMsg("已取消关注");
    }

    /**
     * Called by CareStarDialog after a star is picked, and the chosen item's id is sent as
     * addCare's importance value.
     */
    @Override
    public void onItemSelected(WheelView<WheelData> wheelView, WheelData wheelData, int position) {
        handleCare(wheelData.getId());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_label_user;
    }
}
