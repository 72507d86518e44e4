package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Carpool (pinche) calls, all returning an Observable of BaseResponse. Most of them key the trip by pinche_id
 * together with uid and sid; getPinCheList sends only paging values. In replyPinCheRequest, the
 * argument order is response_code, order_id, pinche_id, all ints, so a reordered call still
 * compiles. In changeGuestStateOnOrDown, type is posted as shangxiache_type. In joinPinChe,
 * s_address and x_address are adjacent Strings, and either one is dropped from the form when null.
 * In publishPinChe, price and start_time are ints and are always sent.
 */
public interface ShareInterface {
    /**
     * 获取拼车列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("car/pinche-list")
    Observable<BaseResponse> getPinCheList(@Field("count") int count, @Field("by_no") int by_no);

    /**
     * 通过id拼车详细汇总
     *
     * @return
     */
    @FormUrlEncoded
    @POST("car/my-pinche-list")
    Observable<BaseResponse> getPinCheListMine(@Field("uid") int uid, @Field("sid") String sid, @Field("count") int count, @Field("by_no") int by_no);

    /**
     * 申请拼车
     *
     * @return
     */
    @FormUrlEncoded
    @POST("car/join-pinche")
    Observable<BaseResponse> joinPinChe(@Field("uid") int uid, @Field("sid") String sid, @Field("pinche_id") int pinche_id, @Field("num") int num, @Field("pay_code") int pay_code,
                          @Field("s_address") String s_address,
                          @Field("x_address") String x_address);

    /**
     * 发布拼车
     *
     * @param uid
     * @param sid
     * @param seat_num
     * @param origin
     * @param destination
     * @param start_time
     * @param road
     * @param remark
     * @return
     */
    @FormUrlEncoded
    @POST("car/publish-pinche")
    Observable<BaseResponse> publishPinChe(@Field("uid") int uid,
                             @Field("sid") String sid,
                             @Field("seat_num") int seat_num,
                             @Field("origin") String origin,
                             @Field("destination") String destination,
                             @Field("price") int price,
                             @Field("start_time") int start_time,
                             @Field("road") String road,
                             @Field("remark") String remark);

    /**
     * 乘客上/下车
     *
     * @param uid
     * @param sid
     * @param pinche_id
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("car/on-the-pinche-car")
    Observable<BaseResponse> changeGuestStateOnOrDown(@Field("uid") int uid, @Field("sid") String sid, @Field("pinche_id") int pinche_id, @Field("shangxiache_type") int type);


    /**
     * 通过id拼车拼车详情
     *
     * @param id 通过id拼车拼车详情
     * @return
     */
    @FormUrlEncoded
    @POST("car/pinche-detail")
    Observable<BaseResponse> getPinCheDetail(@Field("uid") int uid, @Field("sid") String sid, @Field("pinche_id") int id);

    /**
     * 拼车开始
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("car/pinche-start")
    Observable<BaseResponse> startPinChe(@Field("uid") int uid, @Field("sid") String sid, @Field("pinche_id") int id);

    /**
     * 拼车结束
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("car/pinche-work-done")
    Observable<BaseResponse> finishPinChe(@Field("uid") int uid, @Field("sid") String sid, @Field("pinche_id") int id);

    /**
     * 处理乘客的拼车请求
     *
     * @param uid
     * @param sid
     * @param order_id(乘客)
     * @param pinche_id
     * @param response_code
     * @return
     */
    @FormUrlEncoded
    @POST("car/reply")
    Observable<BaseResponse> replyPinCheRequest(@Field("uid") int uid, @Field("sid") String sid, @Field("response_code") int response_code, @Field("order_id") int order_id,
                                  @Field("pinche_id") int pinche_id);

    /**
     * 删除拼车汇总进行中订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("car/del-pinche")
    Observable<BaseResponse> deletePinChe(@Field("uid") int uid, @Field("sid") String sid, @Field("pinche_id") int pinche_id);

    /**
     * 更新拼车描述
     * @param uid
     * @param sid
     * @param pinche_id
     * @param desc
     * @return
     */
    @FormUrlEncoded
    @POST("car/update-pinche-profile")
    Observable<BaseResponse> updatePinCheProfile(@Field("uid") int uid, @Field("sid") String sid, @Field("pinche_id") int pinche_id, @Field("seat_num") int desc);

}
