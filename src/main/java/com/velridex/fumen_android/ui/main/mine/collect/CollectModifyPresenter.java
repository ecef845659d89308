/*
 * Presenter for the identity modify screen. It turns each contract request into an RxJava chain
 * registered in mRxManager and reports results back through the view callbacks. The three network
 * calls go through M, are bound to the view's lifecycle with bindAutoDispose, and deliver items
 * through TSubscriber's _onNext. Image compression runs locally with Luban on an io thread and
 * returns on the main thread.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.alooa.luban.Luban;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetTokenByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetUserAuthResp;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.PutUserAuthResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class CollectModifyPresenter extends BasePresenter<CollectModifyContract.View>
        implements CollectModifyContract.Presenter {

    public CollectModifyPresenter(App app, CollectModifyContract.View view) {
        super(app, view);
    }

    @Override
    public void getTokenById(long id) {
        // Only successful items are handled here, and error handling is left to TSubscriber, which
        // receives the view.
        mRxManager.add(M.getTokenById(id)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetTokenByIdResp>(mView) {
                    @Override
                    protected void _onNext(GetTokenByIdResp resp) {
                        mView.onGetTokenByIdSuccess(resp);
                    }
                }));
    }

    @Override
    public void getUserAuth(String token) {
        mRxManager.add(M.getUserAuth(token)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserAuthResp>(mView) {
                    @Override
                    protected void _onNext(GetUserAuthResp resp) {
                        mView.onGetUserAuthSuccess(resp);
                    }
                }));
    }

    @Override
    public <T> void compressImage(final int requestCode, final List<T> photos, final boolean useMax) {
        // Compression work moves to the io scheduler before the map, so Luban never reads or
        // writes files on the main thread.
        mRxManager.add(Flowable.just(photos)
                .observeOn(Schedulers.io()).map(new Function<List<T>, List<File>>() {
                    @Override
                    public List<File> apply(List<T> photos) throws Exception {
                        Luban.Builder builder = Luban.with(mContext)
                                .setTargetDir(Constant.getImageCacheDir().getAbsolutePath());
                        // With useMax set, output is limited to 800 by 800 pixels, and the files
                        // are written to the app's image cache directory.
                        if (useMax) {
                            builder.setMaxHeight(800)
                                    .setMaxWidth(800);
                        }
                        return builder.load(photos)
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.compressImageFailed(throwable, requestCode, photos);
                    }
                })
                .onErrorResumeNext(Flowable.<List<File>>empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) throws Exception {
                        mView.compressImageComplete(list, requestCode, photos);
                    }
                }));
    }

    @Override
    public <T> void postImg(final File file, final String type, final List<T> photos) {
        mRxManager.add(M.postImg(file, type)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<PostImgResp>(mView) {
                    // Overriding onError routes every upload failure only to onPostImgFailure,
                    // which closes the view's loading dialog.
                    @Override
                    public void onError(Throwable e) {
                        mView.onPostImgFailure();
                    }

                    @Override
                    protected void _onNext(PostImgResp resp) {
                        // file and type are captured from the call so the view can show the local
                        // file and pick the face or card branch.
                        mView.onUploadImageSuccess(resp, file, type);
                    }
                }));
    }

    @Override
    public void putUserAuth(long id, String card, String token, String face, String certType, String certPhoto1, String name, String citizenIdNumber, String ethnicity, String gender, String dateOfBirth, String residentialAddress) {
        mRxManager.add(M.putUserAuth(id, card, token, face, certType, certPhoto1, name, citizenIdNumber, ethnicity, gender, dateOfBirth, residentialAddress)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<PutUserAuthResp>(mView) {
                    @Override
                    protected void _onNext(PutUserAuthResp resp) {
                        // A successful update is handed straight to the view, which shows the
                        // confirmation alert.
                        mView.onPutUserAuthSuccess(resp);
                    }
                }));
    }
}
