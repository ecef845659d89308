/*
 * Loads the user's addresses through M.getUserAddress and turns each UserAddress into a
 * PropertyBean for the view. The subscription is tracked by mRxManager and bound to the view's
 * auto-dispose scope.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.UserAddress;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyAuthDetailPresenter extends BasePresenter<PropertyAuthDetailContract.View> implements PropertyAuthDetailContract.Presenter {

    public PropertyAuthDetailPresenter(App application, PropertyAuthDetailContract.View view) {
        super(application, view);
    }

    @Override
    public void getUserAddress() {
        mRxManager.add(M.getUserAddress()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<GetUserAddressResp>(mView) {
                    @Override
                    protected void _onNext(GetUserAddressResp getUserAddressResp) {
                        List<PropertyBean> data = new ArrayList<>();
                        // A null or empty address list still leads to setData with an empty list,
                        // so the view leaves its loading state either way.
                        if (getUserAddressResp.getAddress() != null && !getUserAddressResp.getAddress().isEmpty()) {
                            for (UserAddress address : getUserAddressResp.getAddress()) {
                                // The fourth PropertyBean argument is always null here; id, type,
                                // name and relationship are copied from the address.
                                data.add(new PropertyBean(address.getId(), address.getType(), address.getName(), null, address.getRelationship()));
                            }
                        }
                        mView.setData(data);
                    }
                }));
    }
}
