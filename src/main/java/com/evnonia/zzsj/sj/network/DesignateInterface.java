package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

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
    Observable<BaseResponse> getCarInfo(@Field("uid") int uid,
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
    Observable<BaseResponse> responseCarInfo(@Field("uid") int uid,
                               @Field("sid") String sid,
                               @Field("car_info_id") int info_id,
                               @Field("response_code") int response_code);

    /**
     * 代驾提交车辆
     *
     * @param partMap uid, sid, order_id, scratch, pit, crack, painting and the image files pic[],
     *                as UserInterface.changeAvatar's parts
     * @return
     */
    @Multipart
    @POST("car/submit-car-info")
    Observable<BaseResponse> submitCarInfo(@PartMap() Map<String, RequestBody> partMap);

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
    Observable<BaseResponse> switchState(@Field("uid") int uid,
                           @Field("sid") String sid,
                           @Field("order_id") int orderId,
                           @Field("waiting_cost") int cost);

}
