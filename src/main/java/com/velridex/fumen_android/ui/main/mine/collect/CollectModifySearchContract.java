/*
 * Pairs the search screen's view, which receives a list of found users, with a presenter that runs
 * a search by name.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.velridex.fumen_android.http.bean.resp.UserSearchVO;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public class CollectModifySearchContract {
    // 视图层
    interface View extends BaseView {
        void setData(List<UserSearchVO> data);
    }

    // 业务处理接口
    interface Presenter {
        void userSearch(String name);
    }

}
