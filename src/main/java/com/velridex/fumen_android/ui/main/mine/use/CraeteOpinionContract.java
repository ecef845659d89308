package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.ui.base.BaseView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CraeteOpinionContract {
    interface View extends BaseView {

        void onUploadImageSuccess(List<String> data);

        void onAddQmFeedbackSuccess(Map<String, Object> data);

        void onSelectDisputeTypeSuccess(List<Tree> data);

    }

    interface Presenter {

        /**
         * type is the chosen tag text, and imgUrls is a comma-joined list, empty when there are no
         * images.
         */
        void postQmOpinion(String type, String contents, String phone, String  imgUrls);

        void postImg(String type, List<File> files);

        void selectDisputeType(String name);
    }
}
