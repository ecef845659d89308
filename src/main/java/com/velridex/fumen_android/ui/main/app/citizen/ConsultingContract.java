package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.http.bean.resp.GetQuestionDetailByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetQuestionListResp;
import com.velridex.fumen_android.ui.base.BaseView;

/**
 * Contract between the consulting screen and its presenter.
 */
public class ConsultingContract {
    interface View extends BaseView {
        /**
         * get question list
         *
         * @param resp resp
         */
        void onGetQuestionListSuccess(GetQuestionListResp resp);

        /**
         * get question detail by id
         *
         * @param resp resp
         */
        void onGetQuestionDetailByIdSuccess(GetQuestionDetailByIdResp resp);
    }

    /**
     * Each request reports its result through the matching View callback on success.
     */
    interface Presenter {
        /**
         * get question list
         *
         * @param type          type
         * @param questionTilte questionTilte
         */
        void getQuestionList(String type, String questionTilte);

        /**
         * get question detail by id
         *
         * @param id id
         */
        void getQuestionDetailById(long id);

    }
}
