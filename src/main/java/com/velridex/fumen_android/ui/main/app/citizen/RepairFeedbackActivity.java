/*
 * Collects a repair report: it shows the cached user's property, name, phone and the current time,
 * loads repair subtypes through FeedbackPresenter, and takes a description plus up to three
 * photos. Submitting checks subtype and description, shows a loading dialog, uploads any photos
 * with postImg, then onUploadImageSuccess sends addQmFeedback with the user, address, types,
 * description and image paths. The loading dialog closes on error, when cached user data is
 * missing, or on success, where an alert then closes the screen. mDisputeTypes and mSheetItems are
 * filled together, so a sheet position maps to one Tree.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.photo.picker.Matisse;
import com.alooa.ui.widget.BasisDialog;
import com.alooa.ui.widget.action.sheet.UIActionSheetDialog;
import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.AddQmFeedbackResp;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.ChoosePhotoAdapter;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.DensityUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:报修反馈
 */
public class RepairFeedbackActivity extends SecondaryActivity<FeedbackPresenter>
        implements FeedbackContract.View, View.OnClickListener, UIActionSheetDialog.OnItemClickListener {

    /**
     * Ties onActivityResult back to the photo picker opened from onAddClick.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 3328;
    /**
     * Also the photo grid's column count.
     */
    private final int mImageCount = 3;// 上传图片的最大张数

    public static final String BUNDLE_PROBLEM_TYPE = "problemType";
    public static final String BUNDLE_DISPUTE_TYPE = "disputeType";
    public static final String BUNDLE_TITLE = "title";

    /**
     * 问题类型
     */
    private String problemType;
    /**
     * 问题子类型
     */
    private String disputeType;
    /**
     * Stays 0 when the caller passes no title, since Bundle.getInt defaults to 0; initView then
     * keeps the default repair title.
     */
    private int mTitleResId;
    private LoadingDialog mLoadingDialog;
    private ChoosePhotoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private AppCompatEditText mEtFaultDes;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mTitleResId = extras.getInt(BUNDLE_TITLE);
        problemType = extras.getString(BUNDLE_PROBLEM_TYPE);
        disputeType = extras.getString(BUNDLE_DISPUTE_TYPE);
    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_repair_report);
    }

    @Override
    protected void initView() {
        super.initView();
        if (mTitleResId > 0) {
            mTitleBar.setTitleMainText(mTitleResId);
        }

        mLoadingDialog = new LoadingDialog();
        // Created by hand here; it must exist before selectDisputeType and any submit call.
        mPresenter = new FeedbackPresenter((App) getApplication(), this);

        // Subtypes arrive in onSelectDisputeTypeSuccess, so the picker sheet stays empty until
        // that reply comes.
        mPresenter.selectDisputeType(problemType);

        UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp userInfo = UserInfoCache.getUserInfo();

        // If either cache is empty the header keeps its layout defaults; the same check runs again
        // before submitting.
        if (userAddress != null && userInfo != null) {
            AppCompatTextView tvPropertyName = findViewById(R.id.tv_property_name);
            tvPropertyName.setText(userAddress.getName());

            AppCompatTextView tvName = findViewById(R.id.tv_name);
            tvName.setText(userInfo.getName());

            AppCompatTextView tvPhone = findViewById(R.id.tv_phone);
            tvPhone.setText(userInfo.getPhone());

            AppCompatTextView tvTime = findViewById(R.id.tv_time);
            // Shows when the form was opened, not when it is submitted.
            tvTime.setText(DateUtils.toTimeString(System.currentTimeMillis()));
        }

        mEtFaultDes = findViewById(R.id.et_content);

        mTvDisputeType = findViewById(R.id.tv_dispute_type);
        mTvDisputeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSheetDialog();
            }
        });


        mRecyclerView = findViewById(R.id.rv_photo);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, mImageCount));
        mAdapter = new ChoosePhotoAdapter(this, mImageCount);
        mAdapter.setOnActionClickListener(new ChoosePhotoAdapter.OnActionClickListener() {

            @Override
            public void onAddClick() {
                // Requests only the free slots: with one photo chosen, 3 - 1 = 2 more.
                choosePhoto(REQUEST_CODE_CHOOSE_PHOTO, mImageCount - mAdapter.getData().size(), true, true);
            }

            @Override
            public void onActionClick(View delete, String path, int pos) {
                // Removing a photo frees a slot for the next add.
                mAdapter.remove(pos);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        AppCompatButton btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        // Calling equals on the literal copes with a null disputeType, which falls to the last
        // label; only the label is set, disputeType keeps its value.
        if ("ggssbx-ldbx".equals(disputeType)) {
            mTvDisputeType.setText("路灯报修");
        } else if ("ggssbx-sgbx".equals(disputeType)) {
            mTvDisputeType.setText("水管报修");
        } else {
            mTvDisputeType.setText("其它报修");
        }
    }

    /**
     * Declared next to the sheet logic that uses them; the lists start empty so a sheet shown
     * before loading has no items.
     */
    private AppCompatTextView mTvDisputeType;
    private List<Tree> mDisputeTypes = new ArrayList<>();
    private List<CharSequence> mSheetItems = new ArrayList<>();


    private void showSheetDialog() {
        new UIActionSheetDialog.ListIOSBuilder(this)
                .addItems(mSheetItems)
                .setItemsTextColorResource(R.color.color_btn_info)
                .setTitle(getString(R.string.form_hint_please_select_repair_type))
                .setCancel(R.string.cancel)
                .setCancelMarginTop(DensityUtils.dp2px(8))
                .setCancelTextColorResource(R.color.color_btn_red)
                .setOnItemClickListener(this)
                .create()
                .show();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Closes the submit dialog after any presenter error so the form can be sent again.
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Checks run in this order and stop at the first failure, before the loading dialog
            // appears.
            if (StringUtils.isBlank(disputeType)) {
                showErrMsg(getString(R.string.form_hint_please_select_repair_type));
                return;
            }

            if (StringUtils.isBlank(getFaultDes())) {
                showErrMsg(getString(R.string.hint_input_desc));
                return;
            }

            mLoadingDialog.setHint(R.string.dialog_loading_hint_submit).show(getSupportFragmentManager());
            // Paths whose file no longer exists are dropped; if all are missing, an empty list is
            // still posted.
            List<String> images = mAdapter.getData();
            if (!images.isEmpty()) {
                List<File> files = new ArrayList<>();
                for (String path : images) {
                    File f = new File(path);
                    if (f.exists()) {
                        files.add(f);
                    }

                }
                mPresenter.postImg("3", files);
            } else {
                // No photos: skip the upload and submit at once with a null image list.
                onUploadImageSuccess(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; picked paths are appended to the
        // grid.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            List<String> images = Matisse.obtainPathResult(data);
            mAdapter.addMoreData(images);
        }
    }

    @Override
    public void onUploadImageSuccess(List<String> images) {
        // Caches are read again at submit time; if the user or address is gone, the dialog closes
        // and a token error toast shows instead of a request.
        UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp userInfo = UserInfoCache.getUserInfo();

        if (userAddress != null && userInfo != null) {
            mPresenter.addQmFeedback(
                    userInfo.getId(), userInfo.getName(), userInfo.getPhone(),
                    userAddress.getId(), userAddress.getName(),
                    problemType, disputeType, getFaultDes(), images);
        } else {
            if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
                mLoadingDialog.dismiss();
            }
            showToastMsg(R.string.error_token);
        }
    }

    @Override
    public void onAddQmFeedbackSuccess(AddQmFeedbackResp info) {
        // The isVisible check avoids dismissing a dialog that is not showing.
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }

        new UIAlertDialog.DividerIOSBuilder(mContext)
                .setTitle(R.string.alert_info_title)
                .setMessage(R.string.msg_submit_success)
                .setPositiveButton(R.string.alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the success alert also finishes the screen.
                        finish();
                    }
                })
                .setPositiveButtonTextColorResource(R.color.color_btn_primary)
                .create()
                .setDimAmount(0.6f)
                .show();
    }

    @Override
    public void onSelectDisputeTypeSuccess(List<Tree> results) {
        // Keeps the Tree list and appends each text to mSheetItems in the same order, so sheet
        // item i is mDisputeTypes.get(i); each further call appends more items.
        mDisputeTypes = results;
        for (Tree tree : results) {
            mSheetItems.add(tree.getText());
        }
    }

    private String getFaultDes() {
        // The same trimmed text feeds both the blank check and the request.
        return StringUtils.trim(mEtFaultDes.getText().toString());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back_repair;
    }

    @Override
    public void onClick(BasisDialog dialog, View v, int position) {
        // The position indexes mDisputeTypes because the sheet was built from it in order; the
        // chosen id replaces disputeType so submit sends it.
        Tree item = mDisputeTypes.get(position);
        if (item != null) {
            disputeType = item.getId();
            mTvDisputeType.setText(item.getText());
        }
    }
}
