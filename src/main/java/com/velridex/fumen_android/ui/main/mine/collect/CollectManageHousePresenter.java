/*
 * Runs the two network calls for the property-list screen. getTokenById hands the response back to
 * the view, and the view then calls getUserAddress with the token. The addresses are converted to
 * PropertyBean and pushed to the view. Each subscription is held by mRxManager and bound to the
 * view's auto-dispose lifecycle.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetTokenByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员模式：采集管理：选中采集人员后的物业列表
 */

public class CollectManageHousePresenter extends BasePresenter<CollectManageHouseContract.View> implements CollectManageHouseContract.Presenter {

    public CollectManageHousePresenter(App app, CollectManageHouseContract.View view) {
        super(app, view);
    }

    @Override
    public void getTokenById(long userId) {
        // The presenter does not chain the second call itself; it hands the response to the view,
        // which decides to request addresses.
        mRxManager.add(M.getTokenById(userId)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetTokenByIdResp>(mView) {
                    @Override
                    protected void _onNext(GetTokenByIdResp resp) {
                        mView.onGetTokenByIdSuccess(resp);
                    }

                }));

    }

    @Override
    public void getUserAddress(String token) {
        mRxManager.add(M.getUserAddress(token)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserAddressResp>(mView) {
                    @Override
                    protected void _onNext(GetUserAddressResp resp) {
                        // A fresh list is built on every response, so the adapter gets the new
                        // result rather than a merged one.
                        List<PropertyBean> beans = new ArrayList<>();
                        // A null or empty address list leaves beans empty rather than skipping
                        // setData, so the view still leaves loading.
                        if (resp.getAddress() != null && !resp.getAddress().isEmpty()) {
                            for (UserAddress vo : resp.getAddress()) {
                                // Copies id, type, name and relationship from the address; the
                                // fourth constructor argument is passed as null.
                                beans.add(new PropertyBean(
                                        vo.getId(),
                                        vo.getType(),
                                        vo.getName(),
                                        null,
                                        vo.getRelationship()
                                ));
                            }
                        }
                        mView.setData(beans);
                    }

                }));
    }
}
