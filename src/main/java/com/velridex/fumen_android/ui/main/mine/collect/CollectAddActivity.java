/*
 * Runs a three-step resident registration form: phone verification, then member type with
 * community and house selection, then identity details with face and certificate photos.
 * CURRENT_STEP controls which step view is visible; step tabs can only move back, and the per-step
 * buttons or presenter callbacks move forward. The activity gathers input and sends requests to
 * CollectAddPresenter, which answers through the CollectAddContract.View callbacks here:
 * relationships, address and house levels, image compression and upload results, and the final
 * submit response. Photos go from camera or picker to onActivityResult, then compressImage, then
 * compressImageComplete, postImg and onUploadImageSuccess, which stores the returned uuids that
 * the submit later sends. An optional QrHouseResp extra prefills the community and house tree.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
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
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.ui.aip.SecondaryOcrActivity;
import com.velridex.fumen_android.util.HttpUtil;
import com.velridex.fumen_android.widget.adapter.RelationshipAdapter;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;
import com.velridex.fumen_android.widget.bean.Relationship;
import com.velridex.fumen_android.widget.dialog.HouseSelectDialog;
import com.velridex.fumen_android.widget.dialog.UploadCardDialog;
import com.velridex.fumen_android.widget.dialog.UploadFaceDialog;
import com.velridex.library.util.CountdownUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.IDCardUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.RegexUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.MultipleStatusView;
import com.velridex.widget.addr.bean.AddressItem;
import com.velridex.widget.addr.dialog.AddressSelectDialog;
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
 * @desc 住户添加
 */
public class CollectAddActivity extends SecondaryOcrActivity<CollectAddPresenter>
        implements CollectAddContract.View, View.OnClickListener, RelationshipAdapter.OnItemClickListener,
        DatePickerDialog.OnDateSetListener, AddressSelectDialog.OnAddressSelectedListener,
        HouseSelectDialog.OnHouseSelectListener, UploadCardDialog.OnEnsureListener,
        UploadFaceDialog.OnEnsureListener {

    /**
     * Bundle key for an optional serialized QrHouseResp; getBundleExtras reads it and loadQRData
     * uses it to prefill step two.
     */
    public static final String BUNDLE_QR_COLLECT = "BUNDLE_QR_COLLECT";

    /**
     * Step indicator whose three tabs are built from mTabStepTitles; its index always mirrors
     * CURRENT_STEP through showStepView.
     */
    private CommonTabLayout mTabStep;
    private String[] mTabStepTitles = {"01.验证手机", "02.成员类型", "03.身份验证"};
    /**
     * Certificate type selector for step three; indexes 0, 1 and 2 follow mTabCardTypeTitles, and
     * the last index is the ID card case checked by several branches.
     */
    private SegmentTabLayout mTabThirdCardType;
    private String[] mTabCardTypeTitles = {"无证件", "其他证件", "身份证"};

    private View mFirstStepView, mSecondStepView, mThirdStepView;

    private AppCompatEditText mEtFirstPhone, mEtFirstVCode;
    private AppCompatTextView mBtnFirstGetCode, mTvSkipPhoneValid;
    private CountdownUtils mCountdown;
    private AppCompatButton mBtnFirstNext;

    private MultipleStatusView mStatusViewRelationship;
    private RecyclerView mRecyclerViewRelationship;
    private RelationshipAdapter mRelationshipTagAdapter;
    /**
     * Relationship tag picked in step two; null until a tag is clicked and reset to null whenever
     * the relationship list reloads or fails.
     */
    private Relationship mSelectedRelationship;
    private LinearLayoutCompat mLayoutSecondExpiryDate;
    private AppCompatTextView mTvSecondExpiryDate, mTvSecondAddress, mTvSecondHouse, mTvSecondHouseHint;
    private AppCompatButton mBtnSecondNext;
    private AppCompatImageButton mBtnThirdUploadCard, mBtnThirdUploadFace;
    private AppCompatTextView mTvThirdUploadCardTip, mTvThirdUploadFaceTip, mTvTipCardNumber;
    private AppCompatImageView mIvThirdFace, mIvThirdCard;
    private LinearLayoutCompat mLayoutThirdCard, mLayoutThirdFace;
    private AppCompatEditText mEtThirdName, mEtThirdCitizenIDNumber, mEtThirdCard,
            mEtThirdNation, mEtThirdAddress;
    private AppCompatTextView mTvThirdBirth;
    private AppCompatButton mBtnSubmit;

    private DatePickerDialog mDatePickerDialog;
    private Calendar mCalendar;
    private LoadingDialog mLoadingDialog;

    private AddressSelectDialog mAddressDialog;
    private HouseSelectDialog mHouseDialog;
    private UploadCardDialog mUploadIDDialog;
    private UploadFaceDialog mUploadFaceDialog;

    /**
     * Prefill data from the bundle; null when the screen opens without it, and loadQRData then
     * does nothing.
     */
    private QrHouseResp mQrHouse;

    /**
     * Community chosen either from the QR prefill or from the address dialog; its id is sent with
     * each house-level lookup.
     */
    private AddressItem mAddressItem;   // 小区

    private HouseSelectItem mNewHouseItem;
    /**
     * Final house leaf; set only when the house dialog reaches a leaf with no further levels, and
     * cleared whenever the address or a parent level changes. Its id is split on ':' at submit.
     */
    private HouseSelectItem mLastHouseItem;  // 楼号 / 户室

    /**
     * True right after a new house tree is loaded; it is OR-ed into the changed flag of the next
     * house selection, then reset by setHouseDialogNextData.
     */
    private boolean isAddressChanged = false;

    /**
     * Index of the furthest reachable step (0 to 2); tab clicks beyond it are refused, and forward
     * moves pre-increment it.
     */
    private int CURRENT_STEP = 0;
    /**
     * Token from a successful code check, passed to postUserAuth; the skip link leaves it null.
     */
    private String PARAM_TOKEN = "";
    /**
     * Expiry date in epoch milliseconds as a string, set only by the EXPIRY_DATE date picker;
     * stays empty otherwise.
     */
    private String PARAM_EXPIRY_DATE = "";
    /**
     * Upload uuids from onUploadImageSuccess; the face uuid is always required at submit, the
     * certificate uuid only when a certificate type other than none is selected.
     */
    private String PARAM_FACE_UUID = "", PARAM_CERT_PHOTO1_UUID = "";
    private String PARAM_CERT_TYPE = "11";  // 证件类型 11 身份证 / 99 其他

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        mQrHouse = (QrHouseResp) bundle.getSerializable(BUNDLE_QR_COLLECT);
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_collect_add);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_add;
    }

    @Override
    protected void initView() {
        super.initView();

        mTabStep = findViewById(R.id.layout_tab);
        mTabStep.setTabData(setTabEntities());

        mFirstStepView = findViewById(R.id.layout_first);
        mSecondStepView = findViewById(R.id.layout_second);
        mThirdStepView = findViewById(R.id.layout_third);
        mFirstStepView.setVisibility(View.VISIBLE);
        mSecondStepView.setVisibility(View.GONE);
        mThirdStepView.setVisibility(View.GONE);

        mEtFirstPhone = findViewById(R.id.et_first_phone);
        mBtnFirstGetCode = findViewById(R.id.btn_first_get_code);
        mEtFirstVCode = findViewById(R.id.et_first_vcode);
        mBtnFirstNext = findViewById(R.id.btn_first_next);
        mBtnFirstGetCode.setOnClickListener(this);
        mBtnFirstNext.setOnClickListener(this);
        mTvSkipPhoneValid = findViewById(R.id.tv_skip_phone_valid);
        mTvSkipPhoneValid.setOnClickListener(this);

        mStatusViewRelationship = findViewById(R.id.msv_second_relationship);
        // Shows loading until showRelationship or onSelectRelationshipFailed swaps the state after
        // the presenter's request in initData.
        mStatusViewRelationship.showLoading();
        mRecyclerViewRelationship = findViewById(R.id.recycler_view);
        mRelationshipTagAdapter = new RelationshipAdapter(this);
        mRelationshipTagAdapter.setOnItemClickListener(this);
        ChipsLayoutManager manager = ChipsLayoutManager
                .newBuilder(mContext).setOrientation(1).build();
        mRecyclerViewRelationship.setLayoutManager(manager);
        mRecyclerViewRelationship.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.layout_margin_8dp),
                getResources().getDimensionPixelOffset(R.dimen.layout_margin_8dp)));
        mRecyclerViewRelationship.setAdapter(mRelationshipTagAdapter);
        mLayoutSecondExpiryDate = findViewById(R.id.layout_second_expiry_date);
        mLayoutSecondExpiryDate.setVisibility(View.GONE);
        mTvSecondExpiryDate = findViewById(R.id.tv_second_expiry_date);
        mTvSecondExpiryDate.setOnClickListener(this);
        mTvSecondAddress = findViewById(R.id.tv_second_address);
        mTvSecondAddress.setOnClickListener(this);
        mTvSecondHouse = findViewById(R.id.tv_second_house);
        mTvSecondHouse.setOnClickListener(this);
        mTvSecondHouseHint = findViewById(R.id.tv_second_house_hint);
        mTvSecondHouseHint.setVisibility(View.GONE);
        mBtnSecondNext = findViewById(R.id.btn_second_next);
        mBtnSecondNext.setOnClickListener(this);
        mAddressDialog = new AddressSelectDialog(this);
        mAddressDialog.setOnAddressSelectedListener(this);
        mHouseDialog = new HouseSelectDialog(this);
        mHouseDialog.setOnHouseSelectListener(this);

        mIvThirdCard = findViewById(R.id.iv_third_card);
        mIvThirdCard.setVisibility(View.GONE);
        mIvThirdCard.setOnClickListener(this);
        mLayoutThirdCard = findViewById(R.id.layout_third_card);
        mLayoutThirdCard.setVisibility(View.VISIBLE);
        mBtnThirdUploadCard = findViewById(R.id.btn_third_upload_card);
        mBtnThirdUploadCard.setVisibility(View.VISIBLE);
        mBtnThirdUploadCard.setOnClickListener(this);
        mTvThirdUploadCardTip = findViewById(R.id.tv_third_upload_card_tip);
        mTvThirdUploadCardTip.setVisibility(View.VISIBLE);
        mTvThirdUploadCardTip.setHint(R.string.tv_upload_id_card_tip);

        mLayoutThirdFace = findViewById(R.id.layout_third_face);
        mLayoutThirdFace.setVisibility(View.VISIBLE);
        mBtnThirdUploadFace = findViewById(R.id.btn_third_upload_face);
        mBtnThirdUploadFace.setOnClickListener(this);
        mBtnThirdUploadFace.setVisibility(View.VISIBLE);
        mTvThirdUploadFaceTip = findViewById(R.id.tv_third_upload_face_tip);
        mTvThirdUploadFaceTip.setVisibility(View.VISIBLE);
        mIvThirdFace = findViewById(R.id.iv_third_face);
        mIvThirdFace.setOnClickListener(this);
        mIvThirdFace.setVisibility(View.GONE);

        mEtThirdName = findViewById(R.id.et_third_name);
        mTvTipCardNumber = findViewById(R.id.tv_tip_card_number);
        mEtThirdCitizenIDNumber = findViewById(R.id.et_third_citizen_id_number);
        mEtThirdNation = findViewById(R.id.et_third_nation);
        mTvThirdBirth = findViewById(R.id.tv_third_birth);
        mTvThirdBirth.setOnClickListener(this);
        mEtThirdAddress = findViewById(R.id.et_third_address);
        mEtThirdCard = findViewById(R.id.et_third_card);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mLoadingDialog = new LoadingDialog();

        mTabThirdCardType = findViewById(R.id.tab_third_card_type);
        mTabThirdCardType.setTabData(mTabCardTypeTitles);
        // Selecting getTabCount() - 1 makes the ID card the default, so submit uses type "11"
        // unless the user changes tabs.
        mTabThirdCardType.setCurrentTab(mTabThirdCardType.getTabCount() - 1);
        mTabThirdCardType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only adjusts labels and the photo area; for position 0 the card upload area is
                // hidden, though any certificate uuid already uploaded is kept in
                // PARAM_CERT_PHOTO1_UUID.
                switch (position) {
                    case 0:
                        // 无证件
                        mLayoutThirdCard.setVisibility(View.GONE);
                        mTvTipCardNumber.setText(R.string.form_tip_card_number);
                        mEtThirdCitizenIDNumber.setHint(R.string.form_hint_require_card_number);
                        break;
                    case 1:
                        // 其他证件
                        mLayoutThirdCard.setVisibility(View.VISIBLE);
                        mTvThirdUploadCardTip.setText(R.string.tv_upload_other_card_tip);
                        mTvTipCardNumber.setText(R.string.form_tip_card_number);
                        mEtThirdCitizenIDNumber.setHint(R.string.form_hint_require_card_number);
                        break;
                    case 2:
                        // 身份证
                        mLayoutThirdCard.setVisibility(View.VISIBLE);
                        mTvThirdUploadCardTip.setText(R.string.tv_upload_id_card_tip);
                        mTvTipCardNumber.setText(R.string.form_tip_id_card_number);
                        mEtThirdCitizenIDNumber.setHint(R.string.form_hint_require_id_number);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mTabStep.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving forward by tab is blocked by snapping back to CURRENT_STEP; tapping an
                // earlier tab goes through showStepView, which lowers CURRENT_STEP, so the user
                // must pass the step buttons again to advance.
                if (position > CURRENT_STEP) {
                    // 重置到当前步骤
                    mTabStep.setCurrentTab(CURRENT_STEP);
                    return;
                }
                showStepView(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        showStepView(CURRENT_STEP);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new CollectAddPresenter((App) getApplication(), this);

        final ColorStateList blueStateList = getResources().getColorStateList(R.color.color_btn_primary);
        // The countdown is given the button, its current label, the blue state colours, a gray
        // colour, a 59000 ms total and a 1000 ms step; it is started only when the code request
        // succeeds.
        mCountdown = new CountdownUtils(mBtnFirstGetCode, mBtnFirstGetCode.getText().toString(),
                blueStateList, ContextCompat.getColor(this, R.color.color_font_gray),
                59000L, 1000L);

        mCalendar = Calendar.getInstance();

        // 获取关系
        mPresenter.selectRelationship();
        // 获取地址
        mPresenter.selectAddress();

        // 输入身份证自动获取生日
        mRxManager.add(RxTextView
                .textChanges(mEtThirdCitizenIDNumber)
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
                        mTvThirdBirth.setText(IDCardUtils.getBirth(charSequence.toString()));
                    }
                }));

        loadQRData();
        initLicense();
    }

    private void loadQRData() {
        // Without QR data step two starts empty and the community must come from the address
        // dialog.
        if (mQrHouse == null) {
            return;
        }

        mTvSecondAddress.setText(mQrHouse.getName());
        mTvSecondHouse.setText("");
        // The hint shows the complex name followed by the building name from the QR data, while
        // the house text is cleared until a leaf is picked.
        mTvSecondHouseHint.setText(mQrHouse.getAmComplexName() + mQrHouse.getAmBuildingName());
        mTvSecondHouseHint.setVisibility(View.VISIBLE);

        // 小区
        mAddressItem = new AddressItem(mQrHouse.getId(), mQrHouse.getName(), true, true);

        // 楼号 / 户室
        mLastHouseItem = null;
        // Marks the tree as freshly loaded so the first onHouseSelected reports a change even if
        // the dialog's own flag is false.
        isAddressChanged = true;

        List<HouseSelectItem> houses = new ArrayList<>();
        // A null or empty house tree gives the dialog an empty list rather than skipping setData.
        if (mQrHouse.getHouseTree() != null && !mQrHouse.getHouseTree().isEmpty()) {
            for (Tree tree : mQrHouse.getHouseTree()) {
                HouseSelectItem houseSelectItem = new HouseSelectItem(tree.getId(), tree.getText(), tree.isLeaf());
                houses.add(houseSelectItem);
            }
        }
        mHouseDialog.setData(houses);
        mHouseDialog.setTitle(getString(R.string.title_please_select_house));
        // The modify button reloads the house tree for the current community through selectHouse,
        // whose result arrives in setHouseDialogData and replaces the QR tree.
        mHouseDialog.setOnHouseSelectActionListener(getString(R.string.btn_modify), new HouseSelectDialog.OnHouseSelectActionListener() {
            @Override
            public void onHouseActionClick(View btn) {
                if (mAddressItem != null && mAddressItem.isSelected) {
                    // 传小区
                    mPresenter.selectHouse(mAddressItem, "");
                } else {
                    showErrMsg(getString(R.string.form_hint_please_select_city));
                }
            }
        });
    }

    private ArrayList<CustomTabEntity> setTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTabStepTitles) {
            tabEntities.add(new TabEntity(title));
        }
        return tabEntities;
    }

    private void showStepView(int position) {
        // Sets the step counter as well as the views, so this is the single place where
        // CURRENT_STEP and the visible step stay in sync.
        CURRENT_STEP = position;
        mTabStep.setCurrentTab(position);
        mFirstStepView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mSecondStepView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        mThirdStepView.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is disabled before the request; onGetVerificationCodeSuccess starts the
            // countdown and onGetVerificationCodeFailed calls the countdown's onFinish instead.
            case R.id.btn_first_get_code:
                if (!RegexUtils.isMobile(getMobile())) {
                    showErrMsg(mContext.getString(R.string.msg_err_phone));
                    return;
                }

                mBtnFirstGetCode.setEnabled(false);
                mPresenter.getVerificationCode(getMobile(), "app_register_sms");
                break;
            case R.id.btn_first_next:
                if (!RegexUtils.isMobile(getMobile())) {
                    showErrMsg(mContext.getString(R.string.msg_err_phone));
                    return;
                }

                if (StringUtils.isBlank(getVCode())) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_code));
                    return;
                }

                // Does not advance by itself; the step changes only when the presenter calls
                // onCheckVerificationCodeSuccess.
                mPresenter.checkVerificationCode(getMobile(), "app_register_sms", getVCode());
                break;
            case R.id.btn_second_next:
                // All three step-two checks must pass in order: relationship tag, community, then
                // a house leaf; the first failing one shows its message.
                if (mSelectedRelationship == null || !mSelectedRelationship.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_please_house_type));
                    return;
                }

                if (mAddressItem == null || !mAddressItem.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_please_choose_city));
                    return;
                }

                if (mLastHouseItem == null || !mLastHouseItem.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_please_address));
                    return;
                }

                // Pre-increment moves from step 1 to step 2 before the view switch.
                showStepView(++CURRENT_STEP);
                break;
            case R.id.btn_submit:
                // 提交入住，先进行验证
                if (mTabThirdCardType.getCurrentTab() == mTabThirdCardType.getTabCount() - 1) {
                    // 身份证
                    PARAM_CERT_TYPE = "11";
                } else {
                    // 其他证件
                    PARAM_CERT_TYPE = "99";
                }

                if (!mAddressItem.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_house));
                    return;
                }

                if (!mSelectedRelationship.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_relationship));
                    return;
                }

                if (StringUtils.isBlank(PARAM_FACE_UUID)) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_face));
                    return;
                }

                // A certificate photo is required for tab 1 or 2; tab 0 skips the check.
                if (mTabThirdCardType.getCurrentTab() > 0 && StringUtils.isBlank(PARAM_CERT_PHOTO1_UUID)) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_card));
                    return;
                }

                if (StringUtils.isBlank(getCitizenIdNumber())) {
                    showErrMsg(String.format(getString(R.string.msg_err_empty___), mTvTipCardNumber.getText().toString()));
                    return;
                }

                // The ID number format check runs only for the ID card tab; other types accept any
                // non-blank number.
                if (mTabThirdCardType.getCurrentTab() == mTabThirdCardType.getTabCount() - 1) {
                    // 身份证
                    if (!IDCardUtils.isIDCard(getCitizenIdNumber())) {
                        showErrMsg(mContext.getString(R.string.msg_err_citizen_id_number));
                        return;
                    }
                }

                if (StringUtils.isBlank(getName())) {
                    showErrMsg(mContext.getString(R.string.msg_err_empty_name));
                    return;
                }

                // The card field is optional; only a non-blank value is checked by
                // RegexUtils.isDeviceNumber.
                if (StringUtils.isNotBlank(getCard())) {
                    if (!RegexUtils.isDeviceNumber(getCard())) {
                        showErrMsg(mContext.getString(R.string.msg_err_device_number));
                        return;
                    }
                }

                // The leaf id must contain at least one ':'; the part after the first colon is
                // passed before the part before it, so an id "12:34" sends "34" then "12". The
                // gender argument is derived from the ID number, not from a form field.
                String[] temp = mLastHouseItem.id.split(":");
                mPresenter.postUserAuth(PARAM_TOKEN, getMobile(), temp[1], temp[0], mSelectedRelationship.id,
                        PARAM_FACE_UUID, PARAM_CERT_PHOTO1_UUID, PARAM_CERT_TYPE,
                        getCitizenIdNumber(), getName(), getBirth(), getEthnicity(), getResidentialAddress(),
                        getGender(), PARAM_EXPIRY_DATE, getCard());
                break;
            case R.id.btn_third_upload_card:
            case R.id.iv_third_card:
                // An ID card opens the UploadCardDialog tagged with REQUEST_CODE_CHOOSE_ID, whose
                // confirm launches the OCR camera; other tabs go straight to the single-photo
                // picker.
                if (mTabThirdCardType.getCurrentTab() == mTabThirdCardType.getTabCount() - 1) {
                    // 身份证
                    if (mUploadIDDialog == null) {
                        mUploadIDDialog = UploadCardDialog.newInstance(this);
                    }
                    mUploadIDDialog.show(getSupportFragmentManager(), String.valueOf(REQUEST_CODE_CHOOSE_ID));
                } else {
                    // 其他证件
                    choosePhoto(REQUEST_CODE_CHOOSE_OTHER_CARD, 1, false, true);
                }
                break;
            case R.id.btn_third_upload_face:
            case R.id.iv_third_face:
                if (mUploadFaceDialog == null) {
                    mUploadFaceDialog = UploadFaceDialog.newInstance(this);
                }
                mUploadFaceDialog.show(getSupportFragmentManager(), String.valueOf(REQUEST_CODE_CHOOSE_FACE));
                break;
            case R.id.tv_second_address:
                mAddressDialog.setCancelable(true);
                mAddressDialog.setCanceledOnTouchOutside(false);
                mAddressDialog.show();
                break;
            case R.id.tv_second_expiry_date:
                if (mDatePickerDialog == null) {
                    // One picker instance is shared by the expiry date and birth fields; the tag
                    // given to show tells onDateSet which field to fill.
                    mDatePickerDialog = DatePickerDialog.newInstance(this,
                            mCalendar.get(Calendar.YEAR),
                            mCalendar.get(Calendar.MONTH),
                            mCalendar.get(Calendar.DAY_OF_MONTH));
                    mDatePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
                mDatePickerDialog.show(getFragmentManager(), "EXPIRY_DATE");
                break;
            case R.id.tv_second_house:
                // House levels are looked up per community, so the dialog only opens once a
                // community is selected.
                if (mAddressItem == null || !mAddressItem.isSelected) {
                    showErrMsg(mContext.getString(R.string.msg_err_please_choose_city));
                    return;
                }
                mHouseDialog.setCancelable(true);
                mHouseDialog.setCanceledOnTouchOutside(false);
                mHouseDialog.show();
                break;
            case R.id.tv_skip_phone_valid:
                // Skips phone verification by running the success path with a null token, moving
                // on to step two.
                onCheckVerificationCodeSuccess(null);
                break;
            case R.id.tv_third_birth:
                if (mDatePickerDialog == null) {
                    mDatePickerDialog = DatePickerDialog.newInstance(this,
                            mCalendar.get(Calendar.YEAR),
                            mCalendar.get(Calendar.MONTH),
                            mCalendar.get(Calendar.DAY_OF_MONTH));
                    mDatePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent));
                }
                mDatePickerDialog.show(getFragmentManager(), "BIRTH");
                break;
            default:
                break;
        }
    }

    private String getMobile() {
        return StringUtils.trim(mEtFirstPhone.getText().toString());
    }

    private String getVCode() {
        return StringUtils.trim(mEtFirstVCode.getText().toString());
    }

    private String getCitizenIdNumber() {
        return StringUtils.trim(mEtThirdCitizenIDNumber.getText().toString());
    }

    private String getName() {
        return StringUtils.trim(mEtThirdName.getText().toString());
    }

    private String getCard() {
        return StringUtils.trim(mEtThirdCard.getText().toString());
    }

    private String getBirth() {
        return StringUtils.trim(mTvThirdBirth.getText().toString());
    }

    private String getEthnicity() {
        return StringUtils.trim(mEtThirdNation.getText().toString());
    }

    private String getResidentialAddress() {
        return StringUtils.trim(mEtThirdAddress.getText().toString());
    }

    private String getGender() {
        // Gender is computed by IDCardUtils from whatever is in the number field, even for non-ID
        // certificate types.
        return IDCardUtils.getGender(getCitizenIdNumber());
    }

    @Override
    public void onGetVerificationCodeSuccess() {
        mCountdown.start();
    }

    @Override
    public void onGetVerificationCodeFailed() {
        mCountdown.onFinish();
    }

    @Override
    public void onCheckVerificationCodeSuccess(String token) {
        PARAM_TOKEN = token;
        // Pre-increment moves from step 0 to step 1; it relies on CURRENT_STEP being 0 here.
        showStepView(++CURRENT_STEP);
    }

    @Override
    public void onSelectRelationshipFailed() {
        mSelectedRelationship = null;
        mStatusViewRelationship.showError();
    }

    @Override
    public void showRelationship(List<Relationship> relationships) {
        // The list is replaced, so any earlier tag object no longer matches; clearing the
        // selection makes step two demand a new click.
        mSelectedRelationship = null;
        mStatusViewRelationship.showContent();
        mRelationshipTagAdapter.setData(relationships);
    }

    @Override
    public void postUserAuthSuccess(Map<String, Object> response) {
        // postUserAuth answers with the raw envelope: status 0 closes the screen, anything
        // else shows the server's message.
        HttpResult result = HttpUtil.getResul(response);
        if (result.getStatus() == 0) {
            showToastMsg(R.string.msg_submit_success);
            finish();
        } else {
            showErrMsg(result.getMessage());
        }
    }

    @Override
    public void setAddressDialogData(List<AddressItem> addressItems) {
        mAddressDialog.setData(addressItems);
    }

    @Override
    public void setHouseDialogData(List<HouseSelectItem> data, AddressItem addressItem) {
        mAddressItem = addressItem;
        mLastHouseItem = null;

        mHouseDialog.setData(data);
        isAddressChanged = true;
        mTvSecondHouseHint.setVisibility(View.GONE);
        mHouseDialog.setTitleVisibility(View.GONE);
    }

    @Override
    public void setHouseDialogNextData(List<HouseSelectItem> previewData, List<HouseSelectItem> nextData, HouseSelectItem item,
                                       int currTabIndex, boolean changed) {
        // Clears the fresh-tree flag so later selections report only the dialog's own changed
        // value.
        isAddressChanged = false;
        // An empty next level means the chosen item is the last level; only a leaf is accepted,
        // and the shown house text joins every level's text in previewData order.
        if (nextData == null || nextData.isEmpty()) {
            // 没有更多数据，选中了最后一项
            if (item.isLeaf) {
                mLastHouseItem = item;

                StringBuilder sb = new StringBuilder();
                for (HouseSelectItem houseSelectItem : previewData) {
                    sb.append(houseSelectItem.text);
                }
                mTvSecondHouse.setText(sb.toString());
                // 延迟 100 毫秒关闭对话框
                mTvSecondHouse.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHouseDialog.dismiss();
                    }
                }, 100);
            } else {
                showErrMsg(getString(R.string.msg_house_is_leaf));
            }
        } else {
            // A non-leaf level clears any earlier leaf and text, so a half-finished path cannot
            // pass the step-two check.
            mLastHouseItem = null;
            mTvSecondHouse.setText("");

            mHouseDialog.setNextData(nextData, currTabIndex, changed);
        }
    }

    @Override
    public <T> void compressImageFailed(Throwable e, int requestCode, List<T> photos) {
        // 压缩失败
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
        showErrMsg(mContext.getString(R.string.msg_err_upload_img_failed));
        L.e(e, "压缩图片失败");
    }

    @Override
    public <T> void compressImageComplete(List<File> photos, int requestCode, List<T> photoPaths) {
        // 压缩成功
        String type = "";
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_FACE:
                // 人脸照
                break;
            case REQUEST_CODE_CHOOSE_ID:
                // 身份证正面
                type = "1";
                break;
            case REQUEST_CODE_CHOOSE_OTHER_CARD:
                // 其他证件
                type = "3";
                break;
            default:
                break;
        }
        mPresenter.postImg(photos.get(0), type, photoPaths);
    }

    @Override
    public void onUploadImageSuccess(PostImgResp resp, File file, String fileType) {
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }

        // A blank fileType is handled as the face photo; compressImageComplete sends an empty type
        // for face uploads.
        if (StringUtils.isBlank(fileType)) {
            // 人脸照
            mLayoutThirdFace.setVisibility(View.VISIBLE);
            mIvThirdFace.setVisibility(View.VISIBLE);
            mBtnThirdUploadFace.setVisibility(View.GONE);
            mTvThirdUploadFaceTip.setVisibility(View.GONE);
            GlideUtils.displayCenterCrop(mContext, mIvThirdFace, file);
            PARAM_FACE_UUID = resp.getUuid();
        } else {
            // 证件照
            mLayoutThirdCard.setVisibility(View.VISIBLE);
            mIvThirdCard.setVisibility(View.VISIBLE);
            mBtnThirdUploadCard.setVisibility(View.GONE);
            mTvThirdUploadCardTip.setVisibility(View.GONE);
            GlideUtils.displayCenterCrop(mContext, mIvThirdCard, file);
            PARAM_CERT_PHOTO1_UUID = resp.getUuid();
        }

        // Recognized fields overwrite the form only when non-blank, so an upload returning no data
        // keeps what the user typed; setting the ID number also triggers the birth debounce.
        if (StringUtils.isNotBlank(resp.getName())) {
            mEtThirdName.setText(resp.getName());
        }

        if (StringUtils.isNotBlank(resp.getCitizenIdNumber())) {
            mEtThirdCitizenIDNumber.setText(resp.getCitizenIdNumber());
        }

        if (StringUtils.isNotBlank(resp.getEthnicity())) {
            mEtThirdNation.setText(resp.getEthnicity());
        }

        if (StringUtils.isNotBlank(resp.getDayOfBirth())) {
            mTvThirdBirth.setText(resp.getDayOfBirth());
        }

        if (StringUtils.isNotBlank(resp.getResidentialAddress())) {
            mEtThirdAddress.setText(resp.getResidentialAddress());
        }
    }

    @Override
    public void onPostImgFailure() {
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker month is zero-based, so monthOfYear 0 and day 7 print as "01" and "07". Only
        // year, month and day are set on mCalendar, so the expiry milliseconds keep the calendar's
        // existing time of day.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        if ("EXPIRY_DATE".equals(view.getTag())) {
            mTvSecondExpiryDate.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            PARAM_EXPIRY_DATE = String.valueOf(mCalendar.getTime().getTime());
        } else if ("BIRTH".equals(view.getTag())) {
            mTvThirdBirth.setText(String.format("%d%02d%02d", year, monthOfYear + 1, dayOfMonth));
        }
    }

    @Override
    public void onItemClick(View view, Relationship item, int position) {
        mSelectedRelationship = item;
        // The expiry date row is shown when the tag's id is "300" or its text is 租户, and hidden
        // for any other tag.
        if (item.id.equals("300") || item.text.equals("租户")) {
            mLayoutSecondExpiryDate.setVisibility(View.VISIBLE);
        } else {
            mLayoutSecondExpiryDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddressSelected(List<AddressItem> previewData) {
        StringBuilder sb = new StringBuilder();
        // The shown address joins every level's text, while only the last level, the community, is
        // passed to selectHouse.
        for (AddressItem item : previewData) {
            sb.append(item.text);
        }
        mTvSecondAddress.setText(sb.toString());
        // 清空 地址
        mTvSecondHouse.setText("");

        // 传小区
        mPresenter.selectHouse(previewData.get(previewData.size() - 1), "");
    }

    @Override
    public void onHideLoading() {
        super.onHideLoading();
        if (mLoadingDialog != null && mLoadingDialog.isVisible()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onHouseSelected(List<HouseSelectItem> previewData, HouseSelectItem item,
                                int currTabIndex, boolean changed) {
        // The current community id is sent with the selection; isAddressChanged forces the changed
        // flag true for the first pick after a new tree.
        mPresenter.selectHouseNext(previewData, mAddressItem.id, item, currTabIndex,
                isAddressChanged || changed);
    }

    @Override
    public void onUploadFaceEnsure(UploadFaceDialog dialog) {
        dialog.dismiss();
        // 人脸
        choosePhoto(REQUEST_CODE_CHOOSE_FACE, 1, false, true);
    }

    @Override
    public void onUploadCardEnsure(UploadCardDialog dialog) {
        dialog.dismiss();
        // The ID dialog is shown with the REQUEST_CODE_CHOOSE_ID tag, so its confirm opens the OCR
        // camera writing to getSaveFile; any other tag uses the photo picker for other
        // certificates.
        if (String.valueOf(REQUEST_CODE_CHOOSE_ID).equals(dialog.getTag())) {
            // 正面
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("outputFilePath",
                    getSaveFile().getAbsolutePath());
            intent.putExtra("nativeEnable",
                    true);
            intent.putExtra("nativeEnableManual",
                    true);
            intent.putExtra("showAlbum", true);
            intent.putExtra("contentType",
                    "IDCardFront");
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_ID);
        } else {
            choosePhoto(REQUEST_CODE_CHOOSE_OTHER_CARD, 1, false, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored, including a cancelled picker.
        if (data == null) return;

        final List<String> photos = new ArrayList<>();

        // 识别成功回调，身份证识别
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_ID) {
            String contentType = data.getStringExtra("contentType");
            // Reads the image from getSaveFile, the same path passed as outputFilePath when the
            // camera was started.
            String filePath = getSaveFile().getAbsolutePath();
            photos.add(filePath);
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recognizeIDCard("front", filePath,
                            new OnResultListener<IDCardResult>() {
                                @Override
                                public void onResult(IDCardResult result) {
                                    if (result != null) {
                                        L.i(result.toString());
                                        // The photo is uploaded only when the recognition result
                                        // has more than five word entries; fewer shows the OCR
                                        // error and nothing is compressed.
                                        if (result.getWordsResultNumber() > 5) {
                                            // isAdded keeps the loading dialog fragment from being
                                            // shown twice when a result arrives while it is
                                            // already up.
                                            if (!mLoadingDialog.isAdded()) {
                                                mLoadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
                                                        .show(getSupportFragmentManager(), String.valueOf(requestCode));
                                            }
                                            mPresenter.compressImage(requestCode, photos, false);
                                        } else {
                                            showErrMsg(getString(R.string.msg_ocr_err_id_card));
                                        }
                                    }
                                }

                                @Override
                                public void onError(OCRError error) {
                                    L.e(error.getMessage());
                                }
                            });
                } else if ("IDCardBack".equals(contentType)) {
                    // A back-side result is only logged; no upload happens for it.
                    recognizeIDCard("back", filePath,
                            new OnResultListener<IDCardResult>() {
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
        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_CHOOSE_OTHER_CARD
                || requestCode == REQUEST_CODE_CHOOSE_FACE)) {
            // 人脸图像，证件照
            if (!mLoadingDialog.isAdded()) {
                mLoadingDialog.setHint(R.string.dialog_loading_hint_upload_file)
                        .show(getSupportFragmentManager(), String.valueOf(requestCode));
            }
            // Picker paths come from Matisse; the true flag differs from the false passed for the
            // ID card path.
            mPresenter.compressImage(requestCode, Matisse.obtainPathResult(data), true);
        }
    }

}
