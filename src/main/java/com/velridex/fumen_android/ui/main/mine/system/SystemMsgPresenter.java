/*
 * Runs the two system-message requests through M. Each stream is bound to the view's lifecycle
 * with bindAutoDispose, registered in mRxManager, and delivered through a TSubscriber tied to the
 * view. A list result goes straight to the view. A single-message result first has its envelope
 * read through HttpUtil.getResul, and only status 0 reaches the view; any other status is shown as
 * a short toast with the server message.
 */
package com.velridex.fumen_android.ui.main.mine.system;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.bean.HttpResult;
import com.velridex.fumen_android.bean.SystemMsgList;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.util.HttpUtil;
import com.velridex.library.util.ToastUtils;

import java.util.Map;

public class SystemMsgPresenter extends BasePresenter<SystemMsgContract.View> implements SystemMsgContract.Presenter {

    public SystemMsgPresenter(App application, SystemMsgContract.View mView) {
        super(application, mView);
    }

    @Override
    public void getUserMsgList(String lastId) {
        mRxManager.add(M.getUserMsgList(lastId)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SystemMsgList>(mView) {
                    @Override
                    protected void _onNext(SystemMsgList data) {
                        mView.onGetUserMsgList(data);
                    }
                })
        );
    }

    @Override
    public void getUserMsg(String id) {
        mRxManager.add(M.getUserMsg(id)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<Map<String,Object>>(mView) {
                    @Override
                    protected void _onNext(Map<String,Object> mp) {
                        HttpResult result = HttpUtil.getResul(mp);
                        // Status 0 counts as success; for example, a response with status 1 never
                        // reaches onGetUserMsg and only its message is toasted.
                        if (result.getStatus() == 0) {
                            mView.onGetUserMsg(mp);
                        } else {
                            ToastUtils.showShort(result.getMessage());
                        }
                    }
                })
        );
    }
}
