/*
 * Backs the door-access sharing screen. It fetches an authorisation code, a V2 pass and user info
 * through M and forwards each result to the matching View callback. createQR encodes a string into
 * a QR bitmap with the launcher icon as its logo. The encoding runs on the io scheduler, and the
 * result or failure is delivered on the main thread. Every subscription is added to mRxManager,
 * and the network ones are also bound to the view's lifecycle.
 */
package com.velridex.fumen_android.ui.main.door;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alooa.zxing.encode.EncodingHelper;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.bean.GuestsPasseBaen;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OpenEmpowerPresenter extends BasePresenter<OpenEmpowerContract.View> implements OpenEmpowerContract.Presenter {
    public OpenEmpowerPresenter(App application, OpenEmpowerContract.View view) {
        super(application, view);
    }

    @Override
    public void getAuthCode(String doorId, String doorName, String addressId, String addressName) {
        // The server's code string is passed to the view unchanged.
        mRxManager.add(M.getAuthCodeAres(doorId, doorName, addressId, addressName)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<String>(mView) {
                    @Override
                    protected void _onNext(String s) {
                        mView.onGetAuthCodeSuccess(s);
                    }
                }));
    }

    @Override
    public void getAuthCodeV2(String apartUuid, String roomName, String roomUuid) {
        // The pass is forwarded as a whole; the view decides what to do with it.
        mRxManager.add(M.getAuthCodeV2(apartUuid, roomName, roomUuid)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GuestsPasseBaen>(mView) {
                    @Override
                    protected void _onNext(GuestsPasseBaen passeBaen) {
                        mView.onGetAuthCodeV2(passeBaen);
                    }
                }));
    }

    @Override
    public void createQR(String string) {
        // observeOn(io) placed before map moves the encoding, including the icon conversion, off
        // the main thread. The later observeOn brings both outcomes back to it.
        mRxManager.add(Flowable.just(string)
                .observeOn(Schedulers.io())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        return EncodingHelper.with(s)
                                .logo(drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.ic_launcher)))
                                .createQRCode();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.createQRFailed();
                    }
                })
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        mView.createQRSuccess(bitmap);
                    }
                }));
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is painted into a new
     * ARGB_8888 bitmap at its intrinsic size. A drawable reporting -1 for a size makes
     * createBitmap throw, and that failure ends in createQRFailed.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas so the drawable fills the bitmap exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void getUserInfo() {
        // Fetches the current user's info; the activity uses the name in the share text.
        mRxManager.add(M.getUserInfo()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserInfoResp>(mView) {
                    @Override
                    protected void _onNext(GetUserInfoResp resp) {
                        mView.onGetUserInfoSuccess(resp);
                    }
                }));
    }
}
