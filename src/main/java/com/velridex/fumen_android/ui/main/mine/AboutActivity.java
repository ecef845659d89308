/*
 * Runs the about screen: it checks the server for a newer build, offers to download and install
 * it, and lets the user share a download link by WeChat or SMS. initView binds every widget and
 * builds all dialogs up front, so the later methods expect those fields to be non-null. A
 * throttled tap on the version row asks the presenter to check; the presenter shows the check
 * dialog and hands the response to checkVersionResult. That method either stores that the app is
 * current or offers downloadUpdate, whose listener drives the horizontal progress dialog and
 * finally launches the installer. onResume rereads the stored flag to set the badge, and onDestroy
 * pauses a started download.
 */
package com.velridex.fumen_android.ui.main.mine;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alooa.ui.widget.BasisDialog;
import com.alooa.ui.widget.action.sheet.UIActionSheetDialog;
import com.alooa.ui.widget.alert.UIAlertDialog;
import com.alooa.ui.widget.progress.UIProgressDialog;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.http.bean.resp.AppUpdateResp;
import com.velridex.fumen_android.ui.base.SecondaryActivity;
import com.velridex.fumen_android.ui.main.mine.system.ProtocolActivity;
import com.velridex.fumen_android.wxapi.WXShare;
import com.velridex.library.util.AppUtils;
import com.velridex.library.util.DensityUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.StringUtils;
import com.velridex.library.util.ToastUtils;
import com.velridex.widget.badge.BadgeTextView;
import com.jakewharton.rxbinding2.view.RxView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AboutActivity extends SecondaryActivity<AboutPresenter>
        implements AboutContract.View, View.OnClickListener {

    /**
     * Id returned by FileDownloader's start(); it stays 0, the int default, until a download
     * begins, which is why onDestroy checks for a positive value.
     */
    private int mAppDownloadId;
    private WXShare wxShare;
    /**
     * Link sent by both share paths; initView replaces this empty default before the share sheet
     * that reads it is built.
     */
    private String mWxShareUrl = "";

    private UIProgressDialog mCheckProgressDialog;
    /**
     * Non-cancelable, so the user cannot dismiss it mid-download; only the download listener and
     * onHideLoading show, update or dismiss it.
     */
    private ProgressDialog mDownloadProgressDialog;
    private UIActionSheetDialog mShareSheetDialog;

    private BadgeTextView mBadgeVersion;
    private AppCompatTextView mTvVersion;
    private LinearLayout tvWechat;
    private LinearLayout tvApp;
    private LinearLayout tvXy;
    private TextView tvVersion;

    @Override
    protected void setTitleBar() {
        super.setTitleBar();
        // The app_about string is used as a format with the app name substituted into it.
        mTitleBar.setTitleMainText(String.format(
                getString(R.string.app_about), getString(R.string.app_name)));
    }

    @Override
    protected void initView() {
        super.initView();

        tvWechat = findViewById(R.id.about_weichat);
        tvApp = findViewById(R.id.about_app);
        tvXy = findViewById(R.id.about_xy);
        tvVersion = findViewById(R.id.about_version);

        tvWechat.setOnClickListener(this);
        tvApp.setOnClickListener(this);
        tvXy.setOnClickListener(this);

        // mPresenter is null until this line, and the click subscriptions below call it, so they
        // must stay after it.
        mPresenter = new AboutPresenter((App) getApplication(), this);
        mWxShareUrl="https://www.community-app.example/app";
        // register() returns the WXShare instance, and the listener set next reports the outcome
        // of every WeChat share started from the sheet.
        wxShare = new WXShare(this).register();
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
            public void onFail(String s) {
                showToastMsg(R.string.share_failed);
            }
        });

        // Built once and reused for every check; the presenter shows it through
        // showProgressDialog, and onHideLoading dismisses it.
        mCheckProgressDialog = new UIProgressDialog.NormalBuilder(this)
                .setMessage(R.string.msg_checking_update).create();

        mDownloadProgressDialog = new ProgressDialog(
                this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        mDownloadProgressDialog.setMessage(
                getString(R.string.msg_waiting_for_update));
        mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.setCanceledOnTouchOutside(false);
        // Starts determinate; the progress callback switches it to indeterminate when the server
        // gives no total size.
        mDownloadProgressDialog.setIndeterminate(false);


        // Item order matters: position 0 is the WeChat item and position 1 the SMS item, and the
        // switch in the click listener relies on that order.
        mShareSheetDialog = new UIActionSheetDialog.ListWeChatBuilder(this)
                .setBackgroundColor(Color.WHITE)
                .addItem("发送给微信好友", R.mipmap.ic_share_wechat)
                .addItem("发送给电话好友", R.mipmap.ic_share_sms)
                .setDragEnable(true)
                .setItemsGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setItemsDividerHeight(DensityUtils.dp2px(1))
                .setItemsDividerResource(R.color.divider_line)
                .setTextDrawablePadding(DensityUtils.dp2px(28))
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View itemView, int position) {
                        switch (position) {
                            case 0:
                                wxShare.sendWebMessage(mWxShareUrl, getString(R.string.app_name), "APP下载地址", false);
                                break;
                            case 1:
                                // The share link is formatted into a fixed text prefix, and the
                                // result is handed to the SMS composer.
                                sendSms(String.format("【示例应用】APP下载地址:%s",mWxShareUrl));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        // Adds 10dp of top and bottom padding around the sheet's list, converted to pixels for the
        // screen density.
        mShareSheetDialog.getListView().setPadding(0,
                DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10));

        mBadgeVersion = findViewById(R.id.badge_about);
        // The badge starts highlighted; onResume then uses the stored flag to decide whether it
        // stays visible.
        mBadgeVersion.setHighLightMode();

        AppCompatTextView tvName = findViewById(R.id.tv_name);
        tvName.setText("示例科技");
        tvVersion.setText("V2.0.3");


        mTvVersion = findViewById(R.id.tv_version);
        // Hidden until a check finds no newer build, at which point checkVersionResult fills it in
        // and shows it.
        mTvVersion.setVisibility(View.GONE);

        // throttleFirst keeps only the first click in each one-second window, so rapid taps start
        // one version check instead of several; the subscription is collected in mRxManager.
        mRxManager.add(RxView.clicks(findViewById(R.id.layout_about))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        mPresenter.checkVersion();
                    }
                }));

        mRxManager.add(RxView.clicks(findViewById(R.id.layout_share))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        mShareSheetDialog.show();
                    }
                }));
    }

    /**
     * 检测新版本结果
     */
    @Override
    public void checkVersionResult(final AppUpdateResp result) {
        // An update is offered only when the server's version code is greater than 23110817 and a
        // download URL is present. For example, code 23110900 with a non-blank URL opens the
        // dialog, while the same code with a blank URL takes the up-to-date branch.
        if (result.getVersionCode() > 23110817 && StringUtils.isNotBlank(result.getUrl())) {
            // Stores that the app is not current, so onResume keeps the badge visible on later
            // visits.
            AppSettingsPrefHelper.setLatestVersion(false);
            mBadgeVersion.setVisibility(View.VISIBLE);
            mBadgeVersion.setHighLightMode();
            mTvVersion.setVisibility(View.GONE);
            UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(R.string.alert_new_version)
                    .setMessage(result.getDescription())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(R.string.alert_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadUpdate(result);
                        }
                    });
            // A forced update gets no cancel button, and the dialog can't be cancelled or closed
            // by an outside touch, so downloading is the only way out.
            if (!result.isForce()) {
                builder.setNegativeButton(R.string.alert_cancel, null);
            }
            builder.create().show();

        } else {
            // Any other response, including a newer code with a blank URL, is treated as up to
            // date.
            AppSettingsPrefHelper.setLatestVersion(true);
            showInfoMsg(getString(R.string.msg_current_latest_version));
            mTvVersion.setText(getString(R.string.msg_latest_version));
            mTvVersion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示检查更新进度条
     */
    @Override
    public void showProgressDialog() {
        mCheckProgressDialog.show();
    }

    /**
     * 隐藏检查更新及下载进度条
     */
    @Override
    public void onHideLoading() {
        super.onHideLoading();
        // Each dialog is dismissed only if it is showing, so calling this when neither is open
        // does nothing beyond the base behaviour.
        if (mCheckProgressDialog.isShowing()) {
            mCheckProgressDialog.dismiss();
        }
        if (mDownloadProgressDialog.isShowing()) {
            mDownloadProgressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so the badge follows the most recent stored result of a check.
        boolean isLatest = AppSettingsPrefHelper.isLatestVersion();
        mBadgeVersion.setVisibility(isLatest ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Only a download started from this screen has a positive id; it is paused before
        // super.onDestroy runs.
        if (mAppDownloadId > 0) {
            FileDownloader.getImpl().pause(mAppDownloadId);
        }
        super.onDestroy();
    }

    /**
     * 下载更新
     */
    private void downloadUpdate(AppUpdateResp resp) {
        try {
            //获取文件的保存位置
            String filePath = Constant.getExternalCacheDir().getPath()
                    + File.separator + String.format("%s.apk", resp.getVersionCode());
            // With setForceReDownload(true) the file is fetched again even if it already exists.
            // Progress is reported up to 300 times, and the returned id is kept for onDestroy.
            mAppDownloadId = FileDownloader.getImpl().create(resp.getUrl())
                    .setPath(filePath, false)
                    .setForceReDownload(true)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setTag(resp.getVersionCode(), "upgrade")
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Guarded by isShowing, so a repeated pending callback does not show
                            // the dialog twice.
                            if (!mDownloadProgressDialog.isShowing()) {
                                mDownloadProgressDialog.show();
                            }
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // A total of -1 means the size is unknown, so the bar switches to
                            // indeterminate. Otherwise max and progress are raw byte counts; for
                            // example, 512000 of 2048000 fills a quarter of the bar.
                            if (totalBytes == -1) {   // chunked transfer encoding data
                                mDownloadProgressDialog.setIndeterminate(true);
                            } else {
                                mDownloadProgressDialog.setIndeterminate(false);
                                mDownloadProgressDialog.setMax(totalBytes);
                                mDownloadProgressDialog.setProgress(soFarBytes);
                            }
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            mDownloadProgressDialog.setMessage(
                                    getString(R.string.msg_download_complete));
                            mDownloadProgressDialog.setIndeterminate(false);
                            // The bar is set to the final byte counts before it is dismissed, then
                            // the saved file is passed to AppUtils.installApk.
                            mDownloadProgressDialog.setMax(task.getSmallFileTotalBytes());
                            mDownloadProgressDialog.setProgress(task.getSmallFileSoFarBytes());
                            mDownloadProgressDialog.dismiss();
                            AppUtils.installApk(AboutActivity.this, new File(task.getTargetFilePath()));
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            mDownloadProgressDialog.setIndeterminate(false);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // On failure the error is logged, a toast is shown and the dialog is
                            // dismissed; mAppDownloadId keeps the failed task's id.
                            L.e(e, "下载失败");
                            ToastUtils.showShort(R.string.msg_download_failed);
                            mDownloadProgressDialog.dismiss();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            mDownloadProgressDialog.setIndeterminate(false);
                        }
                    }).start();
        } catch (Exception e) {
            // An exception while building or starting the task is only logged to Bugly; the user
            // sees no dialog or toast.
            BuglyLog.e("", "下载更新", e);
        }
    }

    /**
     * Opens the SMS composer with no recipient and the text prefilled; if no app handles smsto,
     * the share-failed toast is shown instead.
     */
    public void sendSms(String content){
        Uri smsToUri = Uri.parse("smsto:");// 联系人地址
        Intent mIntent = new Intent(Intent.ACTION_SENDTO,
                smsToUri);
        // 短信内容
        mIntent.putExtra("sms_body", content);
        try {
            startActivity(mIntent);
        } catch (ActivityNotFoundException e) {
            showToastMsg(R.string.share_failed);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_app:
                // A new WeChat API handle is created on each tap, then WeChat is asked to open the
                // release build of the mini program named in req.userName.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";//填小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//拉起小程序的类型
                api.sendReq(req);
                break;
            case R.id.about_weichat:
                ToastUtils.showShort("正在开发中");
                break;
            case R.id.about_xy:
                // Opens ProtocolActivity without extras.
                readyGo(ProtocolActivity.class);
                break;
        }
    }
}
