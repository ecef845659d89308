/*
 * Shows the user's real-name authentication detail. The screen starts in the loading state, builds
 * its presenter and asks it for the auth record, then fills the form, the card labels, the seal
 * and the face image from the response. The face image url is kept in mFaceUrl so that tapping the
 * face view opens it in ImagePagerActivity. Loading and error callbacks both switch the status
 * view back to its content.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserAuthResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.other.ImagePagerActivity;
import com.velridex.library.util.DesensitizeUtils;
import com.velridex.library.util.GlideUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.MultipleStatusView;

/**
 * 实名认证 认证详情
 */
public class IdentityAuthDetailActivity extends SecondaryActivity<IdentityAuthDetailPresenter>
        implements IdentityAuthDetailContract.View{

    //视图对象
    private MultipleStatusView mStatusView;//内容的切换
    private AppCompatImageView mIvCard,mIvFace,mIvSeal;//身份证、人脸照片
    private AppCompatTextView mTvCardTip,mTvFaceTip,mTvFacePercent,
            mTvName,mTvGender,mTvNation,mTvBirth,mTvAddress,mTvCardNumber,mTvCardNumberTip;
    /**
     * Set only in onGetUserAuthSuccess; until then, tapping the face image passes null under
     * image_url.
     */
    private String mFaceUrl;

    @Override
    protected void setTitleBar() {
        mTitleBar.setTitleMainText(R.string.title_identity_auth_detail);
    }

    @Override
    protected void initView() {
        super.initView();

        mStatusView = findViewById(R.id.msv_identity);
        mIvCard = findViewById(R.id.iv_card);
        mIvSeal = findViewById(R.id.iv_card_seal);
        mIvFace = findViewById(R.id.iv_face);
        mIvFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("image_url", mFaceUrl);
                readyGo(ImagePagerActivity.class, bundle);
            }
        });
        mTvCardTip = findViewById(R.id.tv_card_tip);
        mTvFaceTip = findViewById(R.id.tv_face_tip);
        mTvFacePercent = findViewById(R.id.tv_face_percent);
        mTvName = findViewById(R.id.tv_form_name);
        mTvGender = findViewById(R.id.tv_form_gender);
        mTvNation = findViewById(R.id.tv_form_nation);
        mTvBirth = findViewById(R.id.tv_form_birth);
        mTvAddress = findViewById(R.id.tv_form_address);
        mTvCardNumber = findViewById(R.id.tv_form_card_number);
        mTvCardNumberTip = findViewById(R.id.tv_form_card_number_tip);

        // Uses mStatusView, so it has to stay after the findViewById calls above.
        onShowLoading();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new IdentityAuthDetailPresenter((App) getApplication(), this);
        mPresenter.getUserAuth();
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
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // An error also shows the content layout; there is no separate error state here.
        mStatusView.showContent();
    }

    @Override
    public void onGetUserAuthSuccess(GetUserAuthResp resp) {
        mStatusView.showContent();

        // Without a vo the content is still shown, and every field keeps its layout default.
        if (resp.getVo() == null) {
            return;
        }
        //判断是否为身份证
        if (StringUtils.isNotBlank(resp.getVo().getCertPhoto1())) {
            // A non-blank certPhoto1 selects the ID-card tip texts; a blank one selects the
            // other-card texts.
            mTvCardNumberTip.setText(R.string.form_tip_id_card_number);
            mTvCardTip.setText(R.string.tip_id_card_auth);
        } else {
            mTvCardNumberTip.setText(R.string.form_tip_other_card);
            mTvCardTip.setText(R.string.tip_other_card_auth);
        }
        //是否显示认证标记
        if (resp.getAuthFlag() == 0) {
            // An authFlag of 0 hides the seal and any other value shows it, but the match-rate
            // branch below can show it again.
            mIvSeal.setVisibility(View.GONE);
        } else {
            mIvSeal.setVisibility(View.VISIBLE);
        }
        //判断人脸问题
        mIvSeal.setImageResource(R.drawable.seal_pass);
        // A non-blank match rate overrides the seal: it switches to icon_seal_pass2 and is made
        // visible even when authFlag was 0, and the rate is put into the face_percent format.
        // Example: authFlag 0 with matchRate "98" gives a visible icon_seal_pass2 seal and percent
        // text built from "98". With a blank rate the seal_pass image stays and the percent text
        // is hidden.
        if (StringUtils.isNotBlank(resp.getVo().getMatchRate())) {
            mIvSeal.setImageResource(R.mipmap.icon_seal_pass2);
            mIvSeal.setVisibility(View.VISIBLE);
            mTvFacePercent.setText(String.format(mContext.getString(R.string.face_percent), resp.getVo().getMatchRate()));
        } else {
            mTvFacePercent.setVisibility(View.GONE);
        }
        //后续数据
        mTvName.setText(resp.getVo().getName());
        mTvGender.setText(resp.getVo().getSex());
        mTvBirth.setText(resp.getVo().getDayOfBirth());
        mTvNation.setText(resp.getVo().getEthnicity());
        mTvAddress.setText(resp.getVo().getResidentialAddress());
        // The certificate number goes through DesensitizeUtils.toIDCard before display rather than
        // being shown as received.
        mTvCardNumber.setText(DesensitizeUtils.toIDCard(resp.getVo().getCitizenIdNumber()));

        //加载头像
        mFaceUrl = M.getImgUrl(resp.getVo().getFace());
        // The url stored in mFaceUrl is the one loaded here, so the tap handler opens the same
        // image that is shown.
        GlideUtils.displayCenterCrop(mContext, mIvFace, mFaceUrl);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_identity_auth_detail;
    }

}
