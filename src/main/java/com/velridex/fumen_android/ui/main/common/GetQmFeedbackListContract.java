/*
 * Declares the callbacks for a paged feedback list: a first-page success, a further-page success
 * and a failure. Each callback receives the RefreshLayout that was passed in with the request.
 */
package com.velridex.fumen_android.ui.main.common;

import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackRecord;
import com.velridex.fumen_android.ui.base.BaseView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class GetQmFeedbackListContract {
	
	public interface View extends BaseView {

		void onGetQmFeedbackListSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout);

		void onGetQmFeedbackListMoreSuccess(List<GetQmFeedbackRecord> records, RefreshLayout refreshLayout);

		/**
		 * The presenter calls this on every failed request, whether it was a first-page load or a
		 * further page.
		 */
		void onGetQmFeedbackListMoreFailed(RefreshLayout refreshLayout);
		
	}
	
	interface Presenter {

		void getQmFeedbackList(int currentPage, int pageSize, int type, String keyword, RefreshLayout refreshLayout, boolean isMore);

	}

}
