/*
 * Shows one family member's details from a serialized FamilyMember passed in the launch extras.
 * getBundleExtras stores the member. initView binds the fields, lets a tap on the face image open
 * ImagePagerActivity, and lays a watermark over the content. initData then fills every field from
 * the member. Nothing is fetched over the network, and the presenter adds no methods.
 */
package com.velridex.fumen_android.ui.main.mine.use.member;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.velridex.fumen_android.R;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.FamilyMember;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.DesensitizeUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.watermark.Watermark;

/**
 * 展示成员详情
 */
public class MemberDetailActivity extends SecondaryActivity<MemberDetailPresenter> implements MemberDetailContract.View {

    /**
     * Extras key under which the caller must put the FamilyMember as a Serializable.
     */
    public final static String BUNDLE_FAMILY_MEMBER_DETAIL = "BUNDLE_FAMILY_MEMBER_DETAIL";

    /**
     * Null when the extras held nothing under the key; initData then returns early and all fields
     * keep their layout defaults.
     */
    private FamilyMember member;

    private AppCompatImageView mIvSeal;
    private AppCompatTextView mTvCardTip;
    private AppCompatTextView mTvFacePercent;
    private AppCompatImageView mIvFace;

    private AppCompatTextView mTvName;
    private AppCompatTextView mTvGender;
    private AppCompatTextView mTvNation;
    private AppCompatTextView mTvBirth;
    private AppCompatTextView mTvAddress;
    private AppCompatTextView mTvCardNumber;
    private AppCompatTextView mTvCardNumberTip;

    private LinearLayoutCompat mLayoutTenant;
    private AppCompatTextView mTvExpiryDate;
    private AppCompatTextView mTvDeviceNumber;

    /**
     * Full image URL built in initData; the face tap opens the pager only once this is non-blank.
     */
    private String mFaceUrl;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // A Serializable of another type stored under this key would throw ClassCastException
        // here.
        member = (FamilyMember) extras.getSerializable(BUNDLE_FAMILY_MEMBER_DETAIL);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_member_detail;
    }

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_member_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        mIvSeal = findViewById(R.id.iv_card_seal);
        mIvFace = findViewById(R.id.iv_face);
        mIvFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before initData has set the URL, or when it is blank, the tap does nothing.
                if (StringUtils.isNotBlank(mFaceUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("image_url", mFaceUrl);
                    readyGo(ImagePagerActivity.class, bundle);
                }
            }
        });
        mTvCardTip = findViewById(R.id.tv_card_tip);
        mTvFacePercent = findViewById(R.id.tv_face_percent);
        mTvName = findViewById(R.id.tv_form_name);
        mTvGender = findViewById(R.id.tv_form_gender);
        mTvNation = findViewById(R.id.tv_form_nation);
        mTvBirth = findViewById(R.id.tv_form_birth);
        mTvAddress = findViewById(R.id.tv_form_address);
        mTvCardNumber = findViewById(R.id.tv_form_card_number);
        mTvCardNumberTip = findViewById(R.id.tv_form_card_number_tip);
        mLayoutTenant = findViewById(R.id.layout_tenant);
        mTvExpiryDate = findViewById(R.id.tv_form_expiry_date);
        mTvDeviceNumber = findViewById(R.id.tv_form_device_number);

        // mWatermarkView is inherited; adding it as the last child of the content root makes it
        // draw over the screen's layout.
        mWatermarkView = Watermark.getView(this);
        mWatermarkView.setText(UserInfoCache.getWatermarkText());
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(mWatermarkView);
    }

    @Override
    protected void initData() {
        super.initData();
        if (member == null) {
            return;
        }
        // 是否为居民身份证
        if ("11".equals(member.getCertType()) || "居民身份证".equals(member.getCertType())) {
            mTvCardNumberTip.setText(R.string.form_tip_id_card_number);
            mTvCardTip.setText(R.string.tip_id_card_auth);
        } else {
            mTvCardNumberTip.setText(R.string.form_tip_other_card);
            mTvCardTip.setText(R.string.tip_other_card_auth);
        }
        // 验证相似度
        if (StringUtils.isNotBlank(member.getMatchRate())) {
            // The seal image changes only when a match rate exists; otherwise the layout's default
            // seal stays and the percent text is hidden.
            mIvSeal.setImageResource(R.mipmap.icon_seal_pass2);
            // The rate string is inserted as-is into the face_percent format.
            mTvFacePercent.setText(String.format(mContext.getString(R.string.face_percent), member.getMatchRate()));
        } else {
            mTvFacePercent.setVisibility(View.GONE);
        }
        // 展示到期时间
        if (member.getExpiryDate() == null || member.getExpiryDate() <= 0) {
            mLayoutTenant.setVisibility(View.GONE);
        } else {
            mTvExpiryDate.setText(DateUtils.toDateString(member.getExpiryDate()));
            // Visibility is set in both branches, so the block's state does not depend on the
            // layout default.
            mLayoutTenant.setVisibility(View.VISIBLE);
        }
        // 展示卡片编号
        mTvDeviceNumber.setText(member.getCard());
        // 展示基础信息
        mTvName.setText(member.getName());
        mTvGender.setText(member.getSex());
        mTvBirth.setText(member.getDayOfBirth());
        mTvNation.setText(member.getEthnicity());
        mTvAddress.setText(member.getResidentialAddress());
        // The ID number is masked through DesensitizeUtils before it is shown.
        mTvCardNumber.setText(DesensitizeUtils.toIDCard(member.getCitizenIdNumber()));
        // Glide 展示头像
        mFaceUrl = M.getImgUrl(member.getFace());
        GlideUtils.displayCenterCrop(mContext, mIvFace, mFaceUrl);
    }
}
