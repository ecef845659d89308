/*
 * Runs a three-step wizard for adding a household member: verify a phone number by SMS code, pick
 * the member's relationship to the house (plus a lease expiry date for tenants), then upload a
 * face photo and a certificate photo and fill in identity fields before submitting. CURRENT_STEP
 * is the shared state: it decides which step layout is visible and how far the step tabs may be
 * clicked. Photo uploads run as a chain of callbacks: a dialog, then the camera or photo picker,
 * then onActivityResult, Baidu OCR for ID-card fronts, presenter.compressImage,
 * compressImageComplete, presenter.postImg and finally onUploadImageSuccess, which stores the
 * returned UUIDs. Submission needs the token from the code check, both UUIDs and the cached house
 * address.
 */
package com.velridex.fumen_android.ui.main.mine.use.member;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alooa.datepicker.date.DatePickerDialog;
import com.alooa.photo.picker.Matisse;
import com.alooa.widget.chipslayout.ChipsLayoutManager;
import com.alooa.widget.chipslayout.SpacingItemDecoration;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.HttpResult;
import com.velridex.fumen_android.bean.TabEntity;
import com.velridex.fumen_android.cache.CurrentUserAddressCache;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.ui.aip.SecondaryOcrActivity;
import com.velridex.fumen_android.util.HttpUtil;
import com.velridex.fumen_android.widget.adapter.RelationshipAdapter;
import com.velridex.fumen_android.widget.bean.Relationship;
import com.velridex.fumen_android.widget.dialog.UploadCardDialog;
import com.velridex.fumen_android.widget.dialog.UploadFaceDialog;
import com.velridex.library.util.CountdownUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.IDCardUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.RegexUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.MultipleStatusView;
import com.velridex.widget.dialog.LoadingDialog;
import com.velridex.widget.tab.CommonTabLayout;
import com.velridex.widget.tab.SegmentTabLayout;
import com.velridex.widget.tab.listener.CustomTabEntity;
import com.velridex.widget.tab.listener.OnTabSelectListener;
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

/**
 * 成员添加页面，包含百度OCR身份证识别功能
 */

public class MemberAddActivity extends SecondaryOcrActivity<MemberAddPresenter> implements
        MemberAddContract.View, View.OnClickListener,
        RelationshipAdapter.OnItemClickListener,
        DatePickerDialog.OnDateSetListener,
        UploadCardDialog.OnEnsureListener,
        UploadFaceDialog.OnEnsureListener {
    private AppCompatEditText etPhone;
    private AppCompatEditText etVCode;
    private AppCompatButton btnFirstNext;
    private AppCompatButton btnSecondNext;
    private AppCompatButton btnThirdSubmit;
    private AppCompatTextView btnGetCode;
    private View firstStep;
    private View secondStep;
    private View thirdStep;
    private CommonTabLayout tabSteps;
    private RelationshipAdapter relationTagAdapter;
    private LinearLayoutCompat layoutExpiryDate;
    private AppCompatTextView tvExpiryDate;
    private RecyclerView recyclerView;
    /**
     * Wraps the relationship RecyclerView and switches between loading, error and content states
     * as the presenter answers selectRelationship.
     */
    private MultipleStatusView relationshipView;
    private Relationship selectedRelationship;// 成员类型
    private AppCompatImageView ivThirdFace;
    private AppCompatImageView ivThirdCard;
    private LinearLayoutCompat thirdFaceLayout;
    private LinearLayoutCompat thirdCardLayout;
    private AppCompatImageButton btnUploadFace;
    private AppCompatImageButton btnUploadCard;
    private AppCompatEditText etName;
    private AppCompatEditText etCitizenIdNumber;
    private AppCompatEditText etNation;
    private AppCompatTextView tvBirth;
    private AppCompatEditText etAddress;
    private AppCompatTextView tvFirstUploadCardTip;
    private AppCompatTextView tvThirdUploadFaceTip;

    /**
     * Tab order must match the step indices 0, 1 and 2 that showStepView and CURRENT_STEP use.
     */
    private String[] tabTitles = {"01.验证手机", "02.成员类型", "03.身份验证"};

    private CountdownUtils countdownUtils;// 验证码倒计时

    /**
     * Also the furthest step tab that can be clicked. It follows whichever step is shown, so
     * stepping back through a tab lowers it. For example, at step 2, tapping tab 0 sets it to 0,
     * and a later tap on tab 1 snaps back to tab 0.
     */
    private int CURRENT_STEP = 0;// 当前步骤
    /**
     * Set only in onCheckVerificationCodeSuccess and sent as the first argument of postUserAuth.
     */
    private String PARAM_TOKEN = "";// 验证码返回的数据
    /**
     * Holds epoch milliseconds as a string, set by onDateSet when the expiry picker is used. It
     * stays empty if no date was picked.
     */
    private String PARAM_EXPIRY_DATE = "";// 租期
    /**
     * This and the next field are filled from the upload response in onUploadImageSuccess; while
     * either is blank, submission stops with an error.
     */
    private String PARAM_FACE_UUID = "";// 头像的UUID
    private String PARAM_CERT_PHOTO1_UUID = "";// 证件照UUID
    /**
     * Overwritten from the selected card-type tab every time submit is pressed, so this initial
     * value is only a default.
     */
    private String PARAM_CERT_TYPE = "11";// 证件类型，11身份证，99其他

    private Calendar calendar;
    /**
     * A single picker serves both the expiry date and the birth date. The show tag ("EXPIRY_DATE"
     * or "BIRTH") is what onDateSet uses to tell them apart.
     */
    private DatePickerDialog datePickerDialog;
    private UploadCardDialog uploadCardDialog;
    private UploadFaceDialog uploadFaceDialog;
    private LoadingDialog loadingDialog;
    private SegmentTabLayout tabCardType;
    /**
     * Index 0 is other certificates and index 1 is the ID card. Code elsewhere tests
     * getCurrentTab() == 1 for ID card, so reordering these titles would swap the behaviour.
     */
    private String[] tabCardTypeTitles = {"其他证件", "身份证"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_member_add;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_member_add);
    }

    @Override
    protected void initView() {
        super.initView();
        tabSteps = findViewById(R.id.layout_tab);
        tabSteps.setTabData(setTabEntities());

        firstStep = this.findViewById(R.id.layout_first);
        secondStep = this.findViewById(R.id.layout_second);
        thirdStep = this.findViewById(R.id.layout_third);
        // 第一步--默认显示
        firstStep.setVisibility(View.VISIBLE);
        secondStep.setVisibility(View.GONE);
        thirdStep.setVisibility(View.GONE);

        // 第一步
        etPhone = this.findViewById(R.id.et_first_phone);
        btnGetCode = this.findViewById(R.id.btn_first_get_code);
        etVCode = this.findViewById(R.id.et_first_vcode);
        btnFirstNext = this.findViewById(R.id.btn_first_next);
        btnGetCode.setOnClickListener(this);
        btnFirstNext.setOnClickListener(this);
        // 第二步
        // 选择成员类型
        relationshipView = this.findViewById(R.id.msv_second_relationship);
        // Stays in the loading state until the code check succeeds and the presenter returns the
        // relationship list or fails.
        relationshipView.showLoading();
        recyclerView = this.findViewById(R.id.recycler_view);
        relationTagAdapter = new RelationshipAdapter(this);
        relationTagAdapter.setOnItemClickListener(this);
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(mContext)
                .setOrientation(1)
                .build();
        recyclerView.setLayoutManager(chipsLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.layout_margin_8dp),
                getResources().getDimensionPixelOffset(R.dimen.layout_margin_8dp)));
        recyclerView.setAdapter(relationTagAdapter);
        // 如果是租客的话还需要填写租期
        layoutExpiryDate = this.findViewById(R.id.layout_second_expiry_date);
        // Shown again only in onItemClick, when a tenant relationship is chosen.
        layoutExpiryDate.setVisibility(View.GONE);// 默认隐藏租期
        tvExpiryDate = this.findViewById(R.id.tv_second_expiry_date);
        tvExpiryDate.setOnClickListener(this);
        btnSecondNext = this.findViewById(R.id.btn_second_next);
        btnSecondNext.setOnClickListener(this);
        // 第三步
        // 上传--人像+证件照
        ivThirdCard = this.findViewById(R.id.iv_third_card);
        // The card preview replaces the upload layout only after a successful upload in
        // onUploadImageSuccess.
        ivThirdCard.setVisibility(View.GONE);// 默认隐藏是上传后显示
        ivThirdCard.setOnClickListener(this);
        thirdCardLayout = this.findViewById(R.id.layout_third_card);
        thirdCardLayout.setVisibility(View.VISIBLE);
        btnUploadCard = this.findViewById(R.id.btn_third_upload_card);
        btnUploadCard.setOnClickListener(this);
        tvFirstUploadCardTip = this.findViewById(R.id.tv_third_upload_card_tip);
        tvFirstUploadCardTip.setHint(R.string.tv_upload_id_card_tip);
        // 人像
        thirdFaceLayout = this.findViewById(R.id.layout_third_face);
        thirdFaceLayout.setVisibility(View.VISIBLE);
        btnUploadFace = this.findViewById(R.id.btn_third_upload_face);
        btnUploadFace.setOnClickListener(this);
        tvThirdUploadFaceTip = this.findViewById(R.id.tv_third_upload_face_tip);
        ivThirdFace = this.findViewById(R.id.iv_third_face);
        ivThirdFace.setOnClickListener(this);
        ivThirdFace.setVisibility(View.GONE);
        // 姓名、身份证号、民族、出生日期、住址
        etName = this.findViewById(R.id.et_third_name);
        etCitizenIdNumber = this.findViewById(R.id.et_third_citizen_id_number);
        etNation = this.findViewById(R.id.et_third_nation);
        tvBirth = this.findViewById(R.id.tv_third_birth);
        tvBirth.setOnClickListener(this);
        etAddress = this.findViewById(R.id.et_third_address);
        btnThirdSubmit = this.findViewById(R.id.btn_submit);
        btnThirdSubmit.setOnClickListener(this);

        loadingDialog = new LoadingDialog();

        // 添加证件类型的选择
        tabCardType = this.findViewById(R.id.tab_third_card_type);
        tabCardType.setTabData(tabCardTypeTitles);
        // getTabCount() - 1 is 1 with two titles, which selects the ID-card tab.
        tabCardType.setCurrentTab(tabCardType.getTabCount() - 1);// 默认选择--身份证
        tabCardType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the hint text changes here; the certificate type itself is read from the
                // selected tab at submit time.
                switch (position) {
                    case 0:// 其它证件类型：99
                        tvFirstUploadCardTip.setText(R.string.tv_upload_other_card_tip);
                        break;
                    case 1:// 身份证：11
                        tvFirstUploadCardTip.setText(R.string.tv_upload_id_card_tip);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // 步骤tab只能点击已执行的，不能点击下一个
        tabSteps.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // 只能点击已经执行的step
                if (position > CURRENT_STEP) {
                    tabSteps.setCurrentTab(CURRENT_STEP);
                } else {
                    showStepView(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // CURRENT_STEP is 0 here, so this syncs the tab highlight with the first layout.
        showStepView(CURRENT_STEP);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is created here, not in initView, so every click path and callback in this
        // class relies on initData having run.
        mPresenter = new MemberAddPresenter((App) getApplication(), this);

        ColorStateList colorStateList = getResources().getColorStateList(R.color.color_btn_primary);
        // The countdown spans 59 * 1000 ms in 1000 ms ticks on the get-code button, with the
        // button's current label and the two colours passed in.
        countdownUtils = new CountdownUtils(btnGetCode, btnGetCode.getText().toString(),
                colorStateList,
                ContextCompat.getColor(this, R.color.color_font_gray),
                59 * 1000L, 1000L);

        // 日期选择
        calendar = Calendar.getInstance();

        // 根据身份证号码自动填写出生日期
        mRxManager.add(RxTextView.textChanges(etCitizenIdNumber)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        return charSequence.toString().trim().length() > 14;
                    }
                })
                .as(bindAutoDispose())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        tvBirth.setText(IDCardUtils.getBirth(charSequence.toString()));
                    }
                })
        );

        // 百度OCR -- 初始化识别证书
        initLicense();
    }

    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            mTabEntities.add(new TabEntity(tabTitle));
        }
        return mTabEntities;
    }

    /**
     * 显示对应步骤的步骤图
     */
    private void showStepView(int step) {
        // The assignment inside the call updates CURRENT_STEP and the tab highlight together, so
        // every step change goes through this method.
        tabSteps.setCurrentTab(CURRENT_STEP = step);
        firstStep.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        secondStep.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        thirdStep.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_first_get_code:// 验证码
                if (!RegexUtils.isMobile(getMobile())) {
                    showErrMsg(mContext.getString(R.string.msg_err_phone));
                    return;
                }
                // Re-enabling is left to countdownUtils: the presenter's success callback starts
                // the countdown and the failure callback calls onFinish.
                btnGetCode.setEnabled(false);// 先禁用按钮，防止重复点击
                // The scene string "app_register_sms" must match the one used by
                // checkVerificationCode in the next case.
                mPresenter.getVerificationCode(getMobile(), "app_register_sms");
                break;
            case R.id.btn_first_next:// 下一步
                if (!RegexUtils.isMobile(getMobile())) {
                    showErrMsg(mContext.getString(R.string.msg_err_phone));
                    return;
                }
                if (StringUtils.isBlank(getVCode())) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_code));
                    return;
                }
                // The step advances only in onCheckVerificationCodeSuccess, not here, so a wrong
                // code keeps the user on step 0.
                mPresenter.checkVerificationCode(getMobile(), "app_register_sms", getVCode());
                break;
            case R.id.btn_second_next:// 下一步
                // Both checks are needed: the field is null before any tap, and the item's
                // isSelected flag may be false even after a tap.
                if (selectedRelationship == null || !selectedRelationship.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_please_house_type));
                    return;
                }
                // Moves from step 1 to step 2.
                showStepView(++CURRENT_STEP);
                break;
            case R.id.btn_third_upload_face:// 上传人像
            case R.id.iv_third_face:// 点击预览上传的人像
                if (uploadFaceDialog == null) {
                    uploadFaceDialog = UploadFaceDialog.newInstance(this);
                }
                // The tag is the face request code; the face dialog's confirm leads to
                // onUploadFaceEnsure.
                uploadFaceDialog.show(getSupportFragmentManager(), String.valueOf(REQUEST_CODE_CHOOSE_FACE));
                break;
            case R.id.btn_third_upload_card:// 点击上传证件照
            case R.id.iv_third_card:
                // ID cards go through the card dialog tagged REQUEST_CODE_CHOOSE_ID, which
                // onUploadCardEnsure checks before opening the OCR camera. Other certificates open
                // the photo picker directly.
                if (tabCardType.getCurrentTab() == 1) {// 身份证
                    if (uploadCardDialog == null) {
                        uploadCardDialog = UploadCardDialog.newInstance(this);
                    }
                    uploadCardDialog.show(getSupportFragmentManager(), String.valueOf(REQUEST_CODE_CHOOSE_ID));
                } else {
                    choosePhoto(REQUEST_CODE_CHOOSE_OTHER_CARD, 1, false, true);
                }
                break;
            case R.id.tv_second_expiry_date:// 选择过期时间
                // The picker is built once, with the calendar's date at that moment, so later
                // openings do not reset its start date.
                if (datePickerDialog == null) {
                    datePickerDialog = DatePickerDialog.newInstance(
                            this,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    );
                    datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
                // The show tag routes the chosen date in onDateSet.
                datePickerDialog.show(getFragmentManager(), "EXPIRY_DATE");
                break;
            case R.id.tv_third_birth:// 第三步--选择出生日期
                if (datePickerDialog == null) {
                    datePickerDialog = DatePickerDialog.newInstance(
                            this,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    );
                    datePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
                datePickerDialog.show(getFragmentManager(), "BIRTH");
                break;
            case R.id.btn_submit:
                // 保存
                if (tabCardType.getCurrentTab() == 0) {// 其它证件类型
                    PARAM_CERT_TYPE = "99";
                } else {// 身份证
                    PARAM_CERT_TYPE = "11";
                }
                if (!selectedRelationship.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_relationship));
                    break;
                }
                if (StringUtils.isBlank(PARAM_FACE_UUID)) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_face));
                    break;
                }
                if (StringUtils.isBlank(PARAM_CERT_PHOTO1_UUID)) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_card));
                    break;
                }
                if (StringUtils.isBlank(getCitizenIdNumber())) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_card_number));
                    break;
                }
                if (tabCardType.getCurrentTab() == 1) {// 身份证
                    if (!IDCardUtils.isIDCard(getCitizenIdNumber())) {
                        showErrMsg(mContext.getString(R.string.msg_err_citizen_id_number));
                        break;
                    }
                }
                if (StringUtils.isBlank(getName())) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_name));
                    break;
                }
                // The house ID and house type come from the cached current address, not from this
                // screen.
                UserAddress userAddress = CurrentUserAddressCache.getCurrentUserAddress();
                if (userAddress == null) {
                    showErrMsg(mContext.getString(R.string.msg_err_cache));
                    break;
                }
                // Gender is derived from the certificate number by IDCardUtils.getGender, not
                // entered by the user.
                mPresenter.postUserAuth(
                        PARAM_TOKEN, getMobile(),// 验证码 token，手机号码
                        String.valueOf(userAddress.getId()), userAddress.getType(),// 房屋ID，房屋类型
                        selectedRelationship.id,// 关系ID：300 租客
                        PARAM_FACE_UUID, PARAM_CERT_PHOTO1_UUID,// 人像UUID，证件照UUID
                        PARAM_CERT_TYPE, getCitizenIdNumber(), getName(),// 证件类型，身份证号，名字
                        getBirth(), getEthnicity(), getResidentialAddress(), getGender(),// 出生日期，民族，住址，性别
                        PARAM_EXPIRY_DATE, null// 租期到期时间，最后一个参数不填
                );
                break;
            default:
                break;
        }
    }

    private String getMobile() {
        return StringUtils.trim(etPhone.getText().toString());
    }

    private String getVCode() {
        return StringUtils.trim(etVCode.getText().toString());
    }

    private String getCitizenIdNumber() {
        return StringUtils.trim(etCitizenIdNumber.getText().toString());
    }

    private String getName() {
        return StringUtils.trim(etName.getText().toString());
    }

    private String getBirth() {
        return StringUtils.trim(tvBirth.getText().toString());
    }

    private String getEthnicity() {
        return StringUtils.trim(etNation.getText().toString());
    }

    private String getResidentialAddress() {
        return StringUtils.trim(etAddress.getText().toString());
    }

    private String getGender() {
        return IDCardUtils.getGender(getCitizenIdNumber());
    }

    @Override
    public void onGetVerificationCodeSuccess() {
        // Starts the countdown only once the server accepts the request, so the code can be
        // requested again immediately after a failure.
        countdownUtils.start();
    }

    @Override
    public void onGetVerificationCodeFailed() {
        countdownUtils.onFinish();
    }

    @Override
    public void onCheckVerificationCodeSuccess(String token) {
        // The token is stored before the step advances because postUserAuth needs it in step 2.
        PARAM_TOKEN = token;
        showStepView(++CURRENT_STEP);
        // Relationships are loaded only after a successful code check; step 1 shows the loading
        // state until then.
        mPresenter.selectRelationship();
    }

    @Override
    public void onSelectRelationshipFailed() {
        // Clearing the selection here and in showRelationship means a choice never outlives the
        // list it came from.
        selectedRelationship = null;
        relationshipView.showError();
    }

    @Override
    public void showRelationship(List<Relationship> relationship) {
        selectedRelationship = null;
        relationshipView.showContent();
        relationTagAdapter.setData(relationship);
    }

    @Override
    public <T> void compressImageFailed(Throwable throwable, int requestCode, List<T> data) {
        // Dismisses the upload loading dialog that onActivityResult opened.
        loadingDialog.dismiss();
        showErrMsg(mContext.getString(R.string.msg_err_upload_img_failed));
        L.e(throwable, "压缩图片失败");
    }

    @Override
    public <T> void compressImageComplete(List<File> images, int requestCode, List<T> data) {
        // images:压缩后的图片，requestCode:请求代码
        String type = "";
        if (requestCode == REQUEST_CODE_CHOOSE_ID) {
            type = "1";// 身份证
        } else if (requestCode == REQUEST_CODE_CHOOSE_OTHER_CARD) {
            type = "3";// 其他证件
        }
        // Only the first compressed file is uploaded; every picker call in this class asks for a
        // single image.
        mPresenter.postImg(images.get(0), type, data);
    }

    @Override
    public void onUploadImageSuccess(PostImgResp postImgResp, File file, String type) {
        loadingDialog.dismiss();
        // Trace: a face pick arrives with an empty type, so the face branch runs; an ID upload
        // arrives with type "1", so the card branch runs.
        if (StringUtils.isBlank(type)) {// 上传人像
            thirdFaceLayout.setVisibility(View.GONE);
            ivThirdFace.setVisibility(View.VISIBLE);
            GlideUtils.displayCenterCrop(mContext, ivThirdFace, file);
            PARAM_FACE_UUID = postImgResp.getUuid();
        } else {// 上传证件照
            thirdCardLayout.setVisibility(View.GONE);
            ivThirdCard.setVisibility(View.VISIBLE);
            GlideUtils.displayCenterCrop(mContext, ivThirdCard, file);
            PARAM_CERT_PHOTO1_UUID = postImgResp.getUuid();
        }

        // Only non-blank recognised values overwrite the form, so anything the response leaves
        // blank does not clear the user's input.
        if (StringUtils.isNotBlank(postImgResp.getName())) {
            etName.setText(postImgResp.getName());
        }
        if (StringUtils.isNotBlank(postImgResp.getCitizenIdNumber())) {
            etCitizenIdNumber.setText(postImgResp.getCitizenIdNumber());
        }
        if (StringUtils.isNotBlank(postImgResp.getEthnicity())) {
            etNation.setText(postImgResp.getEthnicity());
        }
        if (StringUtils.isNotBlank(postImgResp.getDayOfBirth())) {
            tvBirth.setText(postImgResp.getDayOfBirth());
        }
        if (StringUtils.isNotBlank(postImgResp.getResidentialAddress())) {
            etAddress.setText(postImgResp.getResidentialAddress());
        }
    }

    @Override
    public void onPostImgFailure() {
        loadingDialog.dismiss();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // calendar.set keeps the calendar's time of day, so the expiry millis carry the clock time
        // from when the calendar was created or last set.
        calendar.set(year, monthOfYear, dayOfMonth);
        if ("EXPIRY_DATE".equals(view.getTag())) {
            // monthOfYear is zero-based, so picking the third month on day 5 of year Y shows
            // "Y-03-05".
            tvExpiryDate.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            PARAM_EXPIRY_DATE = String.valueOf(calendar.getTime().getTime());
        } else if ("BIRTH".equals(view.getTag())) {
            // Birth uses the compact yyyyMMdd form, for example "Y0305" for the fifth day of the
            // third month.
            tvBirth.setText(String.format("%d%02d%02d", year, monthOfYear + 1, dayOfMonth));
        }
    }

    @Override
    public void onItemClick(View view, Relationship item, int position) {
        selectedRelationship = item;
        // Relationship id "300" or the text 租户 marks a tenant; only then is the lease expiry row
        // shown.
        if (item.id.equals("300") || item.text.equals("租户")) {
            layoutExpiryDate.setVisibility(View.VISIBLE);
        } else {
            layoutExpiryDate.setVisibility(View.GONE);
        }
    }

    /**
     * 上传人像
     */
    @Override
    public void onUploadFaceEnsure(UploadFaceDialog dialog) {
        dialog.dismiss();
        // The face photo always goes through the photo picker, never through the OCR camera.
        choosePhoto(REQUEST_CODE_CHOOSE_FACE, 1, false, true);
    }

    /**
     * 上传证件--拍摄照片或从相册选择
     */
    @Override
    public void onUploadCardEnsure(UploadCardDialog dialog) {
        dialog.dismiss();
        // The tag set in onClick tells an ID-card request, which opens the Baidu camera, apart
        // from a plain picker request.
        if (String.valueOf(REQUEST_CODE_CHOOSE_ID).equals(dialog.getTag())) {
            Intent intent = new Intent(MemberAddActivity.this, CameraActivity.class);
            // The camera writes to this file, and onActivityResult reads the photo back from the
            // same getSaveFile() path rather than from the result intent.
            intent.putExtra("outputFilePath", getSaveFile().getAbsolutePath());
            intent.putExtra("nativeEnable", true);
            intent.putExtra("nativeEnableManual", true);
            //开启相册
            intent.putExtra("showAlbum", true);
            // The SDK returns this content type in the result, where it selects the front-side OCR
            // branch.
            intent.putExtra("contentType", "IDCardFront");
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_ID);
        } else {
            choosePhoto(REQUEST_CODE_CHOOSE_OTHER_CARD, 1, false, true);
        }
    }


    /**
     * 处理百度sdk拍摄或从相册选择的照片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick usually returns no intent, and the branches below need its extras or
        // paths.
        if (data == null) {
            return;
        }

        final String[] filePath = {""};
        List<String> images = new ArrayList<>();
        // The ID-card path must pass OCR before compression. Other-certificate and face photos go
        // straight to compression in the last branch.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_ID) {
            // 身份证正面
            String type = data.getStringExtra("contentType");
            filePath[0] = getSaveFile().getAbsolutePath();
            images.add(filePath[0]);
            if (!TextUtils.isEmpty(type)) {
                if ("IDCardFront".equals(type)) {
                    // isAdded stops the same DialogFragment from being shown twice, which would
                    // throw.
                    if (!loadingDialog.isAdded()) {
                        loadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
                                .show(getSupportFragmentManager(), String.valueOf(requestCode));
                    }
                    // Compression and upload start only after a successful OCR with more than
                    // five fields.
                    recognizeIDCard("front", filePath[0], new OnResultListener<IDCardResult>() {
                        @Override
                        public void onResult(IDCardResult result) {
                            if (result != null) {
                                L.i(result.toString());
                                int count = result.getWordsResultNumber();
                                // Fewer than six recognised fields is treated as a failed
                                // front-side scan and nothing is uploaded.
                                if (count > 5) {
                                    if (!loadingDialog.isAdded()) {
                                        loadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
                                                .show(getSupportFragmentManager(), String.valueOf(requestCode));
                                    }
                                    mPresenter.compressImage(requestCode, images, false);
                                } else {
                                    loadingDialog.dismiss();
                                    showErrMsg(getString(R.string.msg_ocr_err_id_card));
                                }
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            // An OCR error only closes the loading dialog and logs; the user gets
                            // no message and nothing is uploaded.
                            loadingDialog.dismiss();
                            L.e(error.getMessage());
                        }
                    });
                } else if ("IDCardBack".equals(type)) {
                    // Back-side results are only logged; nothing is uploaded or filled in from
                    // them.
                    recognizeIDCard("back", filePath[0], new OnResultListener<IDCardResult>() {
                        @Override
                        public void onResult(IDCardResult result) {
                            if (result != null) {
                                L.i(result.toString());
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            L.e(error.getMessage());
                        }
                    });
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (
                requestCode == REQUEST_CODE_CHOOSE_OTHER_CARD
                        || requestCode == REQUEST_CODE_CHOOSE_FACE)) {
            if (!loadingDialog.isAdded()) {
                loadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
                        .show(getSupportFragmentManager(), String.valueOf(requestCode));
            }
            // Matisse.obtainPathResult supplies the selected file paths; compressImageComplete
            // later picks the upload type from the request code.
            mPresenter.compressImage(requestCode, Matisse.obtainPathResult(data), true);
        }
    }

    @Override
    public void postUserAuthSuccess(Map<String, Object> customData) {
        // postUserAuth answers with the raw envelope: status 0 closes the screen, anything
        // else shows the server's message.
        HttpResult result = HttpUtil.getResul(customData);
        if (result.getStatus() == 0) {
            showToastMsg(R.string.msg_submit_success);
            finish();
        } else {
            showErrMsg(result.getMessage());
        }
    }
}
