/*
 * Declares both sides of the FAQ screen: the presenter fetches the question list and reports it
 * through the view's single success callback.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.http.bean.resp.GetQuestionSquaredResp;
import com.velridex.fumen_android.ui.base.BaseView;

public class FaqContract {
    interface View extends BaseView {
        /**
         * 得到所有常见问题成功
         *
         * @param resp 数据信息
         */
        void onGetQuestionSquaredSuccess(GetQuestionSquaredResp resp);
    }

    interface Presenter {
        /**
         * 获取所有常见问题信息
         */
        void getQuestionSquared();

    }

}
