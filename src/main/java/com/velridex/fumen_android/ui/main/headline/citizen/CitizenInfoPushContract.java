/*
 * Declares the view and presenter roles for the paged feedback list. The presenter loads a page,
 * and the view receives either a replacement first page, an appended page or a load-more failure.
 */
package com.velridex.fumen_android.ui.main.headline.citizen;

import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.base.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

class CitizenInfoPushContract {
    interface View extends BaseView {
        void pushQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout);
        void pushQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout);
        void pushQmFeedbackListMoreFailed(RefreshLayout refreshLayout);
    }

    interface Presenter {
        void pushQmFeedbackList(int pageIndex, int pageSize, RefreshLayout refreshLayout, boolean isMore);
    }
}
