/*
 * Collects a free-text consultation request with up to three photos and submits it through
 * FeedbackPresenter in two steps. initView fills the header from the cached address and user info,
 * sets up the photo grid and wires the submit button. Submit checks the trimmed description, shows
 * the loading dialog, then either uploads the existing photo files or calls
 * onUploadImageSuccess(null) directly. onUploadImageSuccess sends addQmFeedback with the image
 * keys. The loading dialog stays open across both steps and is closed by onError, by the
 * missing-cache branch or by onAddQmFeedbackSuccess, whose alert finishes the activity.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.photo.picker.Matisse;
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
import com.velridex.library.util.StringUtils;
import com.velridex.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 咨询诉求
 */
public class CitizenInfoConsultActivity extends SecondaryActivity<FeedbackPresenter> implements FeedbackContract.View {
    /**
     * Request code that onActivityResult matches to accept results from the photo picker.
     */
    private final static int REQUEST_CODE_CHOOSE_PHOTO = 0x0D00;

    /**
     * Maximum number of photos, also used as the grid column count, so a full selection fills one
     * row.
     */
    private final int mImageCount = 3;
    private AppCompatEditText mEtFaultDes;
    private ChoosePhotoAdapter mAdapter;
    private LoadingDialog mLoadingDialog;

    /**
     * Fixed type values sent unchanged with every addQmFeedback call from this screen.
     */
    private String problemType = "jmgt";
    private String disputeType = "";

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_info_consulting);
    }

    @Override
    protected void initView() {
        super.initView();

        mLoadingDialog = new LoadingDialog();
        // The presenter is created here, before the submit listener that uses it is attached.
        mPresenter = new FeedbackPresenter((App) getApplication(), this);

        UserAddress address = CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp userInfo = UserInfoCache.getUserInfo();
        // Header fields are filled only when both caches hold values; otherwise they keep the
        // layout defaults.
        if (address != null && userInfo != null) {
            ((AppCompatTextView)findViewById(R.id.tv_property_name)).setText(address.getName());
            ((AppCompatTextView)findViewById(R.id.tv_name)).setText(userInfo.getName());
            ((AppCompatTextView)findViewById(R.id.tv_phone)).setText(userInfo.getPhone());
            ((AppCompatTextView)findViewById(R.id.tv_time)).setText(DateUtils.toTimeString(System.currentTimeMillis()));
        }

        mEtFaultDes = findViewById(R.id.et_content);
        RecyclerView recyclerView = findViewById(R.id.rv_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, mImageCount));
        mAdapter = new ChoosePhotoAdapter(this, mImageCount);
        mAdapter.setOnActionClickListener(new ChoosePhotoAdapter.OnActionClickListener() {
            @Override
            public void onAddClick() {
                // Asks only for the remaining slots, e.g. with 1 photo already chosen the picker
                // is given 3 - 1 = 2.
                choosePhoto(REQUEST_CODE_CHOOSE_PHOTO, mImageCount - mAdapter.getData().size(), true, true);
            }

            @Override
            public void onActionClick(View view, String item, int position) {
                // Removing a photo frees a slot, so the next add request allows one more.
                mAdapter.remove(position);
            }
        });
        recyclerView.setAdapter(mAdapter);

        AppCompatButton btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the trimmed text, so whitespace-only input is rejected before
                // any request is made.
                if (StringUtils.isBlank(getFaultDes())) {
                    showErrMsg(getString(R.string.hint_input_desc));
                    return;
                }

                // Shown before the upload and kept open until the feedback step ends or an error
                // arrives.
                mLoadingDialog.setHint(R.string.dialog_loading_hint_submit).show(getSupportFragmentManager());

                List<String> pathList = mAdapter.getData();
                if (!pathList.isEmpty()) {
                    List<File> files = new ArrayList<>();
                    for (String path : pathList) {
                        File file = new File(path);
                        // Paths whose file no longer exists are dropped silently; if every file is
                        // gone, postImg still receives an empty list.
                        if (file.exists()) {
                            files.add(file);
                        }
                    }
                    mPresenter.postImg("3", files);
                } else {
                    // With no photos the upload is skipped and the feedback step runs at once with
                    // null image keys.
                    onUploadImageSuccess(null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            List<String> pathResult = Matisse.obtainPathResult(intent);
            // New paths are appended to those already selected, not put in their place.
            mAdapter.addMoreData(pathResult);
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        // Dismisses only when the dialog is showing, so errors with no submit in progress are
        // handled as well.
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onUploadImageSuccess(List<String> imgKeys) {
        // The caches are read again at submit time; if either is now empty, the dialog is closed
        // and a token error is shown instead of sending.
        UserAddress address = CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp userInfo = UserInfoCache.getUserInfo();
        if (address != null && userInfo != null) {
            mPresenter.addQmFeedback(userInfo.getId(), userInfo.getName(), userInfo.getPhone(), address.getId(), address.getName(),
                    problemType, disputeType, getFaultDes(), imgKeys);
        } else {
            if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
                mLoadingDialog.dismiss();
            }

            showToastMsg(R.string.error_token);
        }
        
    }

    @Override
    public void onAddQmFeedbackSuccess(AddQmFeedbackResp addQmFeedbackResp) {
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }

        // Closing the success alert finishes the activity.
        new UIAlertDialog.DividerIOSBuilder(mContext)
                .setTitle(R.string.alert_info_title)
                .setMessage(R.string.msg_submit_success)
                .setPositiveButton(R.string.alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CitizenInfoConsultActivity.this.finish();
                    }
                })
                .setPositiveButtonTextColorResource(R.color.color_btn_primary)
                .create()
                .show();
    }

    @Override
    public void onSelectDisputeTypeSuccess(List<Tree> treeList) {

    }
    
    /**
     * Trimmed text is used both for the blank check and for the submitted content, so the two
     * always agree.
     */
    private String getFaultDes() {
        return StringUtils.trim(mEtFaultDes.getText().toString());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_info_consult;
    }
}
