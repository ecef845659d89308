/*
 * Retrofit service declaration that RetrofitApi.baseApi turns into an implementation, resolving
 * each relative path against the configured base URL. Every method returns an RxJava2 Flowable, so
 * no request is sent until it is subscribed, and each new subscription sends it again. Many
 * methods pass the token and ids as Query parameters; QueryMap methods put every map entry into
 * the query string, and Retrofit throws if a key or value is null. Body maps and PostUserAuthReq
 * are serialized to JSON by the shared Gson, nulls included, while postImg's MultipartBody is sent
 * as built. getImg is Streaming, so its body is read from the connection rather than buffered.
 */
package com.velridex.fumen_android.http.api;

import com.velridex.fumen_android.bean.AddressResult;
import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.bean.FindUserResult;
import com.velridex.fumen_android.bean.GuestsPasseBaen;
import com.velridex.fumen_android.bean.LabelUserInfoResult;
import com.velridex.fumen_android.bean.MsgNum;
import com.velridex.fumen_android.bean.OrderResult;
import com.velridex.fumen_android.bean.SystemMsgList;
import com.velridex.fumen_android.bean.UserLabelDetailResult;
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
import com.velridex.library.http.bean.BaseHttpBean;
import com.velridex.library.http.bean.RespData;
import com.velridex.library.http.bean.Response;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * 接口类
 */


public interface FumenApi {
    /**
     * 根据电话读取验证码
     *
     * @param phone phone
     * @param type  type
     * @return RespData
     */
    @GET("getVerificationCode")
    Flowable<RespData> getVerificationCode(@Query("phone") String phone, @Query("type") String type);

    /**
     * 查询验证码
     */
    @GET("checkVerificationCode")
    Flowable<RespData> checkVerificationCode(@Query("phone") String phone,
                                             @Query("type") String type,
                                             @Query("code") String code);

    /**
     * 获取用户认证
     * 用户详细信息
     */
    @GET("getUserAuth")
    Flowable<Response<GetUserAuthResp>> getUserAuth(@Query("token") String token);

    //获取用户信息
    @GET("getUserInfo")
    Flowable<Response<GetUserInfoResp>> getUserInfo(@Query("token") String token, @Query("deviceToken") String deviceToken);

    /**
     *  认证
     */
    @PUT("putUserAuth")
    Flowable<Response<PutUserAuthResp>> putUserAuth(@Body Map<String, Object> params);

    /**
     * 获取授权码
     */
    @GET("getAuthCodeAres")
    Flowable<RespData> getAuthCode(@Query("token") String token, @Query("doorId") String doorId, @Query("doorName") String doorName, @Query("addressId") String addressId, @Query("addressName") String addressName);

    /**
     * 上传图片
     */
    @POST("postImg")
    Flowable<Response<PostImgResp>> postImg(@Body MultipartBody file);

    /**
     * 获取图片
     */
    @Streaming
    @GET("getImg")
    Flowable<ResponseBody> getImg(@Query("token") String token, @Query("uuid") String uuid);

    /**
     * 认证
     */
    @POST("postUserAuth")
    Flowable<Map<String, Object>> postUserAuth(@Body PostUserAuthReq req);

    /**
     * 获取赠送码
     */
    @GET("getTokenById")
    Flowable<Response<GetTokenByIdResp>> getTokenById(@Query("token") String token, @Query("id") long id);

    //通过证书获取token
    @GET("getTokenByCert")
    Flowable<RespData> getTokenByCert(@Query("token") String token, @Query("cert") String cert);

    /**
     * Sends GET getUserAddress with the token as a query pair; Retrofit leaves out a Query
     * parameter whose value is null, so a null token sends the path with no query. The JSON reply
     * is parsed by the Gson converter into Response<GetUserAddressResp>.
     */
    @GET("getUserAddress")
    Flowable<Response<GetUserAddressResp>> getUserAddress(@Query("token") String token);



    //获取家庭成员接口
    @GET("familyMember")
    Flowable<Response<FamilyMemberResp>> familyMember(@Query("token") String token, @Query("addressId") long addressId);

    //获取地址数据接口
    @GET("selectAddress")
    Flowable<Response<SelectAddressResp>> selectAddress(@Query("token") String token);

    //通过地址id获取门禁接口
    @GET("getUserDeviceByAddress")
    Flowable<Response<GetUserDeviceByAddressResp>> getUserDeviceByAddress(@Query("token") String token, @Query("type") String type, @Query("id") long id);

    //开门记录
    @GET("openRecord")
    Flowable<Response<OpenRecordResp>> openRecord(@Query("token") String token,
                                                  @Query("number") int number,
                                                  @Query("size") int size);

    //添加标签接口
    @GET("addLabel")
    Flowable<Response<BaseHttpBean>> addLabel(@Query("token") String token, @Query("userId") String userId, @Query("labelId") String labelId, @Query("remark") String remark);

    /**
     * 新版添加反馈
     *
     * @param req 反馈参数
     * @return Map
     */
    @POST("postQmOpinion")
    Flowable<Map<String, Object>> postQmOpinion(@Body Map<String, Object> req);

    /**
     * 根据标签记录ID查询用户标签详情
     */
    @GET("getLabel")
    Flowable<Response<UserLabelDetailResult>> getLabel(@Query("token") String token, @Query("userId") String userId, @Query("labelId") String labelId);

    /**
     * 广场问题列表
     */
    @GET("getQuestionSquared")
    Flowable<Response<GetQuestionSquaredResp>> getQuestionSquared(@QueryMap Map<String, Object> param);

    /**
     * 问题详情
     */
    @GET("getQuestionDetailById")
    Flowable<Response<GetQuestionDetailByIdResp>> getQuestionDetailById(@Query("token") String token, @Query("id") long id);

    /**
     * 根据账号/手机号查询用户
     */
    @GET("userSearch")
    Flowable<Response<FindUserResult>> findUser(@Query("token") String token, @Query("key") String key);

    /**
     * 查询标签
     *
     * @param token     token
     * @param roleId    roleId
     * @param labelName labelName
     */
    @GET("selectLabel")
    Flowable<Response<SelectLabelByUserIDResp>> selectLabel(@Query("token") String token,
                                                            @Query("roleId") int roleId,
                                                            @Query("labelName") String labelName);

    /**
     * 添加关怀
     *
     * @param token   token
     * @param userID  userID
     * @param labelID labelID
     * @param remark  remark
     */
    @GET("addCare")
    Flowable<Response<BaseHttpBean>> addCare(@Query("token") String token,
                                             @Query("userId") String userID,
                                             @Query("labelId") String labelID,
                                             @Query("remark") String remark);

    /**
     * 删除关怀
     *
     * @param token   token
     * @param userID  userID
     * @param labelID labelID
     */
    @GET("deleteCare")
    Flowable<Response<BaseHttpBean>> deleteCare(@Query("token") String token,
                                                @Query("userId") String userID,
                                                @Query("labelId") String labelID);

    /**
     * 根据标签ID查询用户
     *
     * @param token   token
     * @param labelID labelID
     * @param userNmae userNmae
     */
    @GET("selectUserByLabelId")
    Flowable<Response<LabelUserInfoResult>> selectUserByLabelID(@Query("token") String token, @Query("labelId") String labelID,@Query("userName") String userNmae);

    /**
     * 根据用户查询标签
     *
     * @param token   token
     * @param userID userID
     */
    @GET("selectLabelByUserId")
    Flowable<Response<SelectLabelByUserIDResp>> selectLabelByUserID(@Query("token") String token,
                                                                    @Query("userId") String userID);

    //查询关系选项
    @GET("selectRelationship")
    Flowable<Response<SelectRelationshipResp>> selectRelationship(@Query("token") String token);

    //排队接口
    @GET("order/getPersonWalkWith")
    Flowable<Response<GetPersonWalkWithResp>> getPersonWalkWith(@QueryMap Map<String, Object> param);

    //查询所有设备
    @GET("getAllDevice")
    Flowable<Response<GetAllDeviceResp>> getAllDevice(@QueryMap Map<String, Object> param);

    //查询所有富门
    @GET("getComplexDevice")
    Flowable<Response<ComplexDevice>> getComplexDevice(@QueryMap Map<String, Object> param);

    //收藏设备接口
    @GET("getFavoriteDevice")
    Flowable<Response<FavoriteDevice>> getFavoriteDevice(@QueryMap Map<String, Object> param);

    //修改收藏接口
    @PUT("putFavoriteDevice")
    Flowable<Map<String, Object>> putFavoriteDevice(@Body Map<String, Object> param);

    //问题列表
    @GET("getQuestionList")
    Flowable<Response<GetQuestionListResp>> getQuestionList(@QueryMap Map<String, Object> param);

    //最新资讯
    @GET("getNews")
    Flowable<Response<GetNewsResp>> getNews(@QueryMap Map<String, Object> param);

    /**
     * 获取所有地址
     */
    @GET("selectCity")
    Flowable<Map<String, Object>> selectCity(@QueryMap Map<String, Object> param);

    /**
     * 获取所有楼盘
     */
    @GET("selectComplex")
    Flowable<Response<AddressResult>> selectComplex(@QueryMap Map<String, Object> param);

    /**
     * 查询纠纷类型
     */
    @GET("selectDisputeType")
    Flowable<Response<SelectDisputeTypeResp>> selectDisputeType(@QueryMap Map<String, Object> param);
    /**
     * 根据楼盘ID获取楼盘的组团或楼栋
     */
    @GET("selectHouse")
    Flowable<Response<SelectHouseResp>> selectHouse(@Query("token") String token, @Query("addressId") String addressId, @Query("parentId") String parentId);

    /**
     * 提交反馈信息
     */
    @POST("addQmFeedback")
    Flowable<Response<AddQmFeedbackResp>> addQmFeedback(@Body Map<String, Object> param);

    /**
     * 查询反馈维修信息列表
     */
    @GET("getQmFeedbackList")
    Flowable<Response<GetQmFeedbackListResp>> getQmFeedbackList(@QueryMap Map<String, Object> param);

    /**
     * 检索反馈维修信息列表
     */
    @GET("getQmFeedbackList")
    Flowable<Response<GetQmFeedbackListResp>> newGetQmFeedbackList(@QueryMap Map<String, Object> param);

    /**
     * 查询反馈维修信息详情
     */
    @GET("getQmFeedbackById")
    Flowable<Response<GetQmFeedbackByIdResp>> getQmFeedbackById(@Query("token") String token, @Query("id") long id);
    /**
     * 跟进反馈接口
     */
    @PUT("upQmFeedback")
    Flowable<Response<BaseHttpBean>> upQmFeedback(@Body Map<String, Object> param);

    /**
     * 获取app最新版本信息
     */
    @GET("aresUpdate")
    Flowable<Response<AppUpdateResp>> update(@Query("model") String model);

    /**
     * 获取用户消息条数
     * @param param
     */
    @GET("getUserMsgNum")
    Flowable<Response<MsgNum>> getUserMsgNum(@QueryMap Map<String, Object> param);

    /**
     * 系统信息列表
     * @param param
     */
    @GET("getUserMsgList")
    Flowable<Response<SystemMsgList>> getUserMsgList(@QueryMap Map<String, Object> param);


    /**
     * 系统开门
     * @param param
     */
    @GET("openBySn")
    Flowable<RespData> openBySn(@QueryMap Map<String, Object> param);

    //用户推送订阅
    @GET("getUserMsg")
    Flowable<Map<String, Object>> getUserMsg(@QueryMap Map<String, Object> param);

    //推送消息列表
    @GET("pushQmFeedbackList")
    Flowable<Response<GetQmFeedbackListResp>> pushQmFeedbackList(@QueryMap Map<String, Object> param);


    //访客通行码
    @GET("getAuthCodeV2")
    Flowable<Response<GuestsPasseBaen>> getAuthCodeV2(@QueryMap Map<String, Object> param);

    /**
     * 开门
     */

    @GET("open")
    Flowable<Response<OpenResp>> open(@Query("token") String token, @Query("id") long id);

    /**
     * 获得用户
     *
     * @param token token
     * @return AppUserResult
     */
    @GET("order/get")
    Flowable<Response<AppUserResult>> orderGet(@Query("token") String token, @Query("id") String id);

    /**
     * The only FormUrlEncoded call: its four values go in an application/x-www-form-urlencoded
     * body instead of the query string, each URL-encoded, with the int sent as decimal text. For
     * example token "t", id "7", dealOpinion "ok" and dealResult 1 give the body
     * token=t&id=7&dealOpinion=ok&dealResult=1. Retrofit leaves out a Field whose value is null.
     */
    @FormUrlEncoded
    @POST("order/deal")
    Flowable<Response<BaseHttpBean>> orderDeal(@Field("token") String token, @Field("id") String id, @Field("dealOpinion") String dealOpinion, @Field("dealResult") int dealResult);

    /**
     * Takes no other parameter, so any token or paging value must be a map entry; each entry
     * becomes one query pair in the map's iteration order, for example {token=t, size=10} gives
     * order/page?token=t&size=10. A null value makes Retrofit throw when the call is built.
     */
    @GET("order/page")
    Flowable<Response<OrderResult>> orderPage(@QueryMap Map<String, Object> param);

    /**
     * Uses the same QueryMap pattern under the order/ path; Retrofit.Builder rejects a base URL
     * without a trailing slash, and the path has no leading slash, so this resolves to the base
     * URL followed by order/getUnitRecord.
     */
    @GET("order/getUnitRecord")
    Flowable<Response<GetUnitRecordResp>> getUnitRecord(@QueryMap Map<String, Object> param);

    //小允通接口
    @GET("qrHouse")
    Flowable<Response<QrHouseResp>> qrHouse(@Query("token") String token, @Query("type") String type, @Query("addressId") String addressId);

    //常规开门接口
    @GET("openAres")
    Flowable<Map<String, Object>> openAres(@Query("token") String token, @Query("sn") String sn);


    /**
     * 根据用户id获取用户详情
     */
    @GET("userSearchDetail")
    Flowable<Response<FindUserResult>> userSearchDetail(@Query("token") String token, @Query("id") String userId);

    /**
     * 检索用户
     */
    @GET("userSearch")
    Flowable<Response<UserSearchResp>> userSearch(@Query("token") String token, @Query("key") String key);

}
