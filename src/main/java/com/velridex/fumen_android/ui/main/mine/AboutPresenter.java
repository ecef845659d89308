/*
 * Runs the update check for the about screen. checkVersion subscribes to M.update() through a
 * TSubscriber, which is tracked in mRxManager. onStart shows the check dialog before the request
 * goes out.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.AppUpdateResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class AboutPresenter extends BasePresenter<AboutContract.View>
        implements AboutContract.Presenter {

    AboutPresenter(App app, AboutContract.View view) {
        super(app, view);
    }

    @Override
    public void checkVersion() {
        mRxManager.add(M.update()
                .subscribeWith(new TSubscriber<AppUpdateResp>(mView) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        mView.showProgressDialog();
                    }

                    @Override
                    protected void _onNext(AppUpdateResp resp) {
                        // Hides the loading dialogs before passing the response on, so any alert
                        // or toast from checkVersionResult appears without the spinner over it.
                        mView.onHideLoading();
                        mView.checkVersionResult(resp);
                    }
                }));

    }

}
