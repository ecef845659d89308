/*
 * Declares what the system-message screen and its presenter offer each other: a paged list fetched
 * with a last-id cursor, and a single message fetched by id.
 */
package com.velridex.fumen_android.ui.main.mine.system;

import com.velridex.fumen_android.bean.SystemMsgList;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.Map;

public class SystemMsgContract {
    interface View extends BaseView {

        void onGetUserMsgList(SystemMsgList data);

        void onGetUserMsg(Map<String,Object> map);
    }

    interface    Presenter  {
        void getUserMsgList(String lastId);

        void getUserMsg(String id);

    }
}
