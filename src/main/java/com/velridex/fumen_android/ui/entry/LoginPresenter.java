/*
 * Turns the login screen's two requests into reactive streams and reports the results back to its
 * view. Each subscription is added to mRxManager and bound to the view through bindAutoDispose.
 * Errors go to TSubscriber's handling with the view. Login chains two steps: the code check, whose
 * emitted string is saved as the token, then the user-info fetch, whose result reaches
 * readyGoNext.
 */
package com.velridex.fumen_android.ui.entry;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.subscriber.BaseSubscriber;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.util.SPUtils;

import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(App context, LoginContract.View view) {
        super(context, view);
    }

    @Override
    public void getVerificationCode(String phone, String smsType) {
        // Success is signalled when any string is emitted, and its content is ignored. On error
        // the base handling runs first, then the view's failure callback.
        mRxManager.add(
                M.getVerificationCode(phone, smsType)
                        .as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<String>(mView) {
                            @Override
                            protected void _onError(Throwable e, BaseSubscriber.ERROR errorType) {
                                super._onError(e, errorType);
                                mView.onGetVerificationCodeFailed();
                            }

                            @Override
                            protected void _onNext(String s) {
                                mView.onGetVerificationCodeSuccess();
                            }
                        })
        );
    }

    @Override
    public void login(String phone, String smsType, String code) {
        mRxManager.add(
                M.checkVerificationCode(phone, smsType, code)
                        .flatMap(new Function<String, Publisher<GetUserInfoResp>>() {
                            @Override
                            public Publisher<GetUserInfoResp> apply(String token) throws Exception {
                                SPUtils.$().put("user_token", token);
                                return M.getUserInfo();
                            }
                        })
                        .as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<GetUserInfoResp>(mView) {
                            @Override
                            protected void _onNext(GetUserInfoResp getUserInfoResp) {
                                // The phone number from the response, not the typed one, is saved
                                // before the view navigates.
                                SPUtils.$().put("user_phone", getUserInfoResp.getPhone());
                                mView.readyGoNext(getUserInfoResp);
                            }
                        })
        );
    }
}
