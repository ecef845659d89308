/*
 * Declares the contract for adding a member: requesting and checking a verification code, loading
 * relationship choices, compressing and uploading images, and submitting the authentication. The
 * generic image methods carry the caller's requestCode and image list through compression, so the
 * view can match each result to the request that started it.
 */
package com.velridex.fumen_android.ui.main.mine.use.member;

import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.Relationship;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MemberAddContract {

    interface View extends BaseView {
        void onGetVerificationCodeSuccess();

        void onGetVerificationCodeFailed();

        void onCheckVerificationCodeSuccess(String msg);

        void showRelationship(List<Relationship> relationships);

        void onSelectRelationshipFailed();

        <T> void compressImageComplete(List<File> files, int requestCode, List<T> images);

        <T> void compressImageFailed(Throwable e, int requestCode, List<T> images);

        /**
         * The local file and type are returned alongside the reply so the view can match the
         * upload to its slot.
         */
        void onUploadImageSuccess(PostImgResp postImgResp, File img, String type);

        /**
         * Carries no detail about which image failed, unlike the success callback.
         */
        void onPostImgFailure();

        void postUserAuthSuccess(Map<String, Object> data);
    }

    interface Presenter {
        void getVerificationCode(String phoneNumber, String smsType);

        void checkVerificationCode(String phoneNumber, String smsType, String code);

        void selectRelationship();

        <T> void compressImage(int requestCode, List<T> images, boolean isJustResize);

        <T> void postImg(File newFile, String type, List<T> images);

        /**
         * Takes sixteen string fields that the presenter forwards unchanged to the authentication
         * request.
         */
        void postUserAuth(String token, String phone, String houseId, String houseType, String relationship, String face, String certPhoto, String certType, String idNumber, String name, String birth, String ethnicity, String address, String gender, String expiryDate, String card);
    }
}
