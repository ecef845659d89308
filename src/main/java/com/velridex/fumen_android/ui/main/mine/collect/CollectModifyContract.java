/*
 * Declares the calls between the identity modify screen and its presenter, each request answered
 * by matching view callbacks: getTokenById by onGetTokenByIdSuccess, getUserAuth by
 * onGetUserAuthSuccess, compressImage by compressImageComplete or compressImageFailed, postImg by
 * onUploadImageSuccess or onPostImgFailure, and putUserAuth by onPutUserAuthSuccess.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.velridex.fumen_android.http.bean.resp.GetTokenByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetUserAuthResp;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.PutUserAuthResp;
import com.velridex.fumen_android.ui.base.BaseView;

import java.io.File;
import java.util.List;

public class CollectModifyContract {

    interface View extends BaseView {

        void onGetTokenByIdSuccess(GetTokenByIdResp resp);

        void onGetUserAuthSuccess(GetUserAuthResp resp);

        <T> void compressImageFailed(Throwable throwable, int requestCode, List<T> photos);

        <T> void compressImageComplete(List<File> list, int requestCode, List<T> photos);

        /**
         * file and type are the values given to postImg, returned so the view knows which photo
         * was uploaded.
         */
        void onUploadImageSuccess(PostImgResp resp, File file, String type);

        void onPostImgFailure();

        void onPutUserAuthSuccess(PutUserAuthResp resp);

    }

    interface Presenter {

        void getTokenById(long id);

        void getUserAuth(String token);

        <T> void compressImage(int requestCode, List<T> photos, boolean useMax);

        <T> void postImg(File file, String type, List<T> photos);

        /**
         * Callers must pass the record fields in exactly this order.
         */
        void putUserAuth(long id, String card, String token, String face, String certType,
                         String certPhoto1, String name, String citizenIdNumber, String ethnicity,
                         String gender, String dateOfBirth, String residentialAddress);

    }

}
