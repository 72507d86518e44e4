/*
 * Declares two Retrofit form-encoded POST calls for express orders, each returning an RxJava
 * Observable of its own response type: one reads the driver's plate and phone by uid and sid, and
 * the other publishes an order.
 */
package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.bean.DriverPlatePhoneResponse;
import com.evnonia.zzsj.sj.bean.PublishExpressResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * publishOrder posts twelve fields. driver_mobile, license_plate, origin and passenger_mobile are
 * adjacent Strings, as are origin_lat and origin_lon, so swapped arguments still compile. Price is
 * a double, while the coordinates are sent as Strings.
 */
public interface ExpressInterface {
    /**
     * 司机车牌和电话
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("car/get-driver-mobile")
    Observable<DriverPlatePhoneResponse> getDriverPlateInfo(@Field("uid") int uid, @Field("sid") String sid);

    /**
     * 发布快车订单
     *
     * @param uid
     * @param sid
     * @param order_time
     * @param driver_mobile
     * @param origin
     * @param passenger_mobile
     * @param riding_num
     * @param origin_lat
     * @param origin_lon
     * @param servicetype
     * @return
     */
    @FormUrlEncoded
    @POST("car/publish-creation-kuaiche")
    Observable<PublishExpressResponse> publishOrder(@Field("uid") int uid, @Field("sid") String sid,
                                                    @Field("order_time") int order_time, @Field("driver_mobile") String driver_mobile,
                                                    @Field("license_plate") String license_plate, @Field("origin") String origin, @Field("passenger_mobile") String passenger_mobile,
                                                    @Field("riding_num") int riding_num, @Field("price") double price,
                                                    @Field("origin_lat") String origin_lat, @Field("origin_lon") String origin_lon, @Field("service_type") int servicetype);
}
