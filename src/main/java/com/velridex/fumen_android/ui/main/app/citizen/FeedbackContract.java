/*
 * Pairs each presenter call with its view callback for filing feedback: postImg reports to
 * onUploadImageSuccess, addQmFeedback to onAddQmFeedbackSuccess, selectDisputeType to
 * onSelectDisputeTypeSuccess.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.http.bean.resp.AddQmFeedbackResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.ui.base.BaseView;

import java.io.File;
import java.util.List;

public class FeedbackContract {

    interface View extends BaseView {
        void onSelectDisputeTypeSuccess(List<Tree> resp);

        void onUploadImageSuccess(List<String> imageUuids);

        void onAddQmFeedbackSuccess(AddQmFeedbackResp resp);
    }

    interface Presenter {
        void selectDisputeType(String parentCode);

        void postImg(String imageType, List<File> files);

        /**
         * houseAddressId is a long here; FeedbackActivity parses it from a stored string.
         */
        void addQmFeedback(long userId, String userName, String userPhone, long houseAddressId, String address,
                           String problemType, String disputeType, String faultDescription,
                           List<String> imgUuids);

    }
}
