/*
 * Screen that loads a user's stored identity record and lets the operator replace the face photo
 * or the certificate photo, then resubmit the record. Loading takes two requests: the user id from
 * the launching bundle is exchanged for a token, and the token fetches the record. The record
 * fills the form and decides which upload buttons, images and tips are shown. A chosen photo goes
 * from a chooser dialog to the picker, then through onActivityResult to compression and upload in
 * the presenter, and each upload result is written into mNewUserAuth. The modify button validates
 * that record and the card field, then sends every field with the saved token.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alooa.photo.picker.Matisse;
import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetTokenByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetUserAuthResp;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.PutUserAuthResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.widget.dialog.UploadCardDialog;
import com.velridex.fumen_android.widget.dialog.UploadFaceDialog;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.RegexUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.MultipleStatusView;
import com.velridex.widget.dialog.LoadingDialog;
import com.velridex.widget.watermark.Watermark;

import java.io.File;
import java.util.List;

/**
 * Listens to its own buttons and to both upload dialogs, so every user action in this screen
 * arrives through a method of this class.
 */
public class CollectModifyActivity extends SecondaryActivity<CollectModifyPresenter>
        implements CollectModifyContract.View, View.OnClickListener,
        UploadFaceDialog.OnEnsureListener, UploadCardDialog.OnEnsureListener {

    /**
     * Key under which the launcher puts the user id as a long.
     */
    public static final String BUNDLE_USER_ID = "BUNDLE_USER_ID";

    /**
     * The request codes also serve as fragment tags for the chooser and loading dialogs.
     * compressImageComplete uses them to choose the upload type.
     */
    private static final int REQUEST_CODE_CHOOSE_ID = 0x0C01;
    private static final int REQUEST_CODE_CHOOSE_FACE = 0x0C03;

    private MultipleStatusView mStatusView;
    private AppCompatImageButton mBtnUploadCard;
    private AppCompatImageView mIvCard;
    private AppCompatImageView mIvSeal;
    private AppCompatTextView mTvCardTip;
    private AppCompatImageButton mBtnUploadFace;
    private AppCompatImageView mIvFace;
    private AppCompatTextView mTvFaceTip;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvGender;
    private AppCompatTextView mTvNation;
    private AppCompatTextView mTvBirth;
    private AppCompatTextView mTvAddress;
    private AppCompatTextView mTvCardNumber;
    private AppCompatImageView mIvFaceReplace;
    private AppCompatTextView mTvPhone;
    private AppCompatEditText mEtCard;
    private AppCompatButton mBtnModify;
    private AppCompatTextView mTvFacePercent;
    private AppCompatTextView mTvCardNumberTip;

    private UploadFaceDialog mUploadFaceDialog;
    private UploadCardDialog mUploadIDDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Set by onGetTokenByIdSuccess and reused for getUserAuth and, later, for putUserAuth.
     */
    private long mUserId;
    private String mToken;
    /**
     * Both stay null until onGetUserAuthSuccess runs, and then both point to the same response
     * object, so a setter called through mNewUserAuth.getVo() is also seen through mOldUserAuth.
     */
    private GetUserAuthResp mOldUserAuth;
    private GetUserAuthResp mNewUserAuth;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Bundle.getLong yields 0 when the key is absent, so a missing extra requests the token
        // for id 0.
        mUserId = extras.getLong(BUNDLE_USER_ID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_modify;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_collect_modify);
    }

    @Override
    protected void initView() {
        super.initView();
        mStatusView = (MultipleStatusView) findViewById(R.id.msv_identity);
        // The status view stays in its loading state until onHideLoading, onError or
        // onGetUserAuthSuccess switches it to content.
        mStatusView.showLoading();

        mBtnUploadCard = (AppCompatImageButton) findViewById(R.id.btn_upload_card);
        mBtnUploadCard.setOnClickListener(this);
        // Both upload buttons start hidden and only appear when the loaded record lacks that
        // photo.
        mBtnUploadCard.setVisibility(View.GONE);

        mIvCard = (AppCompatImageView) findViewById(R.id.iv_card);
        mIvCard.setVisibility(View.VISIBLE);

        mIvSeal = (AppCompatImageView) findViewById(R.id.iv_card_seal);
        mIvSeal.setVisibility(View.GONE);

        mTvCardTip = (AppCompatTextView) findViewById(R.id.tv_card_tip);

        mBtnUploadFace = (AppCompatImageButton) findViewById(R.id.btn_upload_face);
        mBtnUploadFace.setOnClickListener(this);
        mBtnUploadFace.setVisibility(View.GONE);

        mIvFace = (AppCompatImageView) findViewById(R.id.iv_face);
        mIvFace.setVisibility(View.VISIBLE);

        mTvFaceTip = (AppCompatTextView) findViewById(R.id.tv_face_tip);
        mTvFacePercent = (AppCompatTextView) findViewById(R.id.tv_face_percent);
        mTvFacePercent.setVisibility(View.GONE);

        mTvName = (AppCompatTextView) findViewById(R.id.tv_form_name);

        mTvGender = (AppCompatTextView) findViewById(R.id.tv_form_gender);

        mTvNation = (AppCompatTextView) findViewById(R.id.tv_form_nation);

        mTvBirth = (AppCompatTextView) findViewById(R.id.tv_form_birth);

        mTvAddress = (AppCompatTextView) findViewById(R.id.tv_form_address);

        mTvCardNumber = (AppCompatTextView) findViewById(R.id.tv_form_card_number);

        mTvCardNumberTip = (AppCompatTextView) findViewById(R.id.tv_form_card_number_tip);

        mIvFaceReplace = (AppCompatImageView) findViewById(R.id.iv_face_replace);
        mIvFaceReplace.setOnClickListener(this);

        mTvPhone = (AppCompatTextView) findViewById(R.id.tv_phone);

        mEtCard = (AppCompatEditText) findViewById(R.id.et_card);

        mBtnModify = (AppCompatButton) findViewById(R.id.btn_modify);
        mBtnModify.setOnClickListener(this);

        // The watermark is added to the activity's content root after the layout, so it sits above
        // every form view.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ((ViewGroup) findViewById(android.R.id.content)).addView(mWatermarkView);

    }

    @Override
    protected void initData() {
        super.initData();
        mLoadingDialog = new LoadingDialog();
        mPresenter = new CollectModifyPresenter((App) getApplication(), this);
        // Starts the token-then-record chain that fills the form.
        mPresenter.getTokenById(mUserId);
    }

    @Override
    public void onShowLoading() {
        super.onShowLoading();
        mStatusView.showLoading();
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        mStatusView.showContent();
        // Also closes an upload or submit loading dialog. The isVisible check skips a dialog that
        // was never shown.
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Only moves the status view out of loading here, so a failed load leaves the form as
        // initView laid it out.
        mStatusView.showContent();
    }

    @Override
    public void onGetTokenByIdSuccess(GetTokenByIdResp resp) {
        mToken = resp.getToken();
        // The record request needs the token, so it can only start from this callback.
        mPresenter.getUserAuth(mToken);
    }

    @Override
    public void onGetUserAuthSuccess(GetUserAuthResp resp) {
        // Assigning the same object to both fields means there is no separate copy of the loaded
        // values.
        mOldUserAuth = resp;
        mNewUserAuth = resp;
        mStatusView.showContent();
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
        // Without a vo, only the loading state is cleared, and the fields and buttons keep their
        // initView state.
        if (null == resp.getVo()) {
            return;
        }
        mTvPhone.setText(resp.getPhone());
        mTvName.setText(resp.getVo().getName());
        mTvGender.setText(resp.getVo().getSex());
        mTvBirth.setText(resp.getVo().getDayOfBirth());
        mTvNation.setText(resp.getVo().getEthnicity());
        mTvAddress.setText(resp.getVo().getResidentialAddress());
        mEtCard.setText(resp.getVo().getCard());
        mTvCardNumber.setText(resp.getVo().getCitizenIdNumber());
        mNewUserAuth.getVo().setFace(resp.getVo().getFace());
        // A blank face id shows the upload button in place of the image. Otherwise the image loads
        // from M.getImgUrl(face), and the match percentage appears only when getMatchRate is
        // non-blank.
        if (StringUtils.isBlank(resp.getVo().getFace())) {
            mBtnUploadFace.setVisibility(View.VISIBLE);
            mIvFace.setVisibility(View.GONE);
            mTvFacePercent.setVisibility(View.GONE);
            mIvFaceReplace.setVisibility(View.GONE);
            mTvFaceTip.setText(R.string.dialog_upload_face_btn);
        } else {
            GlideUtils.displayCenterCrop(mContext, mIvFace, M.getImgUrl(resp.getVo().getFace()));
            mBtnUploadFace.setVisibility(View.GONE);
            mIvFace.setVisibility(View.VISIBLE);
            mIvFaceReplace.setVisibility(View.VISIBLE);
            mTvFaceTip.setText(R.string.tip_face_auth);
            if (StringUtils.isNotBlank(resp.getVo().getMatchRate())) {
                // For a match rate of "98", that value is formatted into the face_percent string
                // and the label is made visible.
                mTvFacePercent.setText(String.format(mContext.getString(R.string.face_percent), resp.getVo().getMatchRate()));
                mTvFacePercent.setVisibility(View.VISIBLE);
            } else {
                mTvFacePercent.setVisibility(View.GONE);
            }
        }
        // For cert type "11" with no stored certPhoto1, the card upload button is offered. Any
        // other combination shows the fixed pass image, with tip texts that depend on whether a
        // certificate photo exists.
        if ("11".equals(resp.getVo().getCertType()) && StringUtils.isBlank(resp.getVo().getCertPhoto1())) {
            mTvCardTip.setText(R.string.dialog_upload_card_btn);
            mBtnUploadCard.setVisibility(View.VISIBLE);
            mIvCard.setVisibility(View.GONE);
            mIvSeal.setVisibility(View.GONE);
        } else {
            mIvCard.setVisibility(View.VISIBLE);
            mIvCard.setImageResource(R.mipmap.id_id_pass);
            if (StringUtils.isNotBlank(resp.getVo().getCertPhoto1())) {
                mTvCardNumberTip.setText(R.string.form_tip_id_card_number);
                mTvCardTip.setText(R.string.tip_id_card_auth);
            } else {
                mTvCardNumberTip.setText(R.string.form_tip_other_card);
                mTvCardTip.setText(R.string.tip_other_card_auth);
            }
            // initView hides the seal, so any authFlag other than 1 leaves it hidden.
            if (resp.getAuthFlag() == 1) {
                mIvSeal.setImageResource(R.mipmap.icon_seal_pass2);
                mIvSeal.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public <T> void compressImageFailed(Throwable throwable, int requestCode, List<T> photos) {
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
        showErrMsg(mContext.getString(R.string.msg_err_upload_img_failed));
        L.e(throwable, "压缩图片失败");
    }

    @Override
    public <T> void compressImageComplete(List<File> list, int requestCode, List<T> photos) {
        // "1" marks an ID card image, an empty type marks a face image
        String type = "";
        if (requestCode == REQUEST_CODE_CHOOSE_ID) {
            type = "1";
        }
        // Only the first compressed file is posted. The original picker paths travel along
        // unchanged.
        mPresenter.postImg(list.get(0), type, photos);
    }

    @Override
    public void onUploadImageSuccess(PostImgResp resp, File file, String type) {
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
        // type is the same value compressImageComplete passed to postImg, so blank means the face
        // photo and "1" means the certificate photo.
        if (StringUtils.isBlank(type)) {
            // Stores the server-side id of the uploaded face, which onClick later requires to be
            // non-blank and submits as face.
            mNewUserAuth.getVo().setFace(resp.getUuid());
            GlideUtils.displayCenterCrop(mContext, mIvFace, file);
            mIvFace.setVisibility(View.VISIBLE);
            mIvFaceReplace.setVisibility(View.VISIBLE);
            mBtnUploadFace.setVisibility(View.GONE);
            mTvFaceTip.setText(R.string.tip_face_auth);
            mTvFacePercent.setVisibility(View.GONE);
        } else if ("1".equals(type)) {
            // With stored cert type "11" and citizen id "A", a certificate read back as "B" only
            // shows the mismatch message; the form and mNewUserAuth keep "A" and the old photo.
            if ("11".equals(mOldUserAuth.getVo().getCertType())
                    && StringUtils.isNotBlank(mOldUserAuth.getVo().getCitizenIdNumber())
                    && !mOldUserAuth.getVo().getCitizenIdNumber().equals(resp.getCitizenIdNumber())) {
                showErrMsg(mContext.getString(R.string.msg_card_not_match));
                return;
            }
            mBtnUploadCard.setVisibility(View.GONE);
            mIvCard.setVisibility(View.VISIBLE);
            GlideUtils.displayCenterCrop(mContext, mIvCard, file);
            // Recognized fields from the response overwrite both the form and mNewUserAuth, so the
            // submission sends exactly what is displayed.
            mNewUserAuth.getVo().setCertPhoto1(resp.getUuid());
            mTvName.setText(resp.getName());
            mTvCardNumber.setText(resp.getCitizenIdNumber());
            mTvNation.setText(resp.getEthnicity());
            mTvBirth.setText(resp.getDayOfBirth());
            mTvAddress.setText(resp.getResidentialAddress());
            mTvGender.setText(resp.getSex());
            mNewUserAuth.getVo().setName(resp.getName());
            mNewUserAuth.getVo().setCitizenIdNumber(resp.getCitizenIdNumber());
            mNewUserAuth.getVo().setEthnicity(resp.getEthnicity());
            mNewUserAuth.getVo().setDayOfBirth(resp.getDayOfBirth());
            mNewUserAuth.getVo().setResidentialAddress(resp.getResidentialAddress());
            mNewUserAuth.getVo().setSex(resp.getSex());
        }
    }

    @Override
    public void onPostImgFailure() {
        if (null != mLoadingDialog && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onPutUserAuthSuccess(PutUserAuthResp resp) {
        // The screen finishes only when the alert's single close button is pressed.
        new UIAlertDialog.DividerIOSBuilder(mContext)
                .setTitle(R.string.alert_info_title)
                .setMessage(R.string.msg_info_collect_modify_success)
                .setPositiveButton(R.string.alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButtonTextColorResource(R.color.color_btn_primary)
                .create()
                .setDimAmount(0.6f)
                .show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_card:
                if (null == mUploadIDDialog) {
                    mUploadIDDialog = UploadCardDialog.newInstance(this);
                }
                // Each chooser dialog is created on first use and reused afterwards. Its confirm
                // button leads to onUploadCardEnsure or onUploadFaceEnsure.
                mUploadIDDialog.show(getSupportFragmentManager(), String.valueOf(REQUEST_CODE_CHOOSE_ID));
                break;
            case R.id.btn_upload_face:
            // The face upload button and the replace icon open the same face chooser.
            case R.id.iv_face_replace:
                if (null == mUploadFaceDialog) {
                    mUploadFaceDialog = UploadFaceDialog.newInstance(this);
                }
                mUploadFaceDialog.show(getSupportFragmentManager(), String.valueOf(REQUEST_CODE_CHOOSE_FACE));
                break;
            case R.id.btn_modify:
                // Clicks before the record has loaded are ignored.
                if (null == mNewUserAuth) {
                    return;
                }
                // Checks run in this order: certificate photo, citizen id match, face photo, card
                // format. The first failure shows its message and returns without sending
                // anything.
                if ("11".equals(mNewUserAuth.getVo().getCertType())
                        && StringUtils.isBlank(mNewUserAuth.getVo().getCertPhoto1())) {
                    showErrMsg("请上传证件");
                    return;
                }
                if ("11".equals(mOldUserAuth.getVo().getCertType())
                        && StringUtils.isNotBlank(mOldUserAuth.getVo().getCitizenIdNumber())
                        && !mOldUserAuth.getVo().getCitizenIdNumber().equals(mNewUserAuth.getVo().getCitizenIdNumber())) {
                    showErrMsg(mContext.getString(R.string.msg_card_not_match));
                    return;
                }
                if (StringUtils.isBlank(mNewUserAuth.getVo().getFace())) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_face));
                    return;
                }
                // The card field may be left empty, but any non-empty trimmed value must pass
                // RegexUtils.isDeviceNumber.
                if (StringUtils.isNotBlank(getCard()) && !RegexUtils.isDeviceNumber(getCard())) {
                    showErrMsg(mContext.getString(R.string.msg_err_device_number));
                    return;
                }
                // isAdded guards against adding the same dialog fragment a second time while it is
                // still attached.
                if (!mLoadingDialog.isAdded()) {
                    mLoadingDialog.setHint(R.string.dialog_loading_hint_submit)
                            .show(getSupportFragmentManager(), "submit");
                }
                // Arguments follow the parameter order of
                // CollectModifyContract.Presenter.putUserAuth, with sex passed in the gender slot.
                mPresenter.putUserAuth(
                        mNewUserAuth.getVo().getId(),
                        getCard(),
                        mToken,
                        mNewUserAuth.getVo().getFace(),
                        mNewUserAuth.getVo().getCertType(),
                        mNewUserAuth.getVo().getCertPhoto1(),
                        mNewUserAuth.getVo().getName(),
                        mNewUserAuth.getVo().getCitizenIdNumber(),
                        mNewUserAuth.getVo().getEthnicity(),
                        mNewUserAuth.getVo().getSex(),
                        mNewUserAuth.getVo().getDayOfBirth(),
                        mNewUserAuth.getVo().getResidentialAddress()
                );
                break;
        }
    }

    private String getCard() {
        // Surrounding whitespace is dropped, so input that is only spaces counts as empty for
        // validation and submission.
        return StringUtils.trim(mEtCard.getText().toString());
    }

    @Override
    public void onUploadFaceEnsure(UploadFaceDialog dialog) {
        dialog.dismiss();

        // The picked photo comes back through onActivityResult under the face request code.
        choosePhoto(REQUEST_CODE_CHOOSE_FACE, 1, false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated request codes are ignored. The upload dialog shown here is
        // closed by compressImageFailed, onUploadImageSuccess or onPostImgFailure.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_ID || requestCode == REQUEST_CODE_CHOOSE_FACE) {
                if (!mLoadingDialog.isAdded()) {
                    mLoadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
                            .show(getSupportFragmentManager(), String.valueOf(requestCode));
                }
                // The requestCode travels through compression so that compressImageComplete can
                // tell the card photo from the face photo. Passing true caps the image size in the
                // presenter.
                mPresenter.compressImage(requestCode, Matisse.obtainPathResult(data), true);
            }
        }
    }

    @Override
    public void onUploadCardEnsure(UploadCardDialog dialog) {
        dialog.dismiss();
        // The picked certificate photo comes back through onActivityResult under the card request
        // code.
        choosePhoto(REQUEST_CODE_CHOOSE_ID, 1, false, true);
    }
}
