package com.velridex.fumen_android.ui.entry.auth;

import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;
import com.velridex.fumen_android.widget.bean.Relationship;
import com.velridex.widget.addr.bean.AddressItem;

import java.util.List;

/**
 * Declares the two sides of the property-authentication screen: requests the activity asks of its
 * presenter, and callbacks the presenter uses to hand back relationship, address and house data.
 */
public class PropertyAuthContract {
    /**
     * Each method starts one network request whose result is returned through the matching View
     * method.
     */
    interface Presenter  {
        void selectRelationship();
        void selectAddress();
        void selectHouse(AddressItem item, String id);
        void selectHouseNext(List<HouseSelectItem> selectItems, String amAddressId, HouseSelectItem last, int depth, boolean isModify);
        void qrHouse(String type, String amHouseId);
    }

    /**
     * Each method receives one request's mapped result; setHouseDialogNextData also gets back the
     * path, parent, depth and flag it was called with.
     */
    interface View extends BaseView {
        void showRelationship(List<Relationship> list);
        void setAddressDialogData(List<AddressItem> list);
        void setHouseDialogData(List<HouseSelectItem> list, AddressItem item);
        void setHouseDialogNextData(List<HouseSelectItem> selectItems, List<HouseSelectItem> list, HouseSelectItem last, int depth, boolean isModify);
        void onQrHouseSuccess(QrHouseResp resp);
    }
}
