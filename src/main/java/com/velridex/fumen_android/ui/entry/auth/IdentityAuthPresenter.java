/*
 * Runs the auth screen's background work: Luban image compression on the IO scheduler, plus the
 * image upload and the final submit through M. Each subscription is registered with mRxManager.
 * Compression results reach the view on the main thread. The two network calls report through
 * TSubscriber, whose _onNext forwards the response along with the inputs the view needs to route
 * it.
 */
package com.velridex.fumen_android.ui.entry.auth;

import com.alooa.luban.Luban;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

public class IdentityAuthPresenter extends BasePresenter<IdentityAuthContract.View>
    implements IdentityAuthContract.Presenter {

  public IdentityAuthPresenter(App context, IdentityAuthContract.View view) {
    super(context, view);
  }

  @Override public <T> void compressImage(final int requestCode, final List<T> photos,
      final boolean isScale) {
    // observeOn(io) moves the map, and so the compression, onto an IO thread even though just()
    // emits on the caller's thread.
    mRxManager.add(Flowable.just(photos)
        .observeOn(Schedulers.io())/*异步*/
        .map(new Function<List<T>, List<File>>() {
          @Override public List<File> apply(List<T> paths) throws Exception {
            Luban.Builder builder = Luban.with(mContext)
                .setTargetDir(Constant.getImageCacheDir().getAbsolutePath());
            // Only the other-certificate route asks for scaling, which bounds the compressed image
            // to 800 by 800.
            if (isScale) {
              builder.setMaxHeight(800).setMaxWidth(800);
            }
            return builder.load(paths).get();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())/*主线程*/
        .doOnError(new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // Reports the failure here. onErrorResumeNext then swaps the error for an empty
            // stream, so the subscribe below, which has no error consumer, completes instead of
            // passing the error to RxJava's global handler. In that case compressImageComplete is
            // never called.
            mView.compressImageFailed(throwable, requestCode, photos);
          }
        })
        .onErrorResumeNext(Flowable.<List<File>>empty())
        .subscribe(new Consumer<List<File>>() {
          @Override public void accept(List<File> files) throws Exception {
            mView.compressImageComplete(files, requestCode, photos);
          }
        }));
  }

  @Override public void postImg(final File imgFile, final String type) {
    mRxManager.add(M.postImg(imgFile, type)
            .as(mView.bindAutoDispose())
            .subscribeWith(new TSubscriber<PostImgResp>(mView) {
              @Override protected void _onNext(PostImgResp postImgResp) {
                // imgFile and type are echoed back so the view can preview the local file and
                // place the uuid in the face or certificate slot.
                mView.onUploadImageSuccess(postImgResp, imgFile, type);
              }
            }));
  }

  @Override
  public void postUserAuth(String amAddressId, String amAddressType, String relationship, String faceUuid, String certPhoto1Uuid, String certType,
                           String citizenIdNumber, String name, String birthday, String ethnicity, String residentialAddress, String sex, String expiryTime) {
    mRxManager.add(M.postUserAuth(amAddressId, amAddressType, relationship, faceUuid, certPhoto1Uuid, certType, citizenIdNumber, name, birthday, ethnicity, residentialAddress, sex, expiryTime)
            .as(mView.bindAutoDispose())
            .subscribeWith(new TSubscriber<Map<String, Object>>(mView) {
              @Override protected void _onNext(Map<String, Object> objectMap) {
                // The raw map is passed on unchanged; the view decides success from its status
                // entry.
                mView.postUserAuthSuccess(objectMap);
              }
            }));
  }
}
