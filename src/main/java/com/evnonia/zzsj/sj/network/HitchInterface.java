/*
 * Declares Retrofit form-encoded POST calls for hitch rides and carpools, each returning an RxJava
 * Observable of a response type. The calls cover common routes and addresses, publishing and
 * searching trips, route pricing, riding requests, trip and companion details, status updates and
 * cancelling. Across these calls, service_type is 0 for hitch and 1 for carpool, as the methods'
 * own comments state. Many calls carry uid and sid, but getRoutePrice, getHitchDetailGuestList,
 * searchRouteGuestList and the downind calls send only ids and values. Coordinates are always
 * posted as Strings, longitude before latitude.
 */
package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.CalculatePriceResponse;
import com.evnonia.zzsj.sj.bean.CommonPositionResponse;
import com.evnonia.zzsj.sj.bean.GuestDetailForReplyResponse;
import com.evnonia.zzsj.sj.bean.HitchChangeGuestStateResponse;
import com.evnonia.zzsj.sj.bean.HitchEvaluatePriceResponse;
import com.evnonia.zzsj.sj.bean.HitchMoreGuestsWhetherResponse;
import com.evnonia.zzsj.sj.bean.HitchPossibleGuestsResponse;
import com.evnonia.zzsj.sj.bean.HitchPublishedLastResponse;
import com.evnonia.zzsj.sj.bean.HitchRecentlyRouteIDResponse;
import com.evnonia.zzsj.sj.bean.HitchRequestGuestResponse;
import com.evnonia.zzsj.sj.bean.HitchRoutesResponse;
import com.evnonia.zzsj.sj.bean.HitchRunningGuestsResponse;
import com.evnonia.zzsj.sj.bean.HitchRunningResponse;
import com.evnonia.zzsj.sj.bean.HitchSearchRouteResponse;
import com.evnonia.zzsj.sj.bean.PublishHitchingResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * publishHitching posts sixteen fields, and reference_price and price are both doubles. The ints
 * seat_num and start_time are adjacent, as are offer_distance, offer_duration and service_type, so
 * reordered arguments still compile. updateOrderState and cancelOrder both post to
 * downind/stroke-status with a String stroke_status. The first keys the change by order_id and
 * user_id, and the second by stroke_id. getGuestTripDetail sends shunfengche_id as a String, while
 * notifyArrivedAtOrigin, cancelRoute and sendRequestForRiding send it as an int.
 */
public interface HitchInterface {

    /**
     * 司机顺风车
     *
     * @param uid
     * @param sid
     * @param origin
     * @param origin_lon
     * @param origin_lat
     * @param destination
     * @param destination_lon
     * @param destination_lat
     * @param service_type
     * @param label
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/add-common-route")
    Observable<BaseResponse> addCommonRoute(@Field("uid") int uid, @Field("sid") String sid,
                                            @Field("origin") String origin, @Field("origin_lon") String origin_lon, @Field("origin_lat") String origin_lat,
                                            @Field("destination") String destination, @Field("destination_lon") String destination_lon,
                                            @Field("destination_lat") String destination_lat, @Field("service_type") int service_type,//0为顺风车，1为拼车
                                            @Field("label") String label);

    /**
     * 获取常用路线列表
     *
     * @param uid
     * @param sid
     * @param service_type 0为顺风车，1为拼车
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/common-route-list")
    Observable<HitchRoutesResponse> getCommonRouteList(@Field("uid") int uid, @Field("sid") String sid, @Field("service_type") int service_type);

    /**
     * 删除常用路线
     *
     * @param uid
     * @param sid
     * @param route_id
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/delete-common-route")
    Observable<BaseResponse> deleteCommonRoute(@Field("uid") int uid, @Field("sid") String sid, @Field("route_id") int route_id);

    /**
     * 发布顺风车行程
     *
     * @param uid             用户id
     * @param sid             sid
     * @param origin          开始按个
     * @param origin_lon      开始经度
     * @param origin_lat      开始纬度
     * @param destination     结束地址
     * @param destination_lon 结束经度
     * @param destination_lat 结束纬度
     * @param seat_num        拼车座位数
     * @param start_time      约定开始时间
     * @param is_driver       2是顺风车/3是拼车(乘客)/1是专车/0是快车(司机)
     * @param service_type    0为顺风车，1为拼车
     * @param price           价格
     */
    @FormUrlEncoded
    @POST("shunfengche/publish-shunfengche")
    Observable<PublishHitchingResponse> publishHitching(@Field("uid") int uid,
                                                        @Field("sid") String sid,
                                                        @Field("origin") String origin,
                                                        @Field("origin_lon") String origin_lon,
                                                        @Field("origin_lat") String origin_lat,
                                                        @Field("destination") String destination,
                                                        @Field("destination_lon") String destination_lon,
                                                        @Field("destination_lat") String destination_lat,
                                                        @Field("seat_num") int seat_num,
                                                        @Field("start_time") int start_time,
                                                        @Field("reference_price") double reference_price,//参考价格
                                                        @Field("is_driver") int is_driver,//是否为司机,3是乘客,2是司机
                                                        @Field("offer_distance") int offer_distance,//搜索出价的距离
                                                        @Field("offer_duration") int offer_duration,//搜索出价所用时间
                                                        @Field("service_type") int service_type, //(0为顺风车 1为拼车)
                                                        @Field("price") double price);

    /**
     * 修改搭乘状态
     *
     * @param shunfengche_id
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/upon-confirmed")
    Observable<BaseResponse> notifyArrivedAtOrigin(@Field("shunfengche_id") int shunfengche_id, @Field("uid") int uid, @Field("sid") String sid);

    /**
     * 获取地理距离金额
     *
     * @param distance
     * @param service_type 0为顺风车，1为拼车
     * @param riding_num   搭车人数
     * @return
     */
    @FormUrlEncoded
    @POST("price/shunfengche-calculate-price")
    Observable<CalculatePriceResponse> getRoutePrice(@Field("distance") float distance,
                                                     @Field("service_type") int service_type,
                                                     @Field("num") int riding_num
    );

    /**
     * 获取最近发布的顺风车id
     *
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/get-current-shunfengcheid")
    Observable<HitchRecentlyRouteIDResponse> getCurrentRouteID(@Field("uid") int uid, @Field("sid") String sid);

    /**
     * 发布的顺风车列表
     *
     * @param uid
     * @param sid
     * @param count
     * @param by_no
     * @param service_type 0为顺风车，1为拼车
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/my-shunfengche-list")
    Observable<BaseResponse> getMyRouteList(@Field("uid") int uid, @Field("sid") String sid, @Field("count") int count, @Field("by_no") int by_no, @Field("service_type") int service_type);

    /**
     * 乘客行程列表
     *
     * @param isDriver     (2是顺风车乘客/3是拼车乘客(司机)/0是快车(乘客)/1是专车(乘客)
     * @param count
     * @param by_no
     * @param service_type
     * @param sort         排序类型(1是时间等，2或3是其他)
     * @return
     */

    @FormUrlEncoded
    @POST("shunfengche/shunfengche-list")
    Observable<HitchPossibleGuestsResponse> getHitchDetailGuestList(@Field("is_driver") int isDriver,
                                                                    @Field("count") int count,
                                                                    @Field("by_no") int by_no,
                                                                    @Field("service_type") int service_type,
                                                                    @Field("sort") int sort,
                                                                    @Field("stroke_id") int stroke_id);

    /**
     * 搜索顺风车订单
     *
     * @param is_driver
     * @param service_type 0为顺风车，1为拼车
     * @param count
     * @param by_no
     * @param sort
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/search-the-trip")
    Observable<HitchSearchRouteResponse>  searchRouteGuestList(@Field("is_driver") int is_driver,
                                            @Field("service_type") int service_type,
                                            @Field("origin") String origin,
                                            @Field("origin_lon") String origin_lon,
                                            @Field("origin_lat") String origin_lat,
                                            @Field("destination") String destination,
                                            @Field("destination_lon") String destination_lon,
                                            @Field("destination_lat") String destination_lat,
                                            @Field("seat_num") int seat_num,
                                            @Field("count") int count,
                                            @Field("by_no") int by_no,
                                            @Field("sort") int sort);

    /**
     * 顺风车请求搭乘
     *
     * @param uid                 用户id
     * @param sid
     * @param is_driver           是否为司机(是乘客为3 司机为2) 始终是乘客身份(乘客才能搜索)
     * @param service_type        0为顺风车，1为拼车
     * @param drivershunfengche_id 搜索到的乘客发单号或司机发单号
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/riding-request")
    Observable<HitchRequestGuestResponse> sendRequestForRiding(@Field("uid") int uid,
                                                               @Field("sid") String sid,
                                                               @Field("shunfengche_id") int shunfengche_id,
                                                               @Field("is_driver") int is_driver,//2为司机搜乘客(乘客id和司机id始终为乘客发单时发单id,用户id为司机id)
                                                               @Field("service_type") int service_type,
                                                               @Field("drivershunfengche_id") int drivershunfengche_id);

    /**
     * 司机行程列表详情(乘客详情)
     *
     * @param shunfengche_id
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/stroke-details")
    Observable<GuestDetailForReplyResponse> getGuestTripDetail(@Field("shunfengche_id") String shunfengche_id);

    /**
     * 司机评价乘客的价格
     *
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("downind/comments")
    Observable<HitchEvaluatePriceResponse> getGuestPrice(@Field("order_id") int order_id);

    /**
     * 发布的最后一次顺风车行程/拼车
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/downwind-stroke")
    Observable<HitchPublishedLastResponse> getHitchRouteLast(@Field("uid") int uid, @Field("sid") String sid);

    /**
     * 乘客是否还有同行者
     *
     * @param stroke_id
     * @return
     */
    @FormUrlEncoded
    @POST("downind/is-orders")
    Observable<HitchMoreGuestsWhetherResponse> getMoreGuests(@Field("stroke_id") int stroke_id);

    /**
     * 获取乘客行程信息详情
     *
     * @param id stroke_id
     * @return
     */
    @FormUrlEncoded
    @POST("downind/downind-info")
    Observable<HitchRunningResponse> getMyRouteInfo(@Field("stroke_id") int id);

    /**
     * 获取乘客的同行者信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("downind/peer-people")
    Observable<HitchRunningGuestsResponse> getHitchGuestsList(@Field("stroke_id") int id);

    /**
     * 通过邀约订单轮询时更改乘客服务状态
     *
     * @param order_id
     * @param stroke_status
     * @return
     */
    @FormUrlEncoded
    @POST("downind/stroke-status")
    Observable<HitchChangeGuestStateResponse> updateOrderState(@Field("order_id") int order_id,
                                                               @Field("stroke_status") String stroke_status,
                                                               @Field("user_id") int user_id);

    /**
     * 取消订单
     *
     * @param stroke_id
     * @param stroke_status
     * @return
     */
    @FormUrlEncoded
    @POST("downind/stroke-status")
    Observable<HitchChangeGuestStateResponse> cancelOrder(@Field("stroke_id") int stroke_id,
                                                          @Field("stroke_status") String stroke_status);

    /**
     * 取消整个行程
     *
     * @param uid
     * @param sid
     * @param strokeId
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/delete-travel")
    Observable<BaseResponse> cancelRoute(@Field("uid") int uid, @Field("sid") String sid, @Field("shunfengche_id") int strokeId);

    /**
     * 设置常用地址
     *
     * @param addressCode
     * @param uid
     * @param sid
     * @param lon
     * @param lat
     * @param address
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/commonly-used-address")
    Observable<BaseResponse> setCommonPosition(@Field("address_code") int addressCode,
                                               @Field("uid") int uid,
                                               @Field("sid") String sid,
                                               @Field("lon") String lon,
                                               @Field("lat") String lat,
                                               @Field("address") String address);

    /**
     * 获取常用地址
     *
     * @param addressCode
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/acquire-common-address")
    Observable<CommonPositionResponse> getCommonPosition(@Field("address_code") int addressCode,
                                                         @Field("uid") int uid,
                                                         @Field("sid") String sid);

}
