/*
 * Declares the view and presenter contract for a paged list of open records, with a first-page
 * load and a separate load-more path.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.http.bean.resp.OpenRecordResp;
import com.velridex.fumen_android.ui.base.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OpenLogContract {

    interface View extends BaseView {
        void onOpenRecordSuccess(OpenRecordResp openRecordResp, RefreshLayout refreshLayout);

        void onOpenRecordMoreSuccess(OpenRecordResp openRecordResp, RefreshLayout refreshLayout);

        /**
         * Only the load-more path has a failure callback, so the view can end a pending load-more
         * on the layout it passed in.
         */
        void onOpenRecordMoreFailed(RefreshLayout refreshLayout);
    }

    interface Presenter {
        void openRecord(int pageNumber, int pageSize, RefreshLayout refreshLayout);

        void openRecordMore(int pageNumber, int pageSize, RefreshLayout refreshLayout);
    }
}
