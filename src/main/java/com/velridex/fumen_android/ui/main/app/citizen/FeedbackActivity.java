/*
 * Collects a fault report with a description and up to three photos, then submits it in two
 * stages. initData picks the door to report from the "data" extra or the cached current address.
 * initView shows the user's name, phone and the current time. On submit, photos that still exist
 * on disk go to the presenter's postImg. The returned uuids arrive in onUploadImageSuccess, which
 * calls addQmFeedback. On success a dialog appears whose close button finishes the activity. The
 * loading dialog shown at submit is dismissed on error, when the user or house id is missing, or
 * on success.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.photo.picker.Matisse;
import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;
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
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackActivity extends SecondaryActivity<FeedbackPresenter> implements FeedbackContract.View,
        View.OnClickListener {

    public static final String BUNDLE_PROBLEM_TYPE = "problemType";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_DISPUTE_TYPE = "disputeType";

    /**
     * Passed to choosePhoto and matched again in onActivityResult to recognise the picker's
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 0x0D00;

    /**
     * Photo limit, used both for the adapter capacity and for how many more the picker may return;
     * with one photo already chosen, onAddClick asks for 3 - 1 = 2.
     */
    private final int mImageCount = 3;

    private AppCompatEditText mEtFaultDes;
    private RecyclerView mRecyclerView;
    private ChoosePhotoAdapter mAdapter;
    private String problemType;
    private String disputeType;
    private LoadingDialog mLoadingDialog;

    private TextView tvAddress;

    /**
     * Set in initData; houseAddressId is kept as text but onUploadImageSuccess parses it with
     * Integer.valueOf, so it must hold a numeric id.
     */
    private String houseAddressId, houseAddress;
    /**
     * Stays 0 when the caller passed no title extra, since Bundle.getInt defaults to 0.
     */
    private int mTitleResId;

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
        mTitleBar.setTitleMainText(R.string.title_fill_report);
    }

    @Override
    protected void initData() {
        super.initData();
        // The door from the open-fail dialog ("data"); openers without it report for the current
        // house instead.
        ComplexDeviceList selectedDevice = (ComplexDeviceList) getIntent().getSerializableExtra("data");
        UserAddress currentAddress = CurrentUserAddressCache.getCurrentUserAddress();
        // A device passed by the caller takes priority over the cached address; if both are null,
        // the id stays null and a later submit ends in the error_token toast.
        if (selectedDevice != null) {
            houseAddress = selectedDevice.getCname();
            houseAddressId = selectedDevice.getId();
        } else if (currentAddress != null) {
            houseAddress = currentAddress.getName();
            houseAddressId = String.valueOf(currentAddress.getId());
        }
        // Relies on tvAddress having been bound in initView before this runs.
        tvAddress.setText(houseAddress);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        super.initView();
        // Replaces the fixed title from setTitleBar only when a positive resource id was supplied.
        if (mTitleResId > 0) {
            mTitleBar.setTitleMainText(mTitleResId);
        }
        mLoadingDialog = new LoadingDialog();
        mPresenter = new FeedbackPresenter((App) getApplication(), this);
        UserAddress selectedAddress = CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp userInfoResp = UserInfoCache.getUserInfo();
        // The name, phone and time rows are filled only when both caches hold data; otherwise they
        // keep whatever the layout shows.
        if (selectedAddress != null && userInfoResp != null) {
            ((AppCompatTextView) findViewById(R.id.tv_name)).setText(userInfoResp.getName());
            ((AppCompatTextView) findViewById(R.id.tv_phone)).setText(userInfoResp.getPhone());
            ((AppCompatTextView) findViewById(R.id.tv_time)).setText(DateUtils.toTimeString(System.currentTimeMillis()));
        }
        tvAddress = findViewById(R.id.tv_door);
        mEtFaultDes = findViewById(R.id.et_content);
        mRecyclerView = findViewById(R.id.rv_photo);
        // Three columns match the three-photo limit, so the grid fits on one row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ChoosePhotoAdapter(this, mImageCount);
        mAdapter.setOnActionClickListener(new ChoosePhotoAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(View view, String url, int position) {
                // Removing a photo frees a slot, so the next add request asks the picker for one
                // more.
                mAdapter.remove(position);
            }

            @Override
            public void onAddClick() {
                choosePhoto(REQUEST_CODE_CHOOSE_PHOTO, mImageCount - mAdapter.getData().size(), true, true);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        ((AppCompatButton) findViewById(R.id.btn_submit)).setOnClickListener(this);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Trimmed blank text stops here, before the loading dialog is shown.
            if (StringUtils.isBlank(getFaultDes())) {
                showErrMsg(getString(R.string.hint_input_desc));
                return;
            }

            mLoadingDialog.setHint(R.string.dialog_loading_hint_submit).show(getSupportFragmentManager());
            List<String> imagePaths = mAdapter.getData();
            if (!imagePaths.isEmpty()) {
                List<File> imageFiles = new ArrayList<>();
                File imageFile;
                // Paths whose file has gone are dropped without notice, so fewer files than chosen
                // may be uploaded.
                for (String path : imagePaths) {
                    imageFile = new File(path);
                    if (imageFile.exists()) {
                        imageFiles.add(imageFile);
                    }
                }
                // The feedback itself is not sent here; it goes out from onUploadImageSuccess once
                // the upload uuids return.
                mPresenter.postImg("3", imageFiles);
            } else {
                // With no photos, the upload step is skipped and the report is sent with null
                // image uuids.
                onUploadImageSuccess(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, as are request codes other than the photo one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_PHOTO:
                    List<String> pathList = Matisse.obtainPathResult(data);
                    // The picked files are compressed asynchronously with default options, and the
                    // compressed output paths, not the originals, are what the adapter receives.
                    if (pathList.size() > 0) {
                        String[] sources = new String[pathList.size()];
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        Tiny.getInstance().source(pathList.toArray(sources)).batchAsFile()
                                .withOptions(options).batchCompress(new FileBatchCallback() {
                            @Override
                            public void callback(boolean isSuccess, String[] outfile) {
                                // Outputs are added only when the whole batch compressed successfully.
                                if (!isSuccess || outfile == null) {
                                    return;
                                }
                                mAdapter.addMoreData(Arrays.asList(outfile));
                            }
                        });

                    }
                    break;
            }
        }
    }

    /**
     * Trimming makes whitespace-only input count as blank in onClick.
     */
    private String getFaultDes() {
        return StringUtils.trim(mEtFaultDes.getText().toString());
    }

    @Override
    public void onUploadImageSuccess(List<String> imageUuids) {
        GetUserInfoResp userInfoResp = UserInfoCache.getUserInfo();
        // Needs both a non-blank house id and a cached user; Integer.valueOf throws on an id that
        // is not a number.
        if (!StringUtils.isBlank(houseAddressId) && userInfoResp != null) {
            mPresenter.addQmFeedback(userInfoResp.getId(), userInfoResp.getName(), userInfoResp.getPhone(),
                    Integer.valueOf(houseAddressId), houseAddress, problemType, disputeType, getFaultDes(), imageUuids);
        } else {
            if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
                mLoadingDialog.dismiss();
            }
            showToastMsg(R.string.error_token);
        }
    }

    @Override
    public void onAddQmFeedbackSuccess(AddQmFeedbackResp resp) {
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
        // Closing this dialog is the only path in this class that finishes the activity after a
        // successful submit.
        UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(mContext)
                .setTitle(R.string.alert_info_title)
                .setMessage(R.string.msg_submit_success)
                .setPositiveButton(R.string.alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButtonTextColorResource(R.color.color_btn_primary)
                .create();
        dialog.setDimAmount(0.6f);
        dialog.show();
    }

    @Override
    public void onSelectDisputeTypeSuccess(List<Tree> resp) {
    }
}
