/*
 * Declares the search screen's view, which receives results, and its presenter, which runs a
 * search for the given text.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.velridex.fumen_android.http.bean.resp.UserSearchVO;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public class CollectManageHouseSearchContract {
    interface View extends BaseView {
        /**
         * Receives either real matches or a single placeholder entry.
         */
        void setData(List<UserSearchVO> data);
    }

    interface Presenter {
        void userSearch(String text);
    }
}
