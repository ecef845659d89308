/*
 * Pairs a view that receives a list of UserLabel results with a presenter that loads labels by
 * label name.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public interface LabelViewContract {

    interface View extends BaseView {

        void getLabelDataResult(List<UserLabel> data);
    }

    interface Presenter {

        void loadLabelData(String labelName);

    }
}
