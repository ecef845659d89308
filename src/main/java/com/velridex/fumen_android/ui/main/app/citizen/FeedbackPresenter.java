/*
 * Runs the feedback network calls through M and hands each success to the view. Every request is
 * added to mRxManager and bound to the view's lifecycle through bindAutoDispose. Each request is
 * subscribed with a TSubscriber built on the view, and only _onNext is handled here. postImg
 * uploads all files in parallel and combines the responses into one uuid list. FeedbackActivity
 * then passes that list to addQmFeedback.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.AddQmFeedbackResp;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.SelectDisputeTypeResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    public FeedbackPresenter(App app, FeedbackContract.View view) {
        super(app, view);
    }

    @Override
    public void selectDisputeType(String parentCode) {
        mRxManager.add(M.selectDisputeType(parentCode).as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectDisputeTypeResp>(mView) {
                    @Override
                    protected void _onNext(SelectDisputeTypeResp resp) {
                        mView.onSelectDisputeTypeSuccess(resp.getList());
                    }
                }));
    }

    @Override
    public void postImg(String imageType, List<File> files) {
        // One upload request per file, all tagged with the same image type.
        List<Flowable<PostImgResp>> requests = new ArrayList<>();
        for (File file : files) {
            requests.add(M.postImg(file, imageType));
        }
        // zip waits for one response from every upload, so the uuids keep file order; if any
        // upload errors, the combined stream errors and onUploadImageSuccess is not called.
        mRxManager.add(Flowable.zip(requests, new Function<Object[], List<String>>() {
            @Override
            public List<String> apply(Object[] objects) throws Exception {
                List<String> uuids = new ArrayList<>();
                if (objects != null) {
                    for (Object o : objects) {
                        // Results of any other type are skipped, so the list can be shorter than
                        // the file list.
                        if (o instanceof PostImgResp) {
                            uuids.add(((PostImgResp) o).getUuid());
                        }
                    }
                }
                return uuids;
            }
        }).as(mView.bindAutoDispose()).subscribeWith(new TSubscriber<List<String>>(mView) {
            @Override
            protected void _onNext(List<String> imageUuids) {
                mView.onUploadImageSuccess(imageUuids);
            }
        }));
    }

    @Override
    public void addQmFeedback(long userId, String userName, String userPhone, long houseAddressId, String address,
                              String problemType, String disputeType, String faultDescription, List<String> imageUuids) {
        mRxManager.add(M.addQmFeedback(userId, userName, userPhone, houseAddressId, address, problemType,
                disputeType, faultDescription, imageUuids)
                .as(mView.<AddQmFeedbackResp>bindAutoDispose())
                .subscribeWith(new TSubscriber<AddQmFeedbackResp>(mView) {
                    @Override
                    protected void _onNext(AddQmFeedbackResp resp) {
                        mView.onAddQmFeedbackSuccess(resp);
                    }
                }));
    }
}
