/*
 * Abstract base for login-flow screens that use the OCR SDK. Subclasses call initLicense to start
 * local quality control, recognizeIDCard to send an ID card image for recognition, and
 * readyGoOfflineFaceLivenessActivity to ask for camera and storage permission before picking a
 * face photo. The camera helper started by initLicense is released in onDestroy before the
 * parent's cleanup.
 */
package com.velridex.fumen_android.ui.aip;

import android.Manifest;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.ui.base.BaseLoginActivity;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.library.util.L;

import io.reactivex.functions.Consumer;

import java.io.File;

public abstract class SecondaryOcrActivity<P extends BasePresenter> extends BaseLoginActivity<P> {

    protected static final String BUNDLE_SAVE_FACE_PATH = "face_image_path";

    /**
     * Distinct request codes let results from different pickers be told apart; only the face code
     * is used in this class.
     */
    public static final int REQUEST_CODE_CHOOSE_OTHER_CARD = 3072;
    public static final int REQUEST_CODE_CHOOSE_ID = 3073;
    public static final int REQUEST_CODE_CHOOSE_FACE = 3075;

    @Override
    protected void onDestroy() {
        // Pairs with CameraNativeHelper.init in initLicense and runs before the parent's own
        // cleanup.
        CameraNativeHelper.release();
        super.onDestroy();
    }

    /**
     * 初始化本地质量控制模型,释放代码在onDestory中
     *
     */
    protected void initLicense() {
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10 to 12 get a fixed message; any other code is logged as its
                        // number, and the Throwable is not logged.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        L.e("本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
    }

    /**
     * Returns the same path on every call, so anything saved there replaces the previous file.
     */
    protected File getSaveFile() {
        return new File(Constant.getImageCacheDir(), "pic.jpg");
    }

    protected void recognizeIDCard(final String idCardSide, String filePath, OnResultListener<IDCardResult> listener) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。 不设置则默认值为20
        param.setImageQuality(20);

        // The result or error arrives through listener; idCardSide is passed on without being
        // checked.
        OCR.getInstance(this).recognizeIDCard(param, listener);
    }

    protected void readyGoOfflineFaceLivenessActivity() {
        mRxManager.add(mRxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // A denial does nothing here, so the picker simply does not open.
                        if (granted) {
                            choosePhoto(REQUEST_CODE_CHOOSE_FACE, 1, true, true);
                        }
                    }
                }));
    }


}
