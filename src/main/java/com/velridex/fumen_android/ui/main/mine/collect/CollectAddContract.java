/*
 * Declares the view and presenter sides of a form flow: phone verification, a relationship list, a
 * nested address picker, a level-by-level house picker, image compression and upload, and
 * submitting real-name authentication. Each presenter request has a matching view callback on
 * success, and a few also have a failure callback. Some arguments are not used by the request
 * itself: requestCode, the house picker list, position and colse are only passed back to the view
 * so it can tie a result to the call that caused it.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;
import com.velridex.fumen_android.widget.bean.Relationship;
import com.velridex.widget.addr.bean.AddressItem;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CollectAddContract {

    /**
     * Callbacks the presenter invokes when a request finishes. In the image callbacks, T is
     * whatever element type the caller passed to compressImage, and the same list is returned
     * unchanged.
     */
    interface View extends BaseView {
        /**
         * 获取验证码成功
         */
        void onGetVerificationCodeSuccess();

        /**
         * 获取验证码失败
         */
        void onGetVerificationCodeFailed();

        /**
         * 检查验证码成功
         */
        void onCheckVerificationCodeSuccess(String token);


        /**
         * 获取与户主关系数据成功
         */
        void showRelationship(List<Relationship> list);

        /**
         * 获取与户主关系数据失败
         */
        void onSelectRelationshipFailed();

        /**
         * 设置地址弹出框数据
         */
        void setAddressDialogData(List<AddressItem> addressItemList);

        /**
         * 设置房屋弹出框数据
         */
        void setHouseDialogData(List<HouseSelectItem> houseSelectItemList, AddressItem addressItem);

        /**
         * 设置房屋弹出框下一级数据
         */
        void setHouseDialogNextData(List<HouseSelectItem> selectParentItemList, List<HouseSelectItem> houseSelectItemList, HouseSelectItem houseSelectItem, int position, boolean colse);

        /**
         * Luban图片压缩完成
         *
         * @param list 已压缩图片
         */
        <T> void compressImageComplete(List<File> list, int requestCode, List<T> photoItemList);

        /**
         * Luban图片压缩发生错误
         *
         * @param e 异常信息
         */
        <T> void compressImageFailed(Throwable e, int requestCode, List<T> photoItemList);

        /**
         * 上传图片成功
         *
         * @param type 图片类型
         */
        void onUploadImageSuccess(PostImgResp getImgResp, File file, String type);

        /**
         * 上传图片失败
         */
        void onPostImgFailure();

        /**
         * 用户实名认证
         */
        void postUserAuthSuccess(Map<String, Object> map);
    }

    /**
     * Requests the view issues; each result arrives through the matching View callback, not as a
     * return value.
     */
    interface Presenter {

        /**
         * 获取手机验证码
         */
        void getVerificationCode(final String phoneNo, String smsType);

        /**
         * 检查验证码
         */
        void checkVerificationCode(String phoneNo, String smsType, String vcode);

        /**
         * 获取与户主关系
         */
        void selectRelationship();

        /**
         * 获取地址
         */
        void selectAddress();

        /**
         * Loads the first level of houses under the chosen address; parentId ("" for the top level)
         * is sent along with the address id.
         */
        void selectHouse(AddressItem addressItem, String parentId);

        /**
         * Loads the children of houseSelectItem under addressId. list, position and colse are not
         * sent with the request; they come back unchanged in setHouseDialogNextData together with
         * the new items.
         */
        void selectHouseNext(List<HouseSelectItem> list, String addressId, HouseSelectItem houseSelectItem, int position, boolean colse);


        /**
         * Luban图片压缩
         */
        <T> void compressImage(int requestCode, List<T> photoItemList, boolean isScale);

        /**
         * 上传图片
         *
         * @param type 图片类型
         */
        <T> void postImg(File file, String type, List<T> photoItemList);

        /**
         * 用户实名认证
         */
        void postUserAuth(String token, String phone, String house_id, String at_house_cat
                , String relationship, String avatar, String id_card_photo, String identify_cat, String identify_num, String name
                , String birth_date, String people, String addr, String sex, String identify_valid_date, String card);
    }
}
