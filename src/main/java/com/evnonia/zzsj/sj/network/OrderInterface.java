package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.OrderInfoResponse;
import com.evnonia.zzsj.sj.bean.OrderListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderInterface {
    /**
     * 预估价格
     *
     * @param distance
     * @param duration
     * @param service_type_id
     * @param appointment_time
     * @return
     */
    @FormUrlEncoded
    @POST("price/calculate-price")
    Observable<BaseResponse> calculatePrice(@Field("distance") int distance,
                              @Field("duration") int duration,
                              @Field("service_type") int service_type_id,
                              @Field("appointment_time") int appointment_time);

    /**
     * 支付车费
     *
     * @param uid
     * @param sid
     * @param id
     * @param pay_code
     * @return
     */
    @FormUrlEncoded
    @POST("order/pay")
    Observable<BaseResponse> payOrder(@Field("uid") int uid,
                        @Field("sid") String sid,
                        @Field("order_id") int id,
                        @Field("pay_code") int pay_code,
                        @Field("my_coupon_id") int my_coupon_id,
                        @Field("coupon_id") int coupon_id,
                        @Field("open_id") String open_id);

    /**
     * 查看用户的代驾认证情况(看用户是否认证成功过)
     *
     * @param uid
     * @param sid
     * @param service_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/my-services")
    Observable<BaseResponse> getMyCertificationAll(@Field("uid") int uid, @Field("sid") String sid, @Field("service_id") int service_id);

    /**
     * 发布订单
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("order/publish")
    Observable<BaseResponse> publishOrder(@Field("uid") int uid,
                            @Field("sid") String sid,
                            @Field("starting") String starting,
                            @Field("destination") String destination,
                            @Field("start_time") String start_time,
                            @Field("service_type_id") int service_type_id,
                            @Field("tip") int tip,
                            @Field("offer_price") int offer_price,
                            @Field("offer_distance") int offer_distance,
                            @Field("offer_duration") int offer_duration,
                            @Field("price_type")int price_type);

    /**
     * 周边订单
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("orderlist/around")
    Observable<BaseResponse> getOrderAround(@Field("uid") int uid,
                              @Field("sid") String sid,
                              @Field("by_no") int page,
                              @Field("count") int count,
                              @Field("sort_by") int sort_by,
                              @Field("location") String location,
                              @Field("service_type_id") int service_type_id);

    /**
     * 配置项
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("order/price-config")
    Observable<BaseResponse> getPriceConfig(@Field("uid") int uid,
                              @Field("sid") String sid);

    /**
     * 配置项
     *
     * @return
     */
    @POST("order/price-config-v2")
    Observable<BaseResponse> getPriceConfigV2();
    /**
     * 已发布订单
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("orderlist/published")
    Observable<BaseResponse> publishedOrderList(@Field("uid") int uid, @Field("sid") String sid, @Field("count") int count, @Field("by_no") int by_no, @Field("published_order") int published_order);

    /**
     * 已接收订单
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("orderlist/received")
    Observable<OrderListResponse> receiveOrderList(@Field("uid") int uid, @Field("sid") String sid, @Field("by_no") int by_no);

    /**
     * 推送的司机数量
     *
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order/order-push-num")
    Observable<BaseResponse> pushDriverNum(@Field("order_id") int orderId);

    /**
     * 接受订单
     *
     * @param uid
     * @param sid
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/accept")
    Observable<BaseResponse> acceptOrder(@Field("uid") int uid, @Field("sid") String sid, @Field("order_id") int id);

    /**
     * 司机取消订单
     *
     * @param uid
     * @param sid
     * @param id
     * @param note
     * @return
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<BaseResponse> cancelOrder(@Field("uid") int uid,
                                         @Field("sid") String sid,
                                         @Field("order_id") int id,
                                         @Field("note") String note);


    /**
     * 请求支付
     *
     * @param uid
     * @param sid
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/request-pay")
    Observable<BaseResponse> requestPayByGuest(@Field("uid") int uid,
                                 @Field("sid") String sid,
                                 @Field("order_id") int id);

    /**
     * 司机代驾付费码
     *
     * @param uid
     * @param sid
     * @param order_id
     * @param pay_code
     * @return
     */
    @FormUrlEncoded
    @POST("order/driver-pay")
    Observable<BaseResponse> driverPay(@Field("uid") int uid, @Field("sid") String sid, @Field("order_id") int order_id, @Field("pay_code") int pay_code);

    /**
     * 司机确认支付
     *
     * @param uid
     * @param sid
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/confirm-pay")
    Observable<BaseResponse> confirmPayByDriver(@Field("uid") int uid,
                                  @Field("sid") String sid,
                                  @Field("order_id") int id);

    /**
     * 代驾修改金额
     *
     * @param orderSn
     * @param price
     * @return
     */
    @FormUrlEncoded
    @POST("order/sync-price")
    Observable<BaseResponse> syncPrice(@Field("order_sn") String orderSn, @Field("price") float price);


    /**
     * 开始服务
     *
     * @param uid
     * @param sid
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/working")
    Observable<BaseResponse> orderStart(@Field("uid") int uid, @Field("sid") String sid, @Field("order_id") int id);

    /**
     * 完成服务/结束服务
     *
     * @param uid
     * @param sid
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("order/work-done")
    Observable<BaseResponse> finishOrderByDriver(@Field("uid") int uid,
                                   @Field("sid") String sid,
                                   @Field("order_id") int id,
                                   @Field("transaction_price") int price,
                                   @Field("transaction_distance") int distance,
                                   @Field("transaction_duration") int duration);

    /**
     * 订单详情
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("order/info")
    Observable<OrderInfoResponse> orderInfo(@Field("uid") int uid, @Field("sid") String sid, @Field("order_id") int id);

    /**
     * 评价乘客
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("comment/send")
    Observable<BaseResponse> setCommentByGuest(@Field("uid") int uid, @Field("sid") String sid, @Field("order_id") int id, @Field("rank") int rank, @Field("content") String comment);

    /**
     * 未支付的打车订单
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("order/get-unpayed-dache-order")
    Observable<BaseResponse> getUnpaidOrders(@Field("uid") int uid, @Field("sid") String sid);

}
