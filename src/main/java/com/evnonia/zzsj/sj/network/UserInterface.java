/*
 * Declares the user-side HTTP endpoints as a Retrofit service interface: Retrofit builds the
 * implementation, and each method maps to one POST path relative to the client's base URL. Each
 * method returns an RxJava Observable of the parsed response type. Most methods are form-encoded,
 * so each @Field parameter becomes one name=value pair, with ints sent as their decimal text and
 * null values left out by Retrofit. The avatar, certification and service uploads are multipart
 * instead and take a caller-built map of part name to RequestBody. Most methods identify the user
 * by passing a uid and sid pair.
 */
package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.BalanceResponse;
import com.evnonia.zzsj.sj.bean.ChangeUserInfoResponse;
import com.evnonia.zzsj.sj.bean.DriverStateResponse;
import com.evnonia.zzsj.sj.bean.RecommendCommissionResponse;
import com.evnonia.zzsj.sj.bean.RecommendMainDataResponse;
import com.evnonia.zzsj.sj.bean.RecommendMembersResponse;
import com.evnonia.zzsj.sj.bean.UserResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Methods fall into three groups marked by the banner comments: account and verification calls,
 * driver calls (certification and service applications, invoices, coin and balance history,
 * balance lookup) and referral calls. Pairs such as getCertification and getMyCertification, or
 * getCertificationAll and getMyCertificationAll, post to the same path and differ only in sending
 * a type id, so the server sees that extra field only from the second of each pair. The history
 * lists send count, by_no and by_id, and the balance list and sum also send a duration string.
 * With Retrofit's RxJava adapter, a request goes out on subscription, not when the method is
 * called.
 */
public interface UserInterface {

//    注册
    @POST("user/signup")
    @FormUrlEncoded
    Observable<UserResponse>signUp(@Field("platform") String platform,
                                   @Field("mobile_phone") String mobile_phone,
                                   @Field("password") String password,
                                   @Field("verify_code") String verify_code);


//   登录
    @POST("user/signin")
    @FormUrlEncoded
    Observable<UserResponse> signin(@Field("platform") String platform,
                                    @Field("mobile_phone") String mobile_phone,
                                    @Field("password") String password,
                                    @Field("location") String location,
                                    @Field("UUID") String UUID,
                                    @Field("ver") String ver);

    //   发送验证码
    @POST("user/sendverifycode")
    @FormUrlEncoded
    Observable<BaseResponse> sendVerifyCode(@Field("verify_type") int verify_type,
                                            @Field("mobile_phone") String mobile_phone);

    //   按uid发送验证码
    @POST("user/sendverifycodebyuid")
    @FormUrlEncoded
    Observable<BaseResponse> sendVerifyCodeByUid(@Field("uid") int uid,
                                                 @Field("verify_type") int verify_type,
                                                 @Field("mobile_phone") String mobile_phone,
                                                 @Field("sid") String sid);

    //    验证码校验
    @POST("user/checkverifycode")
    @FormUrlEncoded
    Observable<BaseResponse> checkVerifyCode(@Field("verify_type") int verify_type,
                                             @Field("verify_code") String verify_code,
                                             @Field("mobile_phone") String mobile_phone);

    //    按uid校验验证码
    @POST("user/checkverifycodebyuid")
    @FormUrlEncoded
    Observable<BaseResponse> checkVerifyCodeByUid(@Field("uid") int uid,
                                    @Field("verify_type") int verify_type,
                                    @Field("verify_code") String verify_code,
                                    @Field("mobile_phone") String mobile_phone,
                                    @Field("sid") String sid);

//    原密码验证
    @FormUrlEncoded
    @POST("user/check-password")
    Observable<BaseResponse> checkPassword(@Field("uid") int uid,
                             @Field("sid") String sid,
                             @Field("password") String password);

//    验证码登录
    @FormUrlEncoded
    @POST("user/siginviasms")
    Observable<BaseResponse> loginBySms(@Field("platform") String platform, @Field("mobile_phone") String mobile_phone, @Field("verify_code") String verify_code, @Field("location") String location, @Field("UUID") String UUID, @Field("ver") String ver);

    //    修改密码
    @POST("user/change-password")
    @FormUrlEncoded
    Observable<BaseResponse> changePassword(@Field("uid") int uid,
                                            @Field("old_password") String old_password,
                                            @Field("new_password") String new_password,
                                            @Field("sid") String sid);

    //    忘记密码
    @POST("user/forget-password")
    @FormUrlEncoded
    Observable<BaseResponse> forgotPassword(@Field("mobile_phone") String mobile_phone,
                                            @Field("new_password") String new_password,
                                            @Field("verify_code") String verify_code,
                                            @Field("identity_card") String identity_card);

    //    司机认证状态
    @POST("shunfengche/certification-status")
    @FormUrlEncoded
    Observable<DriverStateResponse> getDriverDataState(@Field("uid") int uid, @Field("sid") String sid);

    //    个人信息
    @POST("user/profile")
    @FormUrlEncoded
    Observable<UserResponse> getProfile(@Field("uid") int uid, @Field("sid") String sid);

    //    修改手机号
    @POST("user/change-mobile")
    @FormUrlEncoded
    Observable<UserResponse> changeMobile(@Field("uid") int uid, @Field("sid") String sid, @Field("new_mobile_phone") String new_mobile_phone, @Field("verify_code") String verify_code, @Field("password") String password);

    //    退出登录
    @POST("user/signout")
    @FormUrlEncoded
    Observable<BaseResponse> signOut(@Field("uid") int uid, @Field("sid") String sid);

    //    更换头像
    @Multipart
    @POST("user/change-avatar")
    Observable<UserResponse> changeAvatar(@PartMap() Map<String, RequestBody> partMap);

    //    用户基本信息设置
    @POST("user/change-profile")
    @FormUrlEncoded
    Observable<ChangeUserInfoResponse> changeUserProfile(@Field("uid") int uid,
                                                         @Field("sid") String sid,
                                                         @Field("nickname") String nickname,
                                                         @Field("age") int age,
                                                         @Field("gender") int gender);


    //    意见反馈
    @POST("feedback/index")
    @FormUrlEncoded
    Observable<BaseResponse> suggestionFromDriver(@Field("uid") int uid,
                                                  @Field("sid") String sid,
                                                  @Field("content") String content);


    /**
     * -----------------------------------------------------司机----------------------------------------------------
     */

//    司机证件申请: uid, sid, certify_type_id, certify_json and the image files pic_front, pic_flank,
//    pic_cab, driving_licence, car_licence, as changeAvatar's parts
    @Multipart
    @POST("user/apply-certify")
    Observable<BaseResponse> applyCertify(@PartMap() Map<String, RequestBody> partMap);
//    我的证件集合
    @FormUrlEncoded
    @POST("user/my-certification")
    Observable<BaseResponse> getCertification(@Field("uid") int uid,
                                        @Field("sid") String sid);

//    我的证件
    @FormUrlEncoded
    @POST("user/my-certification")
    Observable<BaseResponse> getMyCertification(@Field("uid") int uid,
                                        @Field("sid") String sid,
                                        @Field("certify_type_id") int certify_type_id);


    //    我的服务列表
    @FormUrlEncoded
    @POST("user/my-services")
    Observable<BaseResponse> getCertificationAll(@Field("uid") int uid,
                                @Field("sid") String sid);

    //    我的服务列表（按服务类型）
    @FormUrlEncoded
    @POST("user/my-services")
    Observable<BaseResponse> getMyCertificationAll(@Field("uid") int uid,
                                     @Field("sid") String sid,
                                     @Field("service_type_id") int service_type_id);

//    司机服务申请: uid, sid, service_type_id, certify_json and the image files pic_front, pic_flank,
//    pic_cab, driving_licence, car_licence, as changeAvatar's parts
    @Multipart
    @POST("user/apply-service")
    Observable<BaseResponse> applyService(@PartMap() Map<String, RequestBody> partMap);

//    补开发票
    @FormUrlEncoded
    @POST("user/invoice")
    Observable<BaseResponse> applyInvoice(@Field("uid") int uid,
                            @Field("sid") String sid,
                            @Field("order_id") int order_id,
                            @Field("title") String title,
                            @Field("address") String address,
                            @Field("addressee") String addressee,
                            @Field("phone") String phone);

  //  硬币记录列表
    @POST("user/coin-history")
    @FormUrlEncoded
    Observable<BaseResponse> getCoinListHistory(@Field("uid") int uid,
                   @Field("sid") String sid,
                   @Field("count") int count,
                   @Field("by_no") int by_no,
                   @Field("by_id") String by_id);

//    余额记录 司机
    @POST("user/balance-history")
    @FormUrlEncoded
    Observable<BaseResponse> getBalanceListForDriver(@Field("uid") int uid,
                     @Field("sid") String sid,
                     @Field("count") int count,
                     @Field("by_no") int by_no,
                     @Field("by_id") String by_id,
                    @Field("duration") String duration
    );
//    余额记录统计 司机
    @POST("user/balance-history-sum")
    @FormUrlEncoded
    Observable<BaseResponse> getBalanceSumDuring(@Field("uid") int uid,
                      @Field("sid") String sid,
                      @Field("duration") String duration);

//    查询余额
    @POST("user/balance")
    @FormUrlEncoded
    Observable<BalanceResponse> checkBalance(@Field("uid") int uid,
                          @Field("sid") String sid);

/**
 * --------------------------------------------推荐好友----------------------------------------------------
 */

//    头部展示数据接口
    @POST("share/recommend-basic")
    @FormUrlEncoded
    Observable<RecommendMainDataResponse> getRecommendBaseSalaryInfo(@Field("uid") int uid,
                                                                     @Field("sid") String sid);

//    团队成员
    @POST("share/team-member")
    @FormUrlEncoded
    Observable<RecommendMembersResponse> getRecommendMembers(@Field("uid") int uid,
                                                              @Field("sid") String sid,
                                                              @Field("is_grade") int is_grade,
                                                              @Field("is_consumption") int is_consumption,
                                                              @Field("page") int page);

//    提成明细
    @POST("share/commission-details")
    @FormUrlEncoded
    Observable<RecommendCommissionResponse> getRecommendSalaryDetail(@Field("uid") int uid,
                                                                 @Field("sid") String sid,
                                                                 @Field("status") int status);
    /**
     * Second overload of getRecommendSalaryDetail on the same path. It omits the status field
     * entirely, whereas the three-argument form always sends one, because an int can never be null
     * and Retrofit only drops null fields. Java picks this version by argument count, so calling
     * it with (uid, sid) posts only those two fields.
     */
    @POST("share/commission-details")
    @FormUrlEncoded
    Observable<RecommendCommissionResponse> getRecommendSalaryDetail(@Field("uid") int uid,
                                                                     @Field("sid") String sid);
}
