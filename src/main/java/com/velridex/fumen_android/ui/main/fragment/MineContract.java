/*
 * Contracts for the mine tab. The presenter fetches the user's addresses and message count; the
 * view receives the address response, an address failure, or the MsgNum result.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.bean.MsgNum;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;

public class MineContract {
    interface View extends BaseQRContract.View {
        void onGetUserAddressSuccess(GetUserAddressResp getUserAddressResp);

        void onGetUserAddressFailed();

        void onGetUserMsgNum(MsgNum msgNum);
    }

    interface Presenter extends BaseQRContract.Presenter {
        void getUserAddress();

        void getUserMsgNum();
    }
}
