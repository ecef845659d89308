/*
 * Drives the add-member flow. Each network step goes through an M request bound to the view's
 * auto-dispose scope, and the reply is forwarded to a matching view callback. These steps are
 * sending or checking a code, loading relationships, uploading an image and submitting
 * authentication. Image compression runs separately on an RxJava Flowable: the work happens on the
 * io scheduler and the result is delivered on the main thread. mRxManager tracks every
 * subscription.
 */
package com.velridex.fumen_android.ui.main.mine.use.member;

import com.alooa.luban.Luban;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.SelectRelationshipResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.widget.bean.Relationship;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberAddPresenter extends BasePresenter<MemberAddContract.View> implements MemberAddContract.Presenter {

    public MemberAddPresenter(App application, MemberAddContract.View view) {
        super(application, view);
    }

    @Override
    public void getVerificationCode(String phoneNumber, String smsType) {
        mRxManager.add(M.getVerificationCode(phoneNumber, smsType)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<String>(mView) {
                    @Override
                    public void onError(Throwable t) {
                        // TSubscriber's default error handling runs first, then the view's own
                        // failure callback.
                        super.onError(t);
                        mView.onGetVerificationCodeFailed();
                    }

                    @Override
                    protected void _onNext(String s) {
                        mView.onGetVerificationCodeSuccess();
                    }
                }));
    }

    @Override
    public void checkVerificationCode(String phoneNumber, String smsType, String code) {
        mRxManager.add(M.checkVerificationCode(phoneNumber, smsType, code)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<String>(mView) {
                    @Override
                    protected void _onNext(String s) {
                        // The server's reply string is passed to the view as the message; a failed
                        // check gets only TSubscriber's default error handling.
                        mView.onCheckVerificationCodeSuccess(s);
                    }
                }));
    }

    @Override
    public void selectRelationship() {
        mRxManager.add(M.selectRelationship()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectRelationshipResp>(mView) {
                    @Override
                    protected void _onNext(SelectRelationshipResp resp) {
                        List<Relationship> relationships = new ArrayList<>();
                        // Each Tree becomes a Relationship of id and text; a null or empty list
                        // still calls showRelationship with an empty list.
                        if (resp.getList() != null && !resp.getList().isEmpty()) {
                            for (Tree tree : resp.getList()) {
                                relationships.add(new Relationship(tree.getId(), tree.getText()));
                            }
                        }
                        mView.showRelationship(relationships);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // This handler does not call super.onError, so TSubscriber's default error
                        // handling is skipped and only the view's failure callback runs.
                        mView.onSelectRelationshipFailed();
                    }
                }));
    }

    @Override
    public <T> void compressImage(final int requestCode, final List<T> images, final boolean isJustResize) {
        // This chain is not bound to the view's auto-dispose scope; only mRxManager holds the
        // subscription.
        mRxManager.add(Flowable.just(images)
                .observeOn(Schedulers.io())
                .map(new Function<List<T>, List<File>>() {
                    @Override
                    public List<File> apply(List<T> list) throws Exception {
                        // Compressed files are written into the image cache directory given by
                        // Constant.
                        Luban.Builder builder = Luban.with(mContext)
                                .setTargetDir(Constant.getImageCacheDir().getAbsolutePath());
                        // With isJustResize set, output is capped at 800 by 800; otherwise the
                        // builder gets no size cap.
                        if (isJustResize) {
                            builder.setMaxHeight(800).setMaxWidth(800);
                        }
                        // The whole list is compressed in one call and returned as a single
                        // List<File>, so the view gets one callback for the batch.
                        return builder.load(list).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.compressImageFailed(throwable, requestCode, images);
                    }
                })
                .onErrorResumeNext(Flowable.empty())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) {
                        mView.compressImageComplete(files, requestCode, images);
                    }
                }));
    }

    @Override
    public <T> void postImg(final File img, final String type, List<T> images) {
        mRxManager.add(M.postImg(img, type)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<PostImgResp>(mView) {
                    @Override
                    protected void _onNext(PostImgResp postImg) {
                        mView.onUploadImageSuccess(postImg, img, type);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.onPostImgFailure();
                    }
                }));
    }

    @Override
    public void postUserAuth(String token, String phone, String houseId, String houseType, String relationship, String face, String certPhoto, String certType, String idNumber, String name, String birth, String ethnicity, String address, String gender, String expiryDate, String card) {
        // All sixteen fields go to M.postUserAuth unchanged and the resulting map is forwarded;
        // failures get only TSubscriber's default handling.
        mRxManager.add(M.postUserAuth(token, phone, houseId, houseType, relationship, face, certPhoto, certType, idNumber, name, birth, ethnicity, address, gender, expiryDate, card)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<Map<String, Object>>(mView) {
                    @Override
                    protected void _onNext(Map<String, Object> map) {
                        mView.postUserAuthSuccess(map);
                    }
                }));
    }
}
