/*
 * Runs the requests behind the opinion screen: it looks up dispute types by name, uploads a list
 * of image files at once and gathers their uuids, and submits an opinion with type, contents,
 * phone and image urls. Each request's result is handed to its own view callback. Every
 * subscription passes through the view's bindAutoDispose converter and is added to mRxManager.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.HttpResult;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.SelectDisputeTypeResp;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.util.HttpUtil;
import com.velridex.library.util.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateOpinionPresenter extends BasePresenter<CraeteOpinionContract.View> implements CraeteOpinionContract.Presenter {

    public CreateOpinionPresenter(App application, CraeteOpinionContract.View view) {
        super(application, view);
    }

    @Override
    public void selectDisputeType(String name) {
        mRxManager.add(M.selectDisputeType(name)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectDisputeTypeResp>(mView) {
                    @Override
                    protected void _onNext(SelectDisputeTypeResp resp) {
                        // Only the list inside the response is passed on, not the whole response.
                        mView.onSelectDisputeTypeSuccess(resp.getList());
                    }
                })
        );
    }

    @Override
    public void postImg(String type, List<File> files) {
        // One upload stream per file, kept in the same order as the files list.
        List<Flowable<PostImgResp>> flowableList = new ArrayList<>();
        for (File file : files) {
            Flowable<PostImgResp> flowable = M.postImg(file, type);
            flowableList.add(flowable);
        }

        // zip waits until every upload stream has emitted once, then calls apply with their
        // results in list order; if any upload fails, the combined stream fails and no uuid list
        // is emitted. Example: files [a, b] give objects [respA, respB] and the list [uuidA,
        // uuidB].
        mRxManager.add(Flowable.zip(flowableList, new Function<Object[], List<String>>() {
            @Override
            public List<String> apply(Object[] objects) throws Exception {
                List<String> uudis= new ArrayList<>();
                if (null != objects) {
                    for (Object obj : objects) {
                        // zip hands the results over as Object, so each entry is cast only after
                        // this instanceof check.
                        if (obj instanceof PostImgResp) {
                            uudis.add(((PostImgResp) obj).getUuid());
                        }
                    }
                }
                return uudis;
            }
        })
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<List<String>>(mView) {
                    @Override
                    protected void _onNext(List<String> list) {
                        mView.onUploadImageSuccess(list);
                    }
                }));
    }

    @Override
    public void postQmOpinion(String type, String contents, String phone, String imgUrls) {
        mRxManager.add(M.postQmOpinion(type, contents, phone, imgUrls)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<Map<String, Object>>(mView) {
                    @Override
                    protected void _onNext(Map<String, Object> map) {
                        HttpResult result = HttpUtil.getResul(map);
                        // Status 0 in the parsed result counts as success, and the raw map goes to
                        // the view; any other status shows the result's message as a short toast
                        // and the view gets no callback.
                        if (result.getStatus() == 0) {
                            // 成功
                            mView.onAddQmFeedbackSuccess(map);
                        } else {
                            // 失败
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                })
        );
    }
}
