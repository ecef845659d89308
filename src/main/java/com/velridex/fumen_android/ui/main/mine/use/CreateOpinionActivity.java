/*
 * A feedback form with a single-choice category tag, a free-text description and up to three
 * photos. Picked photos are compressed with Tiny and added to a ChoosePhotoAdapter. Submitting
 * checks the text, shows a loading dialog and uploads the photos that still exist through postImg.
 * onUploadImageSuccess then joins the returned URLs and posts the opinion with the tag text,
 * trimmed description and cached phone number. On success a dialog appears, and closing it
 * finishes the activity; an error or a missing cached user dismisses the loading dialog.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.photo.picker.Matisse;
import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.adapter.ChoosePhotoAdapter;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.dialog.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CreateOpinionActivity extends SecondaryActivity<CreateOpinionPresenter> implements CraeteOpinionContract.View, View.OnClickListener {

    public static final String BUNDLE_TITLE = "title";
    /**
     * Must match the check in onActivityResult, or picked photos are never added.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 3328;
    public static final String BUNDLE_PROBLEM_TYPE = "problemType";
    public static final String BUNDLE_DISPUTE_TYPE = "disputeType";
    private AppCompatEditText mEtFaultDes;

    private RecyclerView mRecyclerView;
    /**
     * Sets both the grid's column count and the most photos that can be picked.
     */
    private final int mImageCount = 3;
    private ChoosePhotoAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    private int mTitleResId;
    private String problemType;
    private String disputeType;
    /**
     * The chosen entry's full text is what gets sent as the opinion type.
     */
    private String[] mVals =
            new String[]{"功能异常:功能故障/闪退",
                    "产品建议:体验不好",
                    "安全问题:密码、隐私、欺诈等",
                    "其他类型问题及建议"};
    /**
     * Holds the single selection; it starts on the first tag, so a category is always set.
     */
    private String selectTag= (mVals[0]); ;
    private TagFlowLayout mFlowLayout;


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // getInt gives 0 when no title is passed, and initView only overrides the title when the
        // value is above 0.
        mTitleResId = extras.getInt(BUNDLE_TITLE);
        problemType = extras.getString(BUNDLE_PROBLEM_TYPE);
        disputeType = extras.getString(BUNDLE_DISPUTE_TYPE);

    }

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        mTitleBar.setTitleMainText("意见及建议");
    }

    @Override
    protected void initData() {
        super.initData();
        ComplexDeviceList mData =  (ComplexDeviceList) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        if (mTitleResId > 0) {
            mTitleBar.setTitleMainText(mTitleResId);
        }
        mLoadingDialog = new LoadingDialog();
        mPresenter = new CreateOpinionPresenter((App) getApplication(), this);
        CurrentUserAddressCache.getCurrentUserAddress();
        GetUserInfoResp mInfo = UserInfoCache.getUserInfo();
        mEtFaultDes = findViewById(R.id.et_content);
        mRecyclerView = findViewById(R.id.rv_photo);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, mImageCount));
        mAdapter = new ChoosePhotoAdapter(this, mImageCount);
        mAdapter.setOnActionClickListener(new ChoosePhotoAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(View view, String mData, int position) {
                mAdapter.remove(position);
            }

            @Override
            public void onAddClick() {
                // Asks only for the free slots; with one photo already added, 3 - 1 = 2 more can
                // be picked.
                choosePhoto(REQUEST_CODE_CHOOSE_PHOTO, mImageCount - mAdapter.getData().size(), true, true);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        ((AppCompatButton) findViewById(R.id.btn_submit)).setOnClickListener(this);

        LayoutInflater mInflater = LayoutInflater.from(mContext);

        mFlowLayout = findViewById(R.id.co_flowlayout);
        final TagAdapter tagAdapter = new TagAdapter<String>(mVals)
        {

            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // Inflated with attachToRoot false, because the flow layout adds the returned view
                // itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
            @Override
            public boolean setSelected(int position, String t) {
                // A tag shows as selected only when its text equals selectTag, so redrawing after
                // a click leaves exactly one tag marked.
                return t.equals(selectTag);
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectTag = mVals[position];
                // Redraws the tags so the old selection clears and the new one is marked through
                // setSelected.
                tagAdapter.notifyDataChanged();
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
        {
            @Override
            public void onSelected(Set<Integer> selectPosSet)
            {
                // Writes the selected positions into the activity title, e.g. "choose:[1]".
                CreateOpinionActivity.this.setTitle("choose:" + selectPosSet.toString());
            }
        });

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The loading dialog is shown at submit time, so an error here has to close it or it stays
        // on screen.
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // The check uses the trimmed text, so input made only of spaces is rejected.
            if (StringUtils.isBlank(getFaultDes())) {
                showErrMsg("请输入意见及建议");
            } else {
                mLoadingDialog.setHint(R.string.dialog_loading_hint_submit).show(getSupportFragmentManager());
                List<String> paths = mAdapter.getData();
                if (!paths.isEmpty()) {
                    List<File> files = new ArrayList<>();
                    for (String path : paths) {
                        File file = new File(path);
                        // Paths whose files no longer exist are dropped; if two of three paths
                        // remain, postImg receives two files.
                        if (file.exists()) {
                            files.add(file);
                        }
                    }
                 mPresenter.postImg("3",files);
                } else {
                    // With no photos the upload is skipped and the same follow-up step runs with
                    // null, which becomes an empty image string.
                    onUploadImageSuccess(null);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            List<String> filePaths = Matisse.obtainPathResult(data);
            if (filePaths.size() > 0) {
                String[] paths = new String[filePaths.size()];


                Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                // Compression runs asynchronously with default options; the compressed output
                // paths, not the originals, are what the adapter keeps and later uploads.
                Tiny.getInstance().source(filePaths.toArray(paths)).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
                    @Override
                    public void callback(boolean isSuccess, String[] outfile) {
                        // Only a successful batch with output files is added to the list.
                        if (isSuccess && outfile != null) {
                            mAdapter.addMoreData(Arrays.asList(outfile));
                        }
                    }
                });

            }
        }
    }

    @Override
    public void onUploadImageSuccess(List<String> data) {
        GetUserInfoResp mInfo = UserInfoCache.getUserInfo();
        // Without cached user info there is no phone number to send, so the submission stops here
        // and the loading dialog is closed.
        if (mInfo == null) {
            if (null != mLoadingDialog) {
                mLoadingDialog.dismiss();
            }
            showToastMsg(R.string.error_token);
            return;
        }
        String uploadImages = "";
        if (null != data) {
            // For example, ["a","b"] becomes "a,b"; with null data the string stays empty.
            uploadImages = TextUtils.join(",", data);
        }
        // The opinion is sent with the tag text as type, the trimmed description and the phone
        // number from the cached user.
        mPresenter.postQmOpinion(this.selectTag, this.getFaultDes(), mInfo.getPhone(), uploadImages);
    }

    @Override
    public void onAddQmFeedbackSuccess(Map<String, Object> data) {
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
        new UIAlertDialog.DividerIOSBuilder(mContext)
                .setTitle(R.string.alert_info_title)
                .setMessage(R.string.msg_submit_success)
                .setPositiveButton(R.string.alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity stays open until the user closes the success dialog.
                        CreateOpinionActivity.this.finish();
                    }
                })
                .setPositiveButtonTextColorResource(R.color.color_btn_primary)
                .create()
                .setDimAmount(0.6F)
                .show();
    }

    @Override
    public void onSelectDisputeTypeSuccess(List<Tree> data) {

    }

    private String getFaultDes() {
        // Both the blank check and the submitted text use this trimmed value.
        return StringUtils.trim(mEtFaultDes.getText().toString());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opinion;
    }
}
