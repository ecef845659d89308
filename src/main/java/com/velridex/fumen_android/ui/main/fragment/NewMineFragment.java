/*
 * Shows the signed-in user's profile tab: a header with a masked phone number, the name and
 * verification badges, an unread-message dot, and rows leading to messages, feedback, about,
 * sharing, store rating, the two auth detail pages, the door log and the profile. initView wires
 * the rows to onClick, creates the MinePresenter, asks it for user info and registers the WeChat
 * share callbacks, while onResume asks for the unread count each time the tab resumes. The
 * presenter answers through the MineContract.View callbacks, which fill the views and store the
 * audit and auth flags that onClick checks before opening either auth detail page. Sharing goes
 * through a popup whose chosen type shareTypeListener routes to WeChat or SMS.
 */
package com.velridex.fumen_android.ui.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.MsgNum;
import com.velridex.fumen_android.cache.UserInfoCache;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.Role;
import com.velridex.fumen_android.popup.SharePopupWindow;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.ui.entry.auth.PropertyAuthActivity;
import com.velridex.fumen_android.ui.main.mine.AboutActivity;
import com.velridex.fumen_android.ui.main.mine.ProfileActivity;
import com.velridex.fumen_android.ui.main.mine.system.SystemMsgActivity;
import com.velridex.fumen_android.ui.main.mine.use.CreateOpinionActivity;
import com.velridex.fumen_android.ui.main.mine.use.IdentityAuthDetailActivity;
import com.velridex.fumen_android.ui.main.mine.use.OpenLogActivity;
import com.velridex.fumen_android.ui.main.mine.use.PropertyAuthDetailActivity;
import com.velridex.fumen_android.widget.dialog.ShareAppDialog;
import com.velridex.fumen_android.wxapi.WXShare;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewMineFragment extends BaseQRFragment<MinePresenter> implements MineContract.View, View.OnClickListener {
    List<Map<String, String>> mineItemData = new ArrayList<>();
    private FrameLayout mMsgImgBt;
    private TextView mMsgRedIcon;
    private TextView mMine_tv_versition;
    private WXShare wxShare;

    /**
     * Download link used by both share channels: as the web page of the WeChat message and inside
     * the SMS text.
     */
    private String mWxShareUrl = "https://download.example/app";
    private AppCompatImageView imgUserIcon;
    private AppCompatTextView tvUserName;
    private AppCompatTextView tvUserPhone;
    private ImageView imgSex;
    private AppCompatImageView hoatsStatu;
    private AppCompatImageView userCardStatu;
    private AppCompatImageView userCardStatuTrue;
    private AppCompatImageView hoatsStatuTrue;
    /**
     * Hold resp.getAuditFlag() and resp.getAuthFlag() from the last user-info response; both start
     * at 0, so both auth detail rows are refused until a response with both flags equal to 1 has
     * arrived.
     */
    private int hoatsFlag = 0;
    private int cardFlag = 0;


    public static NewMineFragment newInstance() {
        Bundle bundle = new Bundle();
        NewMineFragment fragment = new NewMineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.header_mine_page;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Asks for the unread count on every resume, so the red dot is rechecked each time the
        // user returns to this tab; relies on mPresenter having been assigned in initView.
        mPresenter.getUserMsgNum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The header image button and the messages row open the same screen; the image
            // button's listener is attached through mMsgImgBt in initView.
            case R.id.mine_msg_img:
            case R.id.mine_msg:
                readyGo(SystemMsgActivity.class);
                break;
            case R.id.mine_yj:
                readyGo(CreateOpinionActivity.class);
                break;
            case R.id.mine_about:
                readyGo(AboutActivity.class);
                break;
            case R.id.mine_share:

                new SharePopupWindow(getContext(), shareTypeListener).showPopupWindow();
                break;
            case R.id.mine_start:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                break;
            case R.id.ll_mine_idauth:
                // Both detail pages need the audit flag and the auth flag to be exactly 1; any
                // other pair, including the initial 0 and 0 before user info loads, only shows a
                // toast.
                if (cardFlag != 1 || hoatsFlag != 1) {
                    ToastUtils.showShort("审核未通过");
                } else {
                    readyGo(IdentityAuthDetailActivity.class);
                }

                break;
            case R.id.ll_mine_homeauth:
                if (cardFlag != 1 || hoatsFlag != 1) {
                    ToastUtils.showShort("审核未通过");
                } else {
                    readyGo(PropertyAuthDetailActivity.class);
                }

                break;
            case R.id.ll_mine_usercenter:
                readyGo(ProfileActivity.class);

                break;
            case R.id.ll_mine_door:
                //进门权限
                readyGo(OpenLogActivity.class);
                break;
            default:
                break;
        }
    }

    public void sendSms(String message) {
        // smsto: with no number opens a compose screen with the recipient left empty and the body
        // prefilled from sms_body; if no app handles it, the ActivityNotFoundException is caught
        // and a toast is shown.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "您的手机没有安装短信应用", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void setRole(Role role) {

    }

    @Override
    protected void setTitleBar() {
        super.setTitleBarQR();

        mTitleBar.setTitleMainText(R.string.title_navigation_mine);
    }

    @Override
    protected void initView(View contentView) {
        contentView.findViewById(R.id.mine_news).setOnClickListener(this);
        contentView.findViewById(R.id.mine_msg).setOnClickListener(this);
        contentView.findViewById(R.id.mine_yj).setOnClickListener(this);
        contentView.findViewById(R.id.mine_about).setOnClickListener(this);
        contentView.findViewById(R.id.mine_share).setOnClickListener(this);
        contentView.findViewById(R.id.mine_start).setOnClickListener(this);
        contentView.findViewById(R.id.ll_mine_idauth).setOnClickListener(this);
        contentView.findViewById(R.id.ll_mine_homeauth).setOnClickListener(this);
        contentView.findViewById(R.id.ll_mine_door).setOnClickListener(this);
        contentView.findViewById(R.id.ll_mine_usercenter).setOnClickListener(this);
        mMsgImgBt = (FrameLayout) contentView.findViewById(R.id.mine_msg_img);
        mMsgRedIcon = (TextView) contentView.findViewById(R.id.mine_msg_num);
        mMine_tv_versition = (TextView) contentView.findViewById(R.id.mine_tv_versition);

        imgUserIcon = (AppCompatImageView) contentView.findViewById(R.id.me_img_icon);
        tvUserName = (AppCompatTextView) contentView.findViewById(R.id.me_username);
        tvUserPhone = (AppCompatTextView) contentView.findViewById(R.id.me_userphone);
        imgSex = (ImageView) contentView.findViewById(R.id.me_sex);
        userCardStatu = (AppCompatImageView) contentView.findViewById(R.id.me_usercard_status);
        hoatsStatu = (AppCompatImageView) contentView.findViewById(R.id.me_hoase_status);
        userCardStatuTrue = (AppCompatImageView) contentView.findViewById(R.id.me_usercard_status_true);
        hoatsStatuTrue = (AppCompatImageView) contentView.findViewById(R.id.me_hoase_status_true);


        // mine_msg_img is wired here after the cast to FrameLayout rather than in the findViewById
        // block above.
        mMsgImgBt.setOnClickListener(this);

        // The presenter is created here, and the first user-info request goes out at once; its
        // answer arrives in onGetUserInfoSuccess.
        mPresenter = new MinePresenter(((App) getSupportActivity().getApplication()), this);
        mPresenter.getUserInfo();

        // register() returns the WXShare instance, so the listener is set on that same object;
        // every share outcome is reported back to the user as a toast.
        wxShare = new WXShare(getContext()).register();
        wxShare.setListener(new WXShare.OnWxApiResponseListener() {
            @Override
            public void onSuccess() {
                showToastMsg(R.string.share_success);
            }

            @Override
            public void onCancel() {
                showToastMsg(R.string.share_cancel);
            }

            @Override
            public void onFail(String message) {
                showToastMsg(R.string.share_failed);
            }
        });

    }

    @Override
    public void onGetUserAddressFailed() {

    }


    @Override
    public void onGetUserAddressSuccess(GetUserAddressResp resp) {
        // An auth flag below 1 opens a dialog that neither back nor an outside tap can dismiss, so
        // the user must pick re-login or authentication.
        if (resp.getAuthFlag() < 1) {
            new UIAlertDialog.DividerIOSBuilder(getSupportActivity())
                    .setTitle(R.string.alert_err_title)
                    .setMessage(R.string.msg_err_no_auth)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setNegativeButton(R.string.btn_re_login, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears everything held in SPUtils before signing out.
                            SPUtils.$().clear();
                            signOut();
                        }
                    })
                    .setPositiveButton(R.string.btn_auth_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            readyGoThenKill(PropertyAuthActivity.class);
                        }
                    })
                    .setPositiveButtonTextColorResource(R.color.color_btn_red)
                    .create().show();
        }
    }


    @Override
    public void onGetUserMsgNum(MsgNum num) {
        // Any positive count shows the dot without the number; zero or a negative count hides it
        // with GONE, so it takes no layout space.
        if (num.getNum() > 0) {
            mMsgRedIcon.setVisibility(View.VISIBLE);
        } else {
            mMsgRedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoResp resp) {
        // A null response sends the user to LoginActivity and finishes the host activity, so
        // nothing below runs without data.
        if (resp == null) {
            readyGo(LoginActivity.class);
            getActivity().finish();
            return;
        }
        // The response is cached before any view is updated.
        UserInfoCache.saveCache(resp);
        mMine_tv_versition.setText("V2.0.3");
        // Numbers longer than 8 characters keep the first 3 and everything from index 7 on, so
        // 12345678901 becomes 123 **** 8901; shorter numbers are shown unmasked.
        if (resp.getPhone().length() > 8) {
            tvUserPhone.setText(resp.getPhone().substring(0, 3) + " **** " + resp.getPhone().substring(7, resp.getPhone().length()));
        } else {
            tvUserPhone.setText(resp.getPhone());
        }
        tvUserName.setText(resp.getName());

        hoatsFlag = resp.getAuditFlag();
        cardFlag = resp.getAuthFlag();

        // The two badges switch together: only when both flags are 1 do both rows show their
        // verified icons; otherwise both rows show the unverified icons, even if one flag is 1.
        if (resp.getAuditFlag() == 1 && resp.getAuthFlag() == 1) {
            hoatsStatu.setVisibility(View.GONE);
            hoatsStatuTrue.setVisibility(View.VISIBLE);

            userCardStatu.setVisibility(View.GONE);
            userCardStatuTrue.setVisibility(View.VISIBLE);
        } else {
            hoatsStatu.setVisibility(View.VISIBLE);
            hoatsStatuTrue.setVisibility(View.GONE);

            userCardStatu.setVisibility(View.VISIBLE);
            userCardStatuTrue.setVisibility(View.GONE);
        }

    }

    // type 0 shares to WeChat, type 1 sends an SMS
    ShareAppDialog.ShareTypeListener shareTypeListener = new ShareAppDialog.ShareTypeListener() {
        @Override
        public void onShareType(int type) {
            switch (type) {
                case 0:
                    wxShare.sendWebMessage(mWxShareUrl, getString(R.string.app_name), "APP下载地址", false);
                    break;
                case 1:

                    // String.format puts mWxShareUrl in place of %s, so the SMS carries the same
                    // link as the WeChat share.
                    sendSms(String.format("【示例科技】APP下载地址:%s", mWxShareUrl));
                    break;
                default:
                    break;
            }
        }
    };
}
