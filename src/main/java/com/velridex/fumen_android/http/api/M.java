/*
 * Static facade over the Retrofit base API. Each public method reads the stored session token (and
 * sometimes the phone or role id) from SPUtils preferences, builds its arguments as positional
 * values, a parameter map or a request bean, calls the matching RetrofitApi.baseApi() endpoint and
 * composes an RxHelper transformer onto the Flowable it returns. The token is read when the method
 * is called, not when the Flowable is subscribed, so a Flowable built before login keeps whatever
 * token was stored at that moment. The class keeps no state of its own; methods only share the
 * preference keys user_token, user_phone and user_role. Two helpers build URL strings instead of
 * requests.
 */
package com.velridex.fumen_android.http.api;

import android.text.TextUtils;

import com.velridex.fumen_android.bean.AddressResult;
import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.bean.FindUserResult;
import com.velridex.fumen_android.bean.GuestsPasseBaen;
import com.velridex.fumen_android.bean.LabelUserInfoResult;
import com.velridex.fumen_android.bean.MsgNum;
import com.velridex.fumen_android.bean.OrderResult;
import com.velridex.fumen_android.bean.SystemMsgList;
import com.velridex.fumen_android.bean.UserLabelDetailResult;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.RetrofitApi;
import com.velridex.fumen_android.http.bean.req.PostUserAuthReq;
import com.velridex.fumen_android.http.bean.resp.AddQmFeedbackResp;
import com.velridex.fumen_android.http.bean.resp.AppUpdateResp;
import com.velridex.fumen_android.http.bean.resp.AppUserResult;
import com.velridex.fumen_android.http.bean.resp.FamilyMemberResp;
import com.velridex.fumen_android.http.bean.resp.GetAllDeviceResp;
import com.velridex.fumen_android.http.bean.resp.GetNewsResp;
import com.velridex.fumen_android.http.bean.resp.GetPersonWalkWithResp;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetQmFeedbackListResp;
import com.velridex.fumen_android.http.bean.resp.GetQuestionDetailByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetQuestionListResp;
import com.velridex.fumen_android.http.bean.resp.GetQuestionSquaredResp;
import com.velridex.fumen_android.http.bean.resp.GetTokenByIdResp;
import com.velridex.fumen_android.http.bean.resp.GetUnitRecordResp;
import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.http.bean.resp.GetUserAuthResp;
import com.velridex.fumen_android.http.bean.resp.GetUserDeviceByAddressResp;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.OpenRecordResp;
import com.velridex.fumen_android.http.bean.resp.OpenResp;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.PutUserAuthResp;
import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.http.bean.resp.SelectAddressResp;
import com.velridex.fumen_android.http.bean.resp.SelectDisputeTypeResp;
import com.velridex.fumen_android.http.bean.resp.SelectHouseResp;
import com.velridex.fumen_android.http.bean.resp.SelectLabelByUserIDResp;
import com.velridex.fumen_android.http.bean.resp.SelectRelationshipResp;
import com.velridex.fumen_android.http.bean.resp.UserSearchResp;
import com.velridex.fumen_android.util.NullUtils;
import com.velridex.library.http.bean.BaseHttpBean;
import com.velridex.library.http.rx.RxHelper;
import com.velridex.library.http.support.MultipartBuilder;
import com.velridex.library.util.DateUtils;
import com.velridex.library.util.SPUtils;
import com.velridex.library.util.StringUtils;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class M {

    /**
     * Reads the token stored under user_token at call time. If nothing is stored, the empty string
     * is sent, so requests made before login are still built here rather than throwing.
     */
    private static String token() {
        return SPUtils.$().getString("user_token", "");
    }

    /**
     * Role id from user_role, falling back to 3 when none is stored. getQmFeedbackList,
     * selectLabel and getQuestionSquared send it, so all three follow any change to the stored
     * role.
     */
    private static int roleId() {
        return SPUtils.$().getInt("user_role", 3);
    }

    /**
     * Creates a fresh mutable map for each request, already holding the current token. Callers can
     * add keys without touching other requests, and a later put of "token" would replace this
     * value.
     */
    private static Map<String, Object> newMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token());
        return map;
    }

    /**
     * Phone number from user_phone, with the empty string as default. Only the short postUserAuth
     * overload uses it.
     */
    private static String phone() {
        return SPUtils.$().getString("user_phone", "");
    }

    /**
     * Requests update information for the fixed platform value "android"; no session token is
     * sent.
     */
    public static Flowable<AppUpdateResp> update() {
        return RetrofitApi.baseApi().update("android").compose(RxHelper.handleResult());
    }

    /**
     * Both verification-code calls compose handleData and expose a String rather than a response
     * bean. They send no session token, so they can run before login.
     */
    public static Flowable<String> getVerificationCode(String phone, String encryptionType) {
        return RetrofitApi.baseApi().getVerificationCode(phone, encryptionType).compose(RxHelper.handleData());
    }

    public static Flowable<String> checkVerificationCode(String phone, String encryptionType, String verificationCode) {
        return RetrofitApi.baseApi().checkVerificationCode(phone, encryptionType, verificationCode).compose(RxHelper.handleData());
    }

    public static Flowable<GetUserInfoResp> getUserInfo() {
        // The device token is the literal word token, an underscore and the stored phone; for
        // example, phone 123 gives token_123. It is not the session token, and unlike phone() this
        // getString call passes no default.
        String deviceToken = "token" + "_" + SPUtils.$().getString("user_phone");
        return RetrofitApi.baseApi().getUserInfo(token(), deviceToken).compose(RxHelper.handleResult());
    }

    public static Flowable<SelectRelationshipResp> selectRelationship() {
        return RetrofitApi.baseApi().selectRelationship(token()).compose(RxHelper.handleResult());
    }

    public static Flowable<SelectAddressResp> selectAddress() {
        return RetrofitApi.baseApi().selectAddress(token()).compose(RxHelper.handleResult());
    }

    public static Flowable<SelectHouseResp> selectHouse(String addressId, String parentId) {
        return RetrofitApi.baseApi().selectHouse(token(), addressId, parentId).compose(RxHelper.handleResult());
    }

    /**
     * The single file is wrapped in a one-element list because MultipartBuilder takes a list. The
     * token and the certificate type travel as text parameters beside it, and the string img is
     * passed as the builder's third argument.
     */
    public static Flowable<PostImgResp> postImg(File file, String certType) {
        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> params = new HashMap<>();
        params.put("token", token());
        params.put("type", certType);
        return RetrofitApi.baseApi().postImg(MultipartBuilder.filesToMultipartBody(files, params, "img")).compose(RxHelper.handleResult());
    }


    public static Flowable<Map<String, Object>> postUserAuth(
            String houseAddressId,//区id
            String houseAddressType,
            String relationshipText,//和住户的关系
            String personAvatar,//人脸图片
            String certPhoto,//证件照
            String certType,//证件类型 11:身份证
            String idCard,//身份证号
            String name,//姓名
            String birthDay,//出生日期
            String minnationText,//民族
            String addressText,//住址
            String gender,
            String nativedate) {
        // Convenience overload that takes the token and phone from preferences and passes null for
        // card, so the bean's card stays null.
        return postUserAuth(token(), phone(), houseAddressId, houseAddressType, relationshipText, personAvatar, certPhoto, certType, idCard, name, birthDay, minnationText, addressText, gender, nativedate, null);
    }

    /**
     * Maps caller names onto the request bean. houseAddressId and houseAddressType become
     * amAddressId and amAddressType, personAvatar becomes face, gender becomes sex, minnationText
     * becomes ethnicity, and nativedate becomes the expiry date.
     */
    public static Flowable<Map<String, Object>> postUserAuth(String token,
                                                             String phone,
                                                             String houseAddressId,
                                                             String houseAddressType,
                                                             String relationshipText,
                                                             String personAvatar,
                                                             String certPhoto,
                                                             String certType,
                                                             String idCard,
                                                             String name,
                                                             String birthDay,
                                                             String minnationText,
                                                             String addressText,
                                                             String gender,
                                                             String nativedate,
                                                             String card) {
        PostUserAuthReq req = new PostUserAuthReq();
        req.setToken(token);
        req.setPhone(phone);
        // Source and comments are fixed strings set on every submission, whatever the arguments
        // are.
        req.setSource("Android");
        req.setAmAddressId(houseAddressId);
        req.setAmAddressType(houseAddressType);
        req.setRelationship(relationshipText);
        req.setFace(personAvatar);
        req.setCertPhoto1(certPhoto);
        req.setCertType(certType);
        req.setCitizenIdNumber(idCard);
        req.setName(name);
        req.setDayOfBirth(birthDay);
        req.setEthnicity(minnationText);
        req.setResidentialAddress(addressText);
        req.setSex(gender);
        req.setExpiryDate(nativedate);
        req.setCard(card);
        req.setComments("Android认证");
        // Composes io_main rather than the handleResult or handleData used by most methods here,
        // so the result is typed as the raw Map<String, Object>.
        return RetrofitApi.baseApi().postUserAuth(req).compose(RxHelper.io_main());
    }


    public static String getImgUrl(String uuid) {
        String URL = "";
        // When StringUtils.isBlank reports the uuid blank, the bare API base domain comes back,
        // with no getImg path and no query.
        if (StringUtils.isBlank(uuid)) {
            return Constant.getApiBaseDomain();
        } else {
            // The pieces are concatenated as given, straight after the domain string. With token
            // t1 and uuid abc, the result is the API base domain followed by
            // getImg?token=t1&uuid=abc.
            URL = Constant.getApiBaseDomain() + "getImg";
            URL = URL + "?token=";
            URL = URL + token();
            URL = URL + "&uuid=";
            URL = URL + uuid;
            return URL;
        }
    }

    @Deprecated
    public static Flowable<ResponseBody> getImg(String uuid) {
        // Returns the response-body Flowable with no RxHelper transformer composed, unlike every
        // other request method in this class.
        return RetrofitApi.baseApi().getImg(token(), uuid);
    }

    public static Flowable<GetUserAddressResp> getUserAddress() {
        // The no-argument forms use the stored token. The overloads that take a token let a caller
        // query with a token other than the stored one.
        return getUserAddress(token());
    }

    public static Flowable<GetUserAddressResp> getUserAddress(String token) {
        return RetrofitApi.baseApi().getUserAddress(token).compose(RxHelper.handleResult());
    }

    public static Flowable<GetUserAuthResp> getUserAuth() {
        return getUserAuth(token());
    }

    public static Flowable<GetUserAuthResp> getUserAuth(String token) {
        return RetrofitApi.baseApi().getUserAuth(token).compose(RxHelper.handleResult());
    }

    public static Flowable<GetUserDeviceByAddressResp> getUserDeviceByAddress(String addressType, long addressId) {
        return RetrofitApi.baseApi().getUserDeviceByAddress(token(), addressType, addressId).compose(RxHelper.handleResult());
    }

    public static Flowable<OpenResp> open(long deviceId) {
        return RetrofitApi.baseApi().open(token(), deviceId).compose(RxHelper.handleResult());
    }

    public static Flowable<Map<String, Object>> openAres(String deviceKeyNo) {
        // Sends a device key number and gets the raw Map through io_main, whereas open by numeric
        // device id goes through handleResult into OpenResp.
        return RetrofitApi.baseApi().openAres(token(), deviceKeyNo).compose(RxHelper.io_main());
    }

    public static Flowable<OpenRecordResp> openRecord(int number, int size) {
        return RetrofitApi.baseApi().openRecord(token(), number, size).compose(RxHelper.handleResult());
    }

    public static Flowable<FamilyMemberResp> familyMember(long amAddressId) {
        return RetrofitApi.baseApi().familyMember(token(), amAddressId).compose(RxHelper.handleResult());
    }

    /**
     * The certificate type is sent as given, and handleData turns the result into a String.
     */
    public static Flowable<String> getTokenByCert(String certType/*证件类型*/) {
        return RetrofitApi.baseApi().getTokenByCert(token(), certType).compose(RxHelper.handleData());
    }

    /**
     * Every argument is passed through as a string without validation.
     */
    public static Flowable<String> getAuthCodeAres(String doorId,
                                                   String doorName,
                                                   String addressId,
                                                   String addressName) {
        return RetrofitApi.baseApi().getAuthCode(token(), doorId, doorName, addressId, addressName).compose(RxHelper.handleData());
    }

    public static String getShareUrl(String shareToken) {
        // Built on getBaseDomain, not the getApiBaseDomain used by getImgUrl, and it carries no
        // user token. For example, shareToken xyz gives the base domain followed by
        // share?authCode=xyz.
        String URL = Constant.getBaseDomain() + "share";
        URL = URL + "?authCode=";
        URL = URL + shareToken;
        return URL;
    }

    public static Flowable<UserSearchResp> userSearch(String keyWord) {
        return RetrofitApi.baseApi().userSearch(token(), keyWord).compose(RxHelper.handleResult());
    }

    public static Flowable<GetTokenByIdResp> getTokenById(long userId) {
        return RetrofitApi.baseApi().getTokenById(token(), userId).compose(RxHelper.handleResult());
    }

    public static Flowable<PutUserAuthResp> putUserAuth(long id,
                                                        String card,
                                                        String token,
                                                        String face,
                                                        String certType,
                                                        String certPhoto,
                                                        String name,
                                                        String citizenIdNumber,
                                                        String ethnicity,
                                                        String sex,
                                                        String dayOfBirth,
                                                        String residentialAddress) {
        // The token comes from the caller rather than from preferences, and the map is built
        // directly instead of through newMap.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("card", card);
        params.put("token", token);
        params.put("face", face);
        params.put("certType", certType);
        // Only certType 11 adds the certificate photo and identity fields. For any other type, the
        // request carries just id, card, token, face and certType, and the certPhoto, name and
        // other detail arguments are dropped.
        if ("11".equals(certType)) {
            // 身份证需同时提交证件详细信息
            params.put("certPhoto1", certPhoto);
            params.put("name", name);
            params.put("citizenIdNumber", citizenIdNumber);
            params.put("ethnicity", ethnicity);
            params.put("sex", sex);
            params.put("dayOfBirth", dayOfBirth);
            params.put("residentialAddress", residentialAddress);
        }
        return RetrofitApi.baseApi().putUserAuth(params).compose(RxHelper.handleResult());
    }

    public static Flowable<QrHouseResp> qrHouse(String type,
                                                String addressId) {
        return RetrofitApi.baseApi().qrHouse(token(), type, addressId).compose(RxHelper.handleResult());
    }

    public static Flowable<GetQmFeedbackListResp> getQmFeedbackList(int number,
                                                                    int size,
                                                                    String processingStatus,
                                                                    String problemTypeId,
                                                                    String disputeTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token());
        params.put("number", number);
        params.put("size", size);
        // processingStatus and problemType are always put, even when null, because HashMap accepts
        // null values. Only disputeType is left out when it is blank.
        params.put("processingStatus", processingStatus);
        params.put("problemType", problemTypeId);
        if (StringUtils.isNotBlank(disputeTypeId)) {
            params.put("disputeType", disputeTypeId);
        }
        // Role id is read from preferences here, so it is 3 when none is stored.
        params.put("roleId", roleId());
        return RetrofitApi.baseApi().getQmFeedbackList(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetQmFeedbackListResp> newGetQmFeedbackList(int number,
                                                                       int size,
                                                                       String processingStatus,
                                                                       String problemTypeId,
                                                                       int roleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token());
        params.put("number", number);
        // The caller's role id is sent instead of the stored one, and no disputeType key is ever
        // added, unlike getQmFeedbackList.
        params.put("roleId", roleId);
        params.put("size", size);
        params.put("processingStatus", processingStatus);
        params.put("problemType", problemTypeId);
        return RetrofitApi.baseApi().newGetQmFeedbackList(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetQmFeedbackByIdResp> getQmFeedbackById(long id) {
        return RetrofitApi.baseApi().getQmFeedbackById(token(), id).compose(RxHelper.handleResult());
    }

    public static Flowable<AddQmFeedbackResp> addQmFeedback(long registrantID,
                                                            String registrant,
                                                            String phoneNumber,
                                                            long houseAddressId,
                                                            String address,
                                                            String problemTypeId,
                                                            String disputeTypeId,
                                                            String description,
                                                            List<String> uuids) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token());
        // Argument names differ from the keys sent. registrantID becomes nameId, registrant
        // becomes name, phoneNumber becomes phone, address becomes houseAddress and description
        // becomes faultDescription.
        params.put("nameId", registrantID);
        params.put("name", registrant);
        params.put("phone", phoneNumber);
        params.put("houseAddressId", houseAddressId);
        params.put("houseAddress", address);
        params.put("problemType", problemTypeId);
        // The dispute type is included only when not blank, matching getQmFeedbackList.
        if (StringUtils.isNotBlank(disputeTypeId)) {
            params.put("disputeType", disputeTypeId);
        }
        // The fault time is taken from DateUtils.newTimestamp() when this method runs, not when
        // the Flowable is subscribed, and it is not a caller argument.
        params.put("faultTime", DateUtils.newTimestamp());
        params.put("faultDescription", description);
        // Image uuids are sent only when NullUtils.isNotEmpty accepts the list, joined with
        // commas, so ["a", "b"] becomes "a,b". Otherwise the imgUuids key is absent.
        if (NullUtils.isNotEmpty(uuids)) {
            params.put("imgUuids", TextUtils.join(",", uuids));
        }
        return RetrofitApi.baseApi().addQmFeedback(params).compose(RxHelper.handleResult());
    }


    public static Flowable<OrderResult> orderPage(String orderType,
                                                  int orderStatus,
                                                  String lastId,
                                                  String searchContent,
                                                  String labelId,
                                                  String key) {
        // newMap already holds the token. type, status and pageId are always sent, and pageId
        // carries the id the caller passes as lastId.
        Map<String, Object> params = newMap();
        params.put("type", orderType);
        params.put("status", orderStatus);
        params.put("pageId", lastId);
        // Each optional filter is added only when not blank, and the key argument travels under
        // the name remark.
        if (StringUtils.isNotBlank(searchContent)) {
            params.put("searchContent", searchContent);
        }
        if (StringUtils.isNotBlank(labelId)) {
            params.put("smLabelId", labelId);
        }
        if (StringUtils.isNotBlank(key)) {
            params.put("remark", key);
        }
        return RetrofitApi.baseApi().orderPage(params).compose(RxHelper.handleResult());
    }

    public static Flowable<AppUserResult> orderGet(String orderId) {
        return RetrofitApi.baseApi().orderGet(token(), orderId).compose(RxHelper.handleResult());
    }

    public static Flowable<GetUnitRecordResp> getUnitRecord(String orderId) {
        Map<String, Object> params = newMap();
        // The order id is sent under the generic key id alongside the token.
        params.put("id", orderId);
        return RetrofitApi.baseApi().getUnitRecord(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetPersonWalkWithResp> getPersonWalkWith(String id, String personWalkWithId) {
        Map<String, Object> params = newMap();
        params.put("id", id);
        // Both ids are put even when null; the map has no blank checks here.
        params.put("personWalkWithId", personWalkWithId);
        return RetrofitApi.baseApi().getPersonWalkWith(params).compose(RxHelper.handleResult());
    }

    public static Flowable<BaseHttpBean> orderDeal(String orderId, String remark, int orderStatus) {
        return RetrofitApi.baseApi().orderDeal(token(), orderId, remark, orderStatus).compose(RxHelper.handleResult());
    }

    public static Flowable<FindUserResult> findUser(String keyword) {
        return RetrofitApi.baseApi().findUser(token(), keyword).compose(RxHelper.handleResult());
    }

    public static Flowable<FindUserResult> userSearchDetail(String id) {
        return RetrofitApi.baseApi().userSearchDetail(token(), id).compose(RxHelper.handleResult());
    }

    public static Flowable<SelectLabelByUserIDResp> selectLabelByUserID(String userId) {
        return RetrofitApi.baseApi().selectLabelByUserID(token(), userId).compose(RxHelper.handleResult());
    }

    public static Flowable<SelectLabelByUserIDResp> selectLabel(String labelName) {
        // The stored role id, or 3 by default, is sent alongside the label name.
        return RetrofitApi.baseApi().selectLabel(token(), roleId(), labelName).compose(RxHelper.handleResult());
    }

    public static Flowable<UserLabelDetailResult> getLabel(String userId, String labelId) {
        return RetrofitApi.baseApi().getLabel(token(), userId, labelId).compose(RxHelper.handleResult());
    }

    public static Flowable<BaseHttpBean> addLabel(String userId, String labelId, String remark) {
        return RetrofitApi.baseApi().addLabel(token(), userId, labelId, remark).compose(RxHelper.handleResult());
    }

    public static Flowable<BaseHttpBean> addCare(String userId, String labelId, String remark) {
            return RetrofitApi.baseApi().addCare(token(), userId, labelId, remark).compose(RxHelper.handleResult());
    }

    public static Flowable<BaseHttpBean> deleteCare(String userId, String labelId) {
        return RetrofitApi.baseApi().deleteCare(token(), userId, labelId).compose(RxHelper.handleResult());
    }

    public static Flowable<LabelUserInfoResult> selectUserByLabelID(String labelId, String userName) {
        return RetrofitApi.baseApi().selectUserByLabelID(token(), labelId, userName).compose(RxHelper.handleResult());
    }

    public static Flowable<BaseHttpBean> upQmFeedback(long id, String pocessingOpinions, long processingPersonId, String processingPerson) {
        Map<String, Object> params = newMap();
        params.put("id", id);
        // Keys are sent exactly as written, including pocessingOpinions, so renaming one changes
        // the request the endpoint receives.
        params.put("pocessingOpinions", pocessingOpinions);
        params.put("processingPersonId", processingPersonId);
        params.put("processingPerson", processingPerson);
        return RetrofitApi.baseApi().upQmFeedback(params).compose(RxHelper.handleResult());
    }

    public static Flowable<SelectDisputeTypeResp> selectDisputeType(String type) {
        Map<String, Object> params = newMap();
        // The type is sent under type with the token; the response is parsed as
        // SelectDisputeTypeResp.
        params.put("type", type);
        return RetrofitApi.baseApi().selectDisputeType(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetQmFeedbackListResp> pushQmFeedbackList(int number, int size) {
        Map<String, Object> params = newMap();
        params.put("number", number);
        params.put("size", size);
        return RetrofitApi.baseApi().pushQmFeedbackList(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetNewsResp> getNews(int number, int size) {
        Map<String, Object> params = newMap();
        params.put("number", number);
        // number and size go through unchanged, as they do in pushQmFeedbackList above.
        params.put("size", size);
        return RetrofitApi.baseApi().getNews(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetQuestionListResp> getQuestionList(String type, String title) {
        Map<String, Object> params = newMap();
        params.put("type", type);
        // Both type and title are put even when null or blank, unlike the filters in orderPage.
        params.put("title", title);
        return RetrofitApi.baseApi().getQuestionList(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetQuestionDetailByIdResp> getQuestionDetailById(long id) {
        return RetrofitApi.baseApi().getQuestionDetailById(token(), id).compose(RxHelper.handleResult());
    }

    public static Flowable<GetQuestionSquaredResp> getQuestionSquared() {
        Map<String, Object> params = newMap();
        // The stored role id is added, so the result follows whatever role was saved under
        // user_role.
        params.put("roleId", roleId());
        return RetrofitApi.baseApi().getQuestionSquared(params).compose(RxHelper.handleResult());
    }

    public static Flowable<GetAllDeviceResp> getAllDevice() {
        Map<String, Object> params = newMap();
        // The map carries only the token. The same holds for getComplexDevice, getFavoriteDevice,
        // selectCity and getUserMsgNum.
        return RetrofitApi.baseApi().getAllDevice(params).compose(RxHelper.handleResult());
    }

    public static Flowable<String> openBySn(String sn) {
        Map<String, Object> params = newMap();
        params.put("sn", sn);
        // Composes handleData, so the caller receives a String rather than a response bean.
        return RetrofitApi.baseApi().openBySn(params).compose(RxHelper.handleData());
    }

    public static Flowable<ComplexDevice> getComplexDevice() {
        Map<String, Object> params = newMap();
        return RetrofitApi.baseApi().getComplexDevice(params).compose(RxHelper.handleResult());
    }

    public static Flowable<FavoriteDevice> getFavoriteDevice() {
        Map<String, Object> params = newMap();
        return RetrofitApi.baseApi().getFavoriteDevice(params).compose(RxHelper.handleResult());
    }

    public static Flowable<Map<String, Object>> putFavoriteDevice(List<ComplexDeviceList> complexDeviceLists) {
        Map<String, Object> params = newMap();
        // Changes the caller's items in place: each item's favorite becomes "0" followed by its
        // 1-based position. Index 0 gives "01" and index 8 gives "09", but index 9 gives "010"
        // because the prefix is always a single zero. A null list throws when size() is called.
        for (int i = 0; i < complexDeviceLists.size(); i++) {
            ComplexDeviceList complexDeviceList = complexDeviceLists.get(i);
            complexDeviceList.setFavorite("0" + (i + 1));
        }
        // The caller's list itself is placed under favoriteDevice, so the favorite values just set
        // are sent with it, and the raw Map response comes through io_main.
        params.put("favoriteDevice", complexDeviceLists);
        return RetrofitApi.baseApi().putFavoriteDevice(params).compose(RxHelper.io_main());
    }

    public static Flowable<Map<String, Object>> selectCity() {
        Map<String, Object> params = newMap();
        // Like postQmOpinion and getUserMsg, the response stays a raw Map through io_main instead
        // of a typed result.
        return RetrofitApi.baseApi().selectCity(params).compose(RxHelper.io_main());
    }

    public static Flowable<AddressResult> selectComplex(String cityId) {
        Map<String, Object> params = newMap();
        params.put("cityId", cityId);
        return RetrofitApi.baseApi().selectComplex(params).compose(RxHelper.handleResult());
    }

    public static Flowable<Map<String, Object>> postQmOpinion(String type, String content, String phone, String imgs) {
        // The phone comes from the caller rather than phone(), and imgs is a single string passed
        // through. All four values are put even when null.
        Map<String, Object> params = newMap();
        params.put("type", type);
        params.put("content", content);
        params.put("phone", phone);
        params.put("imgs", imgs);
        return RetrofitApi.baseApi().postQmOpinion(params).compose(RxHelper.io_main());
    }

    public static Flowable<SystemMsgList> getUserMsgList(String id) {
        Map<String, Object> params = newMap();
        params.put("id", id);
        // The id goes under id with the token. This call returns a typed SystemMsgList, while
        // getUserMsg with the same map shape returns the raw Map.
        return RetrofitApi.baseApi().getUserMsgList(params).compose(RxHelper.handleResult());
    }

    public static Flowable<MsgNum> getUserMsgNum() {
        Map<String, Object> params = newMap();
        return RetrofitApi.baseApi().getUserMsgNum(params).compose(RxHelper.handleResult());
    }

    public static Flowable<Map<String, Object>> getUserMsg(String id) {
        Map<String, Object> params = newMap();
        params.put("id", id);
        return RetrofitApi.baseApi().getUserMsg(params).compose(RxHelper.io_main());
    }

    public static Flowable<GuestsPasseBaen> getAuthCodeV2(String houseId, String type, String time) {
        // houseId, type and time join the token unchanged, with time passed as a string.
        // handleResult maps the response into GuestsPasseBaen.
        Map<String, Object> params = newMap();
        params.put("houseId", houseId);
        params.put("type", type);
        params.put("time", time);
        return RetrofitApi.baseApi().getAuthCodeV2(params).compose(RxHelper.handleResult());
    }


}
