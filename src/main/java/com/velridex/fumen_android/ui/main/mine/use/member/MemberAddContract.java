package com.velridex.fumen_android.ui.main.mine.use.member;

import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.Relationship;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Pairs the add-member screen's view callbacks with the presenter steps: verification code,
 * relationship choice, image compression and upload, and the final auth post.
 */
public class MemberAddContract {

    interface View extends BaseView {
        void onGetVerificationCodeSuccess();

        void onGetVerificationCodeFailed();

        void onCheckVerificationCodeSuccess(String msg);

        void showRelationship(List<Relationship> relationships);

        void onSelectRelationshipFailed();

        <T> void compressImageComplete(List<File> files, int type, List<T> images);

        <T> void compressImageFailed(Throwable e, int type, List<T> images);

        /**
         * The local file and field are returned alongside the reply so the view can match the
         * upload to its slot.
         */
        void onUploadImageSuccess(PostImgResp postImgResp, File img, String field);

        void onPostImgFailure();

        void postUserAuthSuccess(Map<String, Object> data);
    }

    interface Presenter {
        void getVerificationCode(String phoneNumber, String flag);

        void checkVerificationCode(String phoneNumber, String code, String flag);

        void selectRelationship();

        <T> void compressImage(int type, List<T> images, boolean isJustResize);

        <T> void postImg(File newFile, String field, List<T> images);

        /**
         * The implementation gives these positions other names (sex, nation, ethnicity, birth...);
         * it forwards them to the request strictly by position, so the call order matters, not the
         * names.
         */
        void postUserAuth(String certificateId, String name, String ranking, String sex, String folk, String bornday, String address, String idno, String issue, String phone, String expiretime, String version, String userId, String relationShipId, String matchRate, String cardmac);
    }
}
