/*
 * Pairs a view callback that receives one feedback record with a presenter request that looks up a
 * record by its numeric id.
 */
package com.velridex.fumen_android.ui.main.common;

import com.velridex.fumen_android.http.bean.resp.PmFeedbackVo;
import com.velridex.fumen_android.ui.base.BaseView;

public class GetQmFeedbackByIdContract {
	
	public interface View extends BaseView {

		void onGetQmFeedbackByIdSuccess(PmFeedbackVo pmFeedbackVo);

	}
	
	interface Presenter {

		void getQmFeedbackById(long id);

	}

}
