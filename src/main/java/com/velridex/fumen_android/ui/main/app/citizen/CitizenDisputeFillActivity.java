/*
 * Lets a resident file a dispute report. On start it asks the presenter for the dispute types,
 * fills the header from the cached address and user info, and wires up three inputs: an action
 * sheet for the type, a description field and a grid of up to three photos. Submit checks the type
 * and description, then shows the loading dialog and hands any existing photo files to the
 * presenter. The upload callback then sends the feedback with the returned paths; with no photos
 * it is called directly with null. The loading dialog is dismissed on error, on missing cache
 * data, or on success, where an alert closes the screen.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import android.content.DialogInterface;
import android.content.Intent;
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
 * 普通居民争议上报界面
 */
public class CitizenDisputeFillActivity extends SecondaryActivity<FeedbackPresenter> implements FeedbackContract.View,
        UIActionSheetDialog.OnItemClickListener {

    private AppCompatTextView mTvDisputeType;
    private AppCompatEditText mEtFaultDes;

    private RecyclerView mRecyclerView;

    private ChoosePhotoAdapter mAdapter;
    /**
     * Most photos one report can hold. It is passed to the adapter and also used to work out how
     * many more the picker may return.
     */
    private final int mImageCount = 3;
    /**
     * Matched in onActivityResult so that only photo-picker results are added to the grid.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 0x0D00;

    private LoadingDialog mLoadingDialog;

    /**
     * Fixed problem type. It is used both to load the selectable dispute types and to tag the
     * submitted feedback, and the two list fragments query the same value.
     */
    private String problemType = "jftj";

    /**
     * Id of the chosen dispute type. It stays empty until the user picks from the sheet, and
     * submit refuses to go on while it is blank.
     */
    private String disputeType = "";

    /**
     * The dispute types and the sheet labels below are filled in the same order, so a sheet
     * position can be used directly as an index into this list.
     */
    private List<Tree> mDisputeTypes = new ArrayList<>();
    private List<CharSequence> mSheetItems = new ArrayList<>();

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText(R.string.title_dispute_report);
    }

    @Override
    protected void initView() {
        super.initView();
        mLoadingDialog = new LoadingDialog();

        mPresenter = new FeedbackPresenter((App) getApplication(), this);
        // The types arrive asynchronously in onSelectDisputeTypeSuccess, and until then the action
        // sheet has no items.
        mPresenter.selectDisputeType(problemType);

        UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp userInfoResp = UserInfoCache.getUserInfo();
        // Header fields are filled only when both caches hold data; otherwise they keep whatever
        // the layout shows.
        if (null != userAddress && null != userInfoResp) {
            ((AppCompatTextView) findViewById(R.id.tv_property_name)).setText(userAddress.getName());
            ((AppCompatTextView) findViewById(R.id.tv_name)).setText(userInfoResp.getName());
            ((AppCompatTextView) findViewById(R.id.tv_phone)).setText(userInfoResp.getPhone());
            ((AppCompatTextView) findViewById(R.id.tv_time)).setText(DateUtils.toDateString(System.currentTimeMillis()));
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
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ChoosePhotoAdapter(this, mImageCount);
        mAdapter.setOnActionClickListener(new ChoosePhotoAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(View view, String path, int position) {
                mAdapter.remove(position);
            }

            @Override
            public void onAddClick() {
                // Requests only the remaining slots. For example, with 1 photo already chosen, 3 -
                // 1 = 2 more may be picked.
                choosePhoto(REQUEST_CODE_CHOOSE_PHOTO, mImageCount - mAdapter.getData().size(), true, true);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        AppCompatButton mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isBlank(disputeType)) {
                    showErrMsg(getString(R.string.form_hint_please_select_dispute_type));
                    return;
                }
                if (StringUtils.isBlank(getFaultDes())) {
                    showErrMsg(getString(R.string.hint_input_desc));
                    return;
                }

                mLoadingDialog.setHint(R.string.dialog_loading_hint_submit)
                        .show(getSupportFragmentManager());
                // Paths whose file no longer exists are dropped silently. If every path is
                // dropped, an empty list is still posted.
                List<String> paths = mAdapter.getData();
                if (!paths.isEmpty()) {
                    List<File> files = new ArrayList<>();
                    for (String path : paths) {
                        File file = new File(path);
                        if (file.exists()) {
                            files.add(file);
                        }
                    }
                    // The result comes back through onUploadImageSuccess, or through onError,
                    // which dismisses the loading dialog.
                    mPresenter.postImg("3", files);
                } else {
                    // With no photos the upload is skipped and the feedback goes out at once with
                    // null image paths.
                    onUploadImageSuccess(null);
                }
            }
        });
    }

    private void showSheetDialog() {
        new UIActionSheetDialog.ListIOSBuilder(this)
                .addItems(mSheetItems)
                .setItemsTextColorResource(R.color.color_btn_info)
                .setTitle(getString(R.string.form_hint_please_select_dispute_type))
                .setCancel(R.string.cancel)
                .setCancelMarginTop(DensityUtils.dp2px(8))
                .setCancelTextColorResource(R.color.color_btn_red)
                .setOnItemClickListener(this)
                .create()
                .show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_citizen_dispute_fill_report;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // New paths are appended to the grid; the count limit relies on the picker size worked
            // out in onAddClick.
            List<String> paths = Matisse.obtainPathResult(data);
            mAdapter.addMoreData(paths);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Dismisses only a dialog that is showing, because this callback can also fire before
        // submit.
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onUploadImageSuccess(List<String> paths) {
        // The caches are read again at send time. If either is missing, nothing is sent, the
        // spinner is cleared and a token error is shown.
        UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp userInfoResp = UserInfoCache.getUserInfo();
        if (null != userAddress && null != userInfoResp) {
            mPresenter.addQmFeedback(userInfoResp.getId(), userInfoResp.getName(), userInfoResp.getPhone(),
                    userAddress.getId(), userAddress.getName(), problemType, disputeType, getFaultDes(),
                    paths);
        } else {
            if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
                mLoadingDialog.dismiss();
            }
            showToastMsg(R.string.error_token);
        }
    }

    @Override
    public void onAddQmFeedbackSuccess(AddQmFeedbackResp result) {
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
        // Closing the success alert finishes the activity, which leaves the form.
        new UIAlertDialog.DividerIOSBuilder(mContext)
                .setTitle(R.string.alert_info_title)
                .setMessage(R.string.msg_submit_success)
                .setPositiveButton(R.string.alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButtonTextColorResource(R.color.color_btn_primary)
                .create()
                .show();
    }

    @Override
    public void onSelectDisputeTypeSuccess(List<Tree> disputeTypes) {
        mDisputeTypes = disputeTypes;
        // Collects each type's text in list order, which keeps the sheet positions in line with
        // mDisputeTypes.
        for (Tree tree : disputeTypes) {
            mSheetItems.add(tree.getText());
        }
    }

    private String getFaultDes() {
        // The text is trimmed, so a description made only of spaces counts as blank at submit.
        return StringUtils.trim(mEtFaultDes.getText().toString());
    }

    @Override
    public void onClick(BasisDialog dialog, View v, int position) {
        // The sheet position indexes mDisputeTypes because both lists were built in the same
        // order.
        Tree tree = mDisputeTypes.get(position);
        if (null != tree) {
            disputeType = tree.getId();
            mTvDisputeType.setText(tree.getText());
        }
    }
}
