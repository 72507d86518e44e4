package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.CouponListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Coupon and invite-code calls, all form-encoded POSTs. canGetCoupon sends only the amount as
 * "money", without uid or sid. The calls without a bean of their own return the common
 * BaseResponse.
 */
public interface CouponsInterface {

    //获取优惠券的内容
    @FormUrlEncoded
    @POST(ApiInterface.COUPON_LIST)
    Observable<CouponListResponse> getCouponList(@Field("uid") int uid,
                                                 @Field("sid") String sid,
                                                 @Field("by_no") int page);

    //获取我的邀请码
    @FormUrlEncoded
    @POST(ApiInterface.COUPON_GET_MY_CODE)
    Observable<BaseResponse> getMyInviteCode(@Field("uid") int uid,
                               @Field("sid") String sid);

    //使用他人的邀请码
    @FormUrlEncoded
    @POST(ApiInterface.COUPON_USE_CODE)
    Observable<BaseResponse> useCouponCode(@Field("uid") int uid,
                             @Field("sid") String sid,
                             @Field("platform") String source,
                             @Field("invite_code") String code);

    //判断是否可以领取优惠券
    @FormUrlEncoded
    @POST(ApiInterface.COUPON_GET_COUPON)
    Observable<BaseResponse> canGetCoupon(@Field("money") float price);

    //获取我的优惠券数量
    @FormUrlEncoded
    @POST(ApiInterface.COUPON_COUNT)
    Observable<BaseResponse> getMyCouponCount(@Field("uid") int uid,
                                @Field("sid") String sid,
                                @Field("state") int couponStatus,
                                @Field("type") int orderType);
}
