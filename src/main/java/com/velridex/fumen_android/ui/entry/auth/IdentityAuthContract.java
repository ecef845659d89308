/*
 * Pairs the auth screen's View callbacks with the Presenter operations it drives: compress, upload
 * and submit going out, and their results coming back. The generic T lets the original path list
 * travel through compression and back unchanged.
 */
package com.velridex.fumen_android.ui.entry.auth;

import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.ui.base.BaseView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class IdentityAuthContract {

  interface View extends BaseView {

    <T> void compressImageFailed(Throwable e, int requestCode, List<T> obtainPathResult);

    <T> void compressImageComplete(List<File> fileList, int requestCode,
        List<T> obtainPathResult);

    /**
     * type is the value given to postImg, echoed back so the view can tell a face upload from a
     * certificate.
     */
    void onUploadImageSuccess(PostImgResp postImgResp, File file, String type);

    void postUserAuthSuccess(Map<String, Object> objectMap);
  }

  interface Presenter {

    <T> void compressImage(int requestCode, List<T> photos, boolean isScale);

    void postImg(File imgFile, String type);

    void postUserAuth(String amAddressId, String amAddressType, String relationship, String faceUuid,
                      String certPhoto1Uuid, String certType, String citizenIdNumber, String name,
                      String birthday, String ethnicity, String residentialAddress, String sex, String expiryTime);
  }
}
