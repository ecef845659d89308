/*
 * Runs the launch screen: on creation it starts two independent Rx jobs, one deleting leftover
 * .apk files under the external cache directory and one asking the server for the latest version.
 * When a newer version with a download link arrives, a non-cancelable dialog offers the download,
 * which FileDownloader writes to the cache and hands to the installer while a progress dialog
 * tracks it. Otherwise readGoNext waits until at least two seconds have passed since onCreate and
 * then opens the guide, login or main screen. mRxManager owns every subscription, and onDestroy
 * clears it and pauses any running download.
 */
package com.velridex.fumen_android.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.alooa.ui.widget.alert.UIAlertDialog;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.data.prefs.AppSettingsPrefHelper;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.AppUpdateResp;
import com.velridex.fumen_android.http.rx.RxManager;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.ui.entry.LoginActivity;
import com.velridex.fumen_android.ui.main.MainActivity;
import com.velridex.library.util.AppUtils;
import com.velridex.library.util.L;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;
import com.velridex.library.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.reactivestreams.Publisher;

public class SplashActivity extends Activity {

    /**
     * Holds every Rx subscription made here; cleared in onDestroy so update and cleanup callbacks
     * stop once the activity is gone.
     */
    private RxManager mRxManager;

    /**
     * Built once in onCreate; shown by the first pending callback and dismissed on completion or
     * error.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Stays 0 until downloadUpdate starts a task, so onDestroy pauses only a download that was
     * actually started.
     */
    private int mAppDownloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mRxManager = new RxManager();
        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        mProgressDialog.setMessage(getString(R.string.msg_waiting_for_update));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Neither back nor an outside tap can close the progress dialog while the update
        // downloads.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);

        // Taken before both jobs so the 2000 ms minimum in readGoNext counts from screen creation,
        // not from the server reply.
        final long start = System.currentTimeMillis();

        //清除升级包
        mRxManager.add(
                listFiles(new File(Constant.getExternalCacheDir().getPath()))
                        .subscribeOn(Schedulers.io())
                        .filter(new Predicate<File>() {
                            @Override
                            public boolean test(File file) throws Exception {
                                // Any lowercased name containing .apk matches, so both OLD.APK and
                                // x.apk.tmp are removed.
                                return file.getName().toLowerCase().contains(".apk");
                            }
                        })
                        .map(new Function<File, Boolean>() {
                            @Override
                            public Boolean apply(File file) throws Exception {
                                // Delete results are mapped but the empty subscribe ignores them,
                                // so a file that cannot be removed is silently kept.
                                return file.delete();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );

        //检测最新版本
        mRxManager.add(
                M.update().subscribeWith(new BaseSubscriber<AppUpdateResp>() {

                    @Override
                    protected void _onError(Throwable e, ERROR error) {
                        // A failed version check still leads on to the next screen, but the
                        // latest-version flag is left unchanged.
                        readGoNext(start);
                    }

                    @Override
                    protected void _onNext(final AppUpdateResp result) {
                        int currentVersionCode = getVersionCode(SplashActivity.this);
                        // Strictly greater: server 12 over installed 11 shows the dialog, while
                        // equal codes or a blank URL take the else branch.
                        if (result.getVersionCode() > currentVersionCode
                                && StringUtils.isNotBlank(result.getUrl())) {
                            AppSettingsPrefHelper.setLatestVersion(false);
                            UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(SplashActivity.this);
                            builder.setTitle(R.string.alert_new_version)
                                    .setMessage(result.getDescription())
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .setPositiveButton(R.string.alert_download, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stays on the splash screen; navigation resumes only
                                            // if the download fails.
                                            downloadUpdate(result);
                                        }
                                    });
                            // A forced update gets no cancel button, and with back also swallowed
                            // in onKeyDown the user cannot skip it.
                            if (!result.isForce()) builder.setNegativeButton(R.string.alert_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    readGoNext(start);
                                }
                            });
                            builder.create().show();
                        } else {
                            // Also reached when a newer version has a blank URL, which is then
                            // recorded as latest.
                            AppSettingsPrefHelper.setLatestVersion(true);
                            readGoNext(start);
                        }
                    }

                })
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void downloadUpdate(AppUpdateResp result) {
        try {
            // Named by version code, e.g. 12 gives <cache>/12.apk, in the same directory whose
            // .apk files the cleanup in onCreate deletes on later launches.
            String path = Constant.getExternalCacheDir().getPath() + File.separator + String.format("%s.apk", result.getVersionCode());
            // The returned id is kept for onDestroy; forced re-download fetches again even if a
            // file already exists at the path.
            mAppDownloadId = FileDownloader.getImpl().create(result.getUrl())
                    .setPath(path, false)
                    .setForceReDownload(true)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setTag(result.getVersionCode(), "upgrade")
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // The guard keeps show from being called on a dialog that is already
                            // visible.
                            if (!mProgressDialog.isShowing())
                                mProgressDialog.show();
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // A total of -1 means the length is unknown, so the bar switches to
                            // indeterminate instead of getting a max of -1.
                            if (totalBytes == -1) {
                                //不支持进度获取的时候
                                mProgressDialog.setIndeterminate(true);
                            } else {
                                mProgressDialog.setIndeterminate(false);
                                mProgressDialog.setMax(totalBytes);
                                mProgressDialog.setProgress(soFarBytes);
                            }
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            mProgressDialog.setMessage(getString(R.string.msg_download_complete));
                            mProgressDialog.setIndeterminate(false);
                            mProgressDialog.setMax(task.getSmallFileTotalBytes());
                            mProgressDialog.setProgress(task.getSmallFileSoFarBytes());
                            // The final figures are set just before dismiss; the installer then
                            // opens on the downloaded file, and no navigation follows from here.
                            mProgressDialog.dismiss();
                            AppUtils.installApk(SplashActivity.this, new File(task.getTargetFilePath()));
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            mProgressDialog.setIndeterminate(false);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            L.e(e, "下载失败");
                            ToastUtils.showShort(R.string.msg_download_failed);
                            mProgressDialog.dismiss();
                            // Passing 0 as start makes the computed delay negative, so the next
                            // screen opens at once.
                            readGoNext(0);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            mProgressDialog.setIndeterminate(false);
                        }
                    })
                    .start();

        } catch (Exception e) {
            // A failure to create or start the task is only logged; no navigation is triggered
            // from here.
            BuglyLog.e("", "下载更新", e);
        }
    }

    private void readGoNext(long start) {
        // Example: start at 1000 ms and now at 1500 gives a 1500 ms wait; now at 3500 gives -500,
        // clamped to 0.
        long delay = start + 2000 - System.currentTimeMillis();
        //从闪屏界面跳转到首界面
        if (delay <= 0) delay = 0;
        // new Handler() needs a Looper on the calling thread and posts the runnable back to it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                //判断是否是第一次开启应用
                boolean isFirstOpen = SPUtils.$().getBoolean("isFirst", true);
                //如果是第一次启动，则先进入功能引导页
                if (isFirstOpen) {
                    // A missing isFirst key defaults to true, so a fresh install reaches
                    // GuideActivity, which later stores false.
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    forward();
                }

            }
        }, delay);
    }

    private void forward() {
        // A missing or blank token sends the user to login; any non-blank token counts as signed
        // in without further checking.
        if (StringUtils.isBlank(SPUtils.$().getString("user_token"))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing in both branches removes the splash from the back stack.
        finish();
    }

    /**
     * Flattens a directory tree into its plain files, depth first: each child is expanded
     * recursively and an empty directory emits nothing.
     */
    private Flowable<File> listFiles(File file) {
        if (file.isDirectory()) {//file.listFiles 文件或路径无访问权限，会空指针
            try {
                // When listFiles returns null, fromArray throws inside the try, and the catch
                // falls through to emit the directory itself.
                return Flowable.fromArray(file.listFiles())
                        .flatMap(new Function<File, Publisher<File>>() {
                            @Override
                            public Publisher<File> apply(File file) throws Exception {
                                return listFiles(file);
                            }
                        });
            } catch (Exception e) {
                e.toString();
            }
        }
        // Reached for plain files and for directories whose listing failed.
        return Flowable.just(file);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes back, so the splash cannot be left before navigation.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses rather than cancels; 0 means nothing was started.
        if (mAppDownloadId > 0)
            FileDownloader.getImpl().pause(mAppDownloadId);
        mRxManager.clear();
    }

    /**
     * 获取应用 版本号
     *
     * @param context
     * @return 版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails, which makes any server version code above 0 look
        // newer.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVerName(Context context) {
        // Returns the empty string when the package lookup fails.
        String verName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
