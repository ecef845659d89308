/*
 * Pairs the property-list view with its presenter, so the presenter can turn a user id into a
 * token and then into PropertyBean rows.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.velridex.fumen_android.http.bean.resp.GetTokenByIdResp;
import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.List;

/**
 * 管理员模式：采集管理：选中采集人员后的物业列表
 */
public class CollectManageHouseContract {

    interface View extends BaseView {
        void setData(List<PropertyBean> data);

        /**
         * Receives the first response, whose token the view passes back to getUserAddress.
         */
        void onGetTokenByIdSuccess(GetTokenByIdResp resp);

    }

    interface Presenter {
        void getUserAddress(String token);

        void getTokenById(long userId);
    }
}
