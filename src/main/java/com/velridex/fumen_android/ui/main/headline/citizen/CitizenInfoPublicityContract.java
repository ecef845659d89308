/*
 * Defines the view and presenter roles for the paged news list. The presenter fetches a page and
 * reports back through one of three view callbacks, passing along the refresh layout to be
 * finished.
 */
package com.velridex.fumen_android.ui.main.headline.citizen;

import com.velridex.fumen_android.http.bean.resp.GetNewsRecord;
import com.velridex.fumen_android.ui.base.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

class CitizenInfoPublicityContract {
    interface View extends BaseView {
        void getNewsSuccess(List<GetNewsRecord> list, RefreshLayout refreshLayout);
        void getNewsMoreSuccess(List<GetNewsRecord> list, RefreshLayout refreshLayout);
        void getNewsMoreMoreFailed(RefreshLayout refreshLayout);
    }

    interface Presenter {
        void getNews(int pageIndex, int pageSize, RefreshLayout refreshLayout, boolean isMore);
    }
}
