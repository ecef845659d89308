/*
 * Loads the user's addresses from the server and converts them into PropertyBean items for the
 * guest-pass view.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.ArrayList;
import java.util.List;

public class GuestsPassPresenter extends BasePresenter<GuestsPassContract.View> implements GuestsPassContract.Presenter {
    public GuestsPassPresenter(App application, GuestsPassContract.View mView) {
        super(application, mView);
    }

    @Override
    public void getUserAddress() {
        // Bound to the view's lifecycle through bindAutoDispose and registered with mRxManager.
        // TSubscriber receives mView, and only the success path is overridden here.
        mRxManager.add(M.getUserAddress()
                .as(mView.<GetUserAddressResp>bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserAddressResp>(mView) {
                    @Override
                    protected void _onNext(GetUserAddressResp data) {
                        List<PropertyBean> rs = new ArrayList<>();
                        // A null or empty address list still calls the view, with an empty list,
                        // which the view reports as having no house.
                        if (data.getAddress() != null && !data.getAddress().isEmpty()) {
                            // convert
                            for (UserAddress address : data.getAddress()) {
                                // Each address keeps its id, type, name and relationship; the
                                // fourth PropertyBean argument is always null.
                                rs.add(new PropertyBean(address.getId(), address.getType(), address.getName(), null, address.getRelationship()));
                            }
                        }
                        mView.onGetUserAddressSuccess(rs);
                    }
                }));
    }

    @Override
    public void push() {

    }
}
