/*
 * Identity verification screen: the user picks a certificate type, uploads a certificate photo and
 * a face image, reviews fields filled from the upload response, and submits everything together
 * with the address data passed in through the launch extras. Each photo goes from onActivityResult
 * to presenter compressImage, then compressImageComplete, presenter postImg and
 * onUploadImageSuccess. That last step stores the returned uuid in a static field and copies
 * recognised fields into the form. The ensure button checks those stored values and the form, then
 * calls presenter postUserAuth, whose response arrives in postUserAuthSuccess. Upload responses,
 * the card-type radio group, the debounced number watcher and the pickers all write into the same
 * views, so the last writer wins.
 */
package com.velridex.fumen_android.ui.entry.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alooa.datepicker.date.DatePickerDialog;
import com.alooa.photo.picker.Matisse;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.popup.SelectSexPopupWindow;
import com.velridex.fumen_android.ui.aip.SecondaryOcrActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.fumen_android.widget.dialog.UploadCardDialog;
import com.velridex.fumen_android.widget.dialog.UploadFaceDialog;
import com.velridex.library.app.AppManager;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.IDCardUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.library.util.ToastUtils;
import com.velridex.widget.dialog.LoadingDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class IdentityAuthActivity extends SecondaryOcrActivity<IdentityAuthPresenter>
    implements IdentityAuthContract.View, DatePickerDialog.OnDateSetListener,
    UploadFaceDialog.OnEnsureListener,
    UploadCardDialog.OnEnsureListener,
    View.OnClickListener {

    private AppCompatImageButton mBtnUploadCard, mBtnUploadFace;
    private AppCompatTextView mTvUploadCard, mTvUploadFace;
    private AppCompatEditText mEtName, mEtNumber, mEtNation, mEtAddress;
    private AppCompatButton mBtnEnsure;
    private LinearLayout mLayoutCard, mLayoutFace;

  private AppCompatImageView mIvCard, mIvFace;

  private AppCompatTextView mBtSex;
  private AppCompatTextView mTvBirth, mTvTipCardNumber;
  private DatePickerDialog mDatePickerDialog;
  private Calendar         mCalendar;
  private UploadFaceDialog mUploadFaceDialog;
  private UploadCardDialog mUploadIDDialog;
  private LoadingDialog    mLoadingDialog;
    /**
     * Drives both the upload route and the certificate type sent on submit. ID cards go through a
     * dialog, other certificates open the picker directly. On submit, true sends "11" and false
     * sends "99".
     */
    private boolean isIDCard = true;//true：身份证 false：其他证件

  /**
   * These are static, so values from one visit to this screen stay alive for the next instance in
   * the same process until they are overwritten; the two upload ids are cleared in initData.
   */
  private static String PARAM_AM_ADDRESS_TYPE = "";// 地址类型
  private static String PARAM_AM_ADDRESS_ID = "";// 地址id
  private static String PARAM_RELATIONSHIP = "";// 住址关系
  /**
   * PARAM_CERT_TYPE starts as "11" but is rewritten from isIDCard on every submit, so the starting
   * value is never what gets sent.
   */
  private static String PARAM_FACE_UUID = "", PARAM_CERT_PHOTO1_UUID = "", PARAM_CERT_TYPE = "11";
  private static String PARAM_EXPIRY_TIME = "";

    @Override protected int getLayoutResId() {
        return R.layout.activity_signin_identity_auth;
    }

    /**
     * Assumes extras is non-null. A missing key stores null in the matching static field.
     * expiryTime is never validated and is passed to the submit call as read.
     */
    @Override protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
    PARAM_AM_ADDRESS_TYPE = extras.getString("amAddressType");
    PARAM_AM_ADDRESS_ID = extras.getString("amAddressId");
    PARAM_RELATIONSHIP = extras.getString("relationship");
    PARAM_EXPIRY_TIME = extras.getString("expiryTime");
  }

  @Override protected boolean isStatusBarLightMode() {
    return true;
  }

  @Override protected void setTitleBar() {
    mTitleBar.setTitleMainText(R.string.title_id_auth);
  }

    @Override protected void initView() {
        super.initView();

    mBtnUploadCard = findViewById(R.id.btn_upload_card);
    mBtnUploadFace = findViewById(R.id.btn_upload_face);
    mTvUploadCard = findViewById(R.id.tv_upload_card);
    mTvUploadFace = findViewById(R.id.tv_upload_face);
    mEtName = findViewById(R.id.et_name);
        mTvTipCardNumber = findViewById(R.id.tv_tip_card_number);
    mEtNumber = findViewById(R.id.et_number);
    mEtNation = findViewById(R.id.et_nation);
    mTvBirth = findViewById(R.id.tv_birth);
    mEtAddress = findViewById(R.id.et_address);
    mBtnEnsure = findViewById(R.id.btn_ensure);
    mLayoutCard = findViewById(R.id.layout_card);
    mLayoutFace = findViewById(R.id.layout_face);
        mIvCard = findViewById(R.id.iv_card);//证件照片
    mIvFace = findViewById(R.id.iv_face);
    mBtSex = findViewById(R.id.et_sex);

        // Both upload placeholders start visible and both preview images hidden; a preview appears
        // only after a successful upload.
        mLayoutCard.setVisibility(View.VISIBLE);
        mLayoutFace.setVisibility(View.VISIBLE);
    mIvCard.setVisibility(View.GONE);
    mIvFace.setVisibility(View.GONE);

        RadioGroup radioGroup = findViewById(R.id.radioGroup_card_type);
        radioGroup.setOnCheckedChangeListener(
            new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching type discards the uploaded certificate uuid, the number and the
                    // card preview, so a photo read as one type cannot be submitted as the other;
                    // the face uuid is kept. In ID card mode the number field is disabled and is
                    // filled from the upload response, while other certificates need the number
                    // typed by hand.
                    isIDCard = checkedId == R.id.radioButton1;
                    PARAM_CERT_PHOTO1_UUID = "";
                    mEtNumber.setText("");
                    mIvCard.setVisibility(View.GONE);
                    if (!isIDCard) {
                        mEtNumber.setEnabled(true);
                        mTvUploadCard.setText(R.string.tv_upload_other_card_tip);
                        mTvTipCardNumber.setText(R.string.form_tip_card_number);
                        mEtNumber.setHint(R.string.form_hint_require_card_number);
                    } else {
                        mEtNumber.setEnabled(false);
                        mTvUploadCard.setText(R.string.tv_upload_id_card_tip);
                        mTvTipCardNumber.setText(R.string.form_tip_id_card_number);
                        mEtNumber.setHint(R.string.form_hint_require_id_number);
                    }
                }
            });
    }

    @Override protected void initData() {
        super.initData();
    mLoadingDialog = new LoadingDialog();
    mCalendar = Calendar.getInstance();
    // Without this reset, a face or certificate uploaded by an earlier instance of this screen
    // would still pass the submit checks.
    PARAM_FACE_UUID = "";
    PARAM_CERT_PHOTO1_UUID = "";

    // The presenter must exist before any click or picker result arrives, since onClick,
    // onActivityResult and compressImageComplete all call it.
    mPresenter = new IdentityAuthPresenter((App) getApplication(), this);

    mTvBirth.setOnClickListener(this);

        mBtnUploadCard.setOnClickListener(this);
    mIvCard.setOnClickListener(this);

        mBtnUploadFace.setOnClickListener(this);
        mIvFace.setOnClickListener(this);
    mBtSex.setOnClickListener(this);
        //输入身份证后自动识别生日
        mRxManager.add(RxTextView.textChanges(mEtNumber)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter(new Predicate<CharSequence>() {
                @Override
                public boolean test(CharSequence charSequence) throws Exception {
                    // Only text longer than 14 characters after trimming is passed on, so partial
                    // input is ignored. For example, a 15 or 18 character number reaches getBirth
                    // and a 14 character one does not. The 500 ms debounce lets typing, or a
                    // setText from an upload response, settle first.
                    return charSequence.toString().trim().length() > 14;
                }
            })
            .subscribe(new Consumer<CharSequence>() {
                @Override public void accept(CharSequence charSequence) {
                    // Overwrites the birth field on each match, replacing any date chosen in the
                    // picker or filled from the upload response.
                    mTvBirth.setText(IDCardUtils.getBirth(charSequence.toString()));
                }
            }));
        mBtnEnsure.setOnClickListener(this);

    initLicense();
    }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public <T> void compressImageFailed(Throwable e, int requestCode,
                                                List<T> obtainPathResult) {
    // Hides the loading dialog shown in onActivityResult; nothing is uploaded for this pick.
    mLoadingDialog.dismiss();
        showErrMsg("上传图片失败，请重试");
    L.e(e, "压缩图片失败");
  }

  @Override public <T> void compressImageComplete(List<File> fileList, int requestCode,
      List<T> obtainPathResult) {
        // Maps the pick to the upload type: "1" for an ID card, "3" for another certificate, and
        // "" for anything else. The empty string is how a face image travels, and
        // onUploadImageSuccess treats a blank type as the face.
        String postImgType = "";
    if (requestCode == REQUEST_CODE_CHOOSE_ID) {
            postImgType = "1";
    } else if (requestCode == REQUEST_CODE_CHOOSE_OTHER_CARD) {
            postImgType = "3";
    }

    // Only the first compressed file is uploaded; the face branch of onActivityResult passes a
    // single path.
    mPresenter.postImg(fileList.get(0), postImgType);
  }

    @Override
    public void onUploadImageSuccess(PostImgResp postImgResp, File file, String type) {
    mLoadingDialog.dismiss();
        if (StringUtils.isBlank(type)) { //人脸
      // For the face, the placeholder is hidden and replaced by the preview. For a certificate
      // only the preview is shown, and the placeholder stays visible.
      mLayoutFace.setVisibility(View.GONE);
      mIvFace.setVisibility(View.VISIBLE);
      GlideUtils.displayCenterCrop(mContext, mIvFace, file);
            PARAM_FACE_UUID = postImgResp.getUuid();
        } else { //证件照
      mIvCard.setVisibility(View.VISIBLE);
      GlideUtils.displayCenterCrop(mContext, mIvCard, file);
            PARAM_CERT_PHOTO1_UUID = postImgResp.getUuid();
        }
    //填充身份证信息
    if (StringUtils.isNotBlank(postImgResp.getName()))
            mEtName.setText(postImgResp.getName());
    // Each recognised field overwrites the form only when non-blank, so a response that lacks a
    // field keeps whatever the user already entered.
    if (StringUtils.isNotBlank(postImgResp.getCitizenIdNumber()))
            mEtNumber.setText(postImgResp.getCitizenIdNumber());
    if (StringUtils.isNotBlank(postImgResp.getEthnicity()))
            mEtNation.setText(postImgResp.getEthnicity());
    // This value can be replaced about 500 ms later by the number watcher, because setting
    // mEtNumber above also feeds the debounced stream.
    if (StringUtils.isNotBlank(postImgResp.getDayOfBirth()))
            mTvBirth.setText(postImgResp.getDayOfBirth());
    if (StringUtils.isNotBlank(postImgResp.getResidentialAddress()))
            mEtAddress.setText(postImgResp.getResidentialAddress());
    if (StringUtils.isNotBlank(postImgResp.getSex())) {
            mBtSex.setText(postImgResp.getSex());
        }
  }

  @Override public void postUserAuthSuccess(Map<String, Object> objectMap) {
    // Matches a status held as a Double zero, whose toString is "0.0". An Integer 0 or the string
    // "0" would fall into the error branch.
    if ("0.0".equals(objectMap.get("status").toString())) {
            ToastUtils.showShort("验证成功");
      AppManager.$().finishAllActivity();
      readyGo(MainActivity.class);
      // Marks the first-run flag as done, as the back key handler also does.
      SPUtils.$().put("isFirst", false);
        } else {
      showErrMsg(objectMap.get("message").toString());
    }
  }

    /**
     * 出生日期选择回调
     */
  @Override public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear,
      int dayOfMonth) {
        // monthOfYear is zero-based, the same as the Calendar.MONTH value the picker was created
        // with, hence the +1. For example, year 1990, month 2, day 5 becomes "19900305".
        mTvBirth.setText(String.format("%d%02d%02d", year, monthOfYear + 1, dayOfMonth));
  }

  @Override public void onUploadFaceEnsure(UploadFaceDialog dialog) {
    dialog.dismiss();
    readyGoOfflineFaceLivenessActivity();
  }

  @Override public void onUploadCardEnsure(UploadCardDialog dialog) {
    dialog.dismiss();
    // The tag is the ID card request code that onClick uses when showing this dialog. Any other
    // tag falls back to the other-certificate picker.
    if (String.valueOf(REQUEST_CODE_CHOOSE_ID).equals(dialog.getTag()))
      choosePhoto(REQUEST_CODE_CHOOSE_ID, 1, false, true);
    else
      choosePhoto(REQUEST_CODE_CHOOSE_OTHER_CARD, 1, false, true);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null Intent ends handling for every request code, so no loading dialog is shown and
    // nothing is compressed.
    if (data == null) return;
    List<String> imagePaths = new ArrayList<>();
    // Both certificate branches require RESULT_OK. The face branch below does not check resultCode
    // and returns early when no non-empty path comes back.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_ID) {
      data.getStringExtra("contentType");
      imagePaths.addAll(Matisse.obtainPathResult(data));
      // isAdded keeps the same dialog fragment from being shown a second time when another result
      // arrives before the previous upload finishes.
      if (!mLoadingDialog.isAdded()) {
        mLoadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
            .show(getSupportFragmentManager(), String.valueOf(requestCode));
      }
      mPresenter.compressImage(requestCode, imagePaths, false);
    } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_OTHER_CARD) {
      if (!mLoadingDialog.isAdded()) {
        mLoadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
            .show(getSupportFragmentManager(), String.valueOf(requestCode));
      }
      // Only other-certificate images are passed isScale true, which makes the presenter bound
      // them to 800 by 800.
      mPresenter.compressImage(requestCode, Matisse.obtainPathResult(data), true);
    } else if (requestCode == REQUEST_CODE_CHOOSE_FACE) { // 人脸识别
      List<String> imagePathList = Matisse.obtainPathResult(data);
      if (NullUtils.isEmpty(imagePathList)) return;
      String imagePath = imagePathList.get(0);
      if (TextUtils.isEmpty(imagePath)) return;
      imagePaths.add(imagePath);
      if (!mLoadingDialog.isAdded()) {
        mLoadingDialog.setHint(R.string.dialog_loading_hint_upload_face)
            .show(getSupportFragmentManager(), String.valueOf(requestCode));
      }
      mPresenter.compressImage(requestCode, imagePaths, false);
    }
  }

    @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.et_sex: {
                String sex = mBtSex.getText().toString();
                // Maps the current text to a starting index for the popup: "男" gives 1, "女" gives
                // 0, and blank or any other text gives 2.
                int sexIndex = 2;
                if (!StringUtils.isBlank(sex)) {
                    if ("男".equals(sex)) {
                        sexIndex = 1;
                    } else if ("女".equals(sex)) {
                        sexIndex = 0;
                    }
                }
                SelectSexPopupWindow sexPopupWindow = new SelectSexPopupWindow(mContext, sexIndex, new SelectSexPopupWindow.SelectSexLintener() {
                    @Override
                    public void selectPosion(String Sex) {
                        // The chosen text is written back as is; submit only checks that it is
                        // non-blank.
                        mBtSex.setText(Sex);
                    }
                });
                sexPopupWindow.showPopupWindow();
            }
      break;
            case R.id.btn_upload_card:
            case R.id.iv_card:  // 上传证件照片
                // The ID card dialog is created once and reused, and its tag carries the ID
                // request code that onUploadCardEnsure reads back.
                if (isIDCard) {
                    if (mUploadIDDialog == null) {
                        mUploadIDDialog = UploadCardDialog.newInstance(this);
                    }
                    mUploadIDDialog.show(getSupportFragmentManager(), String.valueOf(REQUEST_CODE_CHOOSE_ID));
        } else {
                    choosePhoto(REQUEST_CODE_CHOOSE_OTHER_CARD, 1, false, true);
                }
                break;
            case R.id.btn_upload_face: // 上传人脸
      case R.id.iv_face:
        if (mUploadFaceDialog == null)
          mUploadFaceDialog = UploadFaceDialog.newInstance(this);
        mUploadFaceDialog.show(getSupportFragmentManager(),
            String.valueOf(REQUEST_CODE_CHOOSE_FACE));
      break;
      case R.id.tv_birth: // 选择生日
        // Created once with today's date from mCalendar, so later openings do not start from the
        // birth text.
        if (mDatePickerDialog == null) {
          mDatePickerDialog = DatePickerDialog.newInstance(this, mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH),
                    mCalendar.get(Calendar.DAY_OF_MONTH));
          mDatePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        // Shown with the platform fragment manager, unlike the upload and loading dialogs, which
        // use the support one.
        mDatePickerDialog.show(getFragmentManager(), "BIRTH");
            break;
            case R.id.btn_ensure: // 保存
            if (isIDCard) {
                PARAM_CERT_TYPE = "11";
        } else {
                PARAM_CERT_TYPE = "99";
      }
            // Checks stop at the first failure, in this order: house, relationship, face,
            // certificate photo, number, ID format (ID cards only), name, gender. Birth,
            // ethnicity, address and expiry time are sent without checks and may be empty.
            if (StringUtils.isBlank(PARAM_AM_ADDRESS_TYPE) || StringUtils.isBlank(PARAM_AM_ADDRESS_ID)) {
                showErrMsg(mContext.getString(R.string.msg_err_empty_house));
        return;
      }
      if (StringUtils.isBlank(PARAM_RELATIONSHIP)) {
        showErrMsg(mContext.getString(R.string.msg_err_empty_relationship));
        return;
      }
      if (StringUtils.isBlank(PARAM_FACE_UUID)) {
        showErrMsg(mContext.getString(R.string.msg_err_empty_face));
        return;
      }
      if (StringUtils.isBlank(PARAM_CERT_PHOTO1_UUID)) {
        showErrMsg(mContext.getString(R.string.msg_err_empty_card));
        return;
      }
            if (StringUtils.isBlank(getCitizenIdNumber())) {
                showErrMsg("请填写证件号");
                return;
            }

            // Other certificates skip format checking, so any non-blank number is accepted.
            if (isIDCard) {
                if (!IDCardUtils.isIDCard(getCitizenIdNumber())) {
                    showErrMsg(mContext.getString(R.string.msg_err_citizen_id_number));
                    return;
                }
            }

      if (StringUtils.isBlank(getName())) {
        showErrMsg(mContext.getString(R.string.msg_err_empty_name));
        return;
      }
            if (StringUtils.isBlank(getGender())) {
                showErrMsg("请选择性别");
                return;
            }

            // Address id comes before address type here, matching the presenter's parameter order.
            mPresenter.postUserAuth(PARAM_AM_ADDRESS_ID, PARAM_AM_ADDRESS_TYPE, PARAM_RELATIONSHIP, PARAM_FACE_UUID,
          PARAM_CERT_PHOTO1_UUID, PARAM_CERT_TYPE, getCitizenIdNumber(), getName(), getBirth(),
          getEthnicity(), getResidentialAddress(), getGender(),PARAM_EXPIRY_TIME);
      break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears every stored preference, then writes isFirst false again so that this one
            // flag survives. The key is consumed and the screen finishes without calling super.
            SPUtils.$().clear();
            SPUtils.$().put("isFirst", false);
            finish();
            return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The getters read the current widget text, trimmed, so submit sends whatever the last writer
   * left there: the user, the upload response, the watcher or a picker.
   */
  private String getCitizenIdNumber() {
    return StringUtils.trim(mEtNumber.getText().toString());
  }

  private String getName() {
    return StringUtils.trim(mEtName.getText().toString());
  }

  private String getBirth() {
    return StringUtils.trim(mTvBirth.getText().toString());
  }

  private String getEthnicity() {
    return StringUtils.trim(mEtNation.getText().toString());
  }

  private String getResidentialAddress() {
    return StringUtils.trim(mEtAddress.getText().toString());
  }

    private String getGender() {
        return StringUtils.trim(mBtSex.getText().toString());
    }
}
