/*
 * Declares a contract in which the presenter loads the user's addresses and the view receives them
 * as a list of PropertyBean items.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.List;

/**
 * 不动产权认证详情合约
 */
public class PropertyAuthDetailContract {

    interface Presenter {
        void getUserAddress();
    }

    interface View extends BaseView {
        void setData(List<PropertyBean> data);
    }
}
