package com.evnonia.zzsj.sj.network;

import java.io.File;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DesignateInterface {
    /**
     * 获取代驾单
     *
     * @param uid
     * @param sid
     * @param info_id
     * @return
     */
    @FormUrlEncoded
    @POST("car/get-car-info")
    Observable getCarInfo(@Field("uid") int uid,
                          @Field("sid") String sid,
                          @Field("car_info_id") int info_id,
                          @Field("order_id") int order_id);


    /**
     * 代驾状态切换
     *
     * @param uid
     * @param sid
     * @param info_id
     * @return
     */
    @FormUrlEncoded
    @POST("car/response-car-info")
    Observable responseCarInfo(@Field("uid") int uid,
                               @Field("sid") String sid,
                               @Field("car_info_id") int info_id,
                               @Field("response_code") int response_code);

    /**
     * 代驾提交车辆
     *
     * @param uid
     * @param sid
     * @param info_id
     * @param scratch
     * @param pit
     * @param crack
     * @param painting
     * @param pic
     * @return
     */
    @FormUrlEncoded
    @POST("car/submit-car-info")
    Observable submitCarInfo(@Field("uid") int uid,
                             @Field("sid") String sid,
                             @Field("order_id") int info_id,
                             @Field("scratch") int scratch,
                             @Field("pit") int pit,
                             @Field("crack") int crack,
                             @Field("painting") int painting,
                             @Field("pic") File[] pic);

    /**
     * 代驾图标状态切换
     *
     * @param uid
     * @param sid
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("order/switch-daijia-waiting-status")
    Observable switchState(@Field("uid") int uid,
                           @Field("sid") String sid,
                           @Field("order_id") int orderId,
                           @Field("waiting_cost") int cost);

}
