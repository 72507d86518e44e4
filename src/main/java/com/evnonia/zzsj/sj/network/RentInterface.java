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

/**
 * Car rental and car-owner calls. duration is a String in appropriate and rentCar but a float in
 * getRentPrice. In rentCar, name and mobile_phone are adjacent Strings, so swapping them compiles.
 */
public interface RentInterface {


    /**
     * 校验车主
     *
     * @return
     */
    @FormUrlEncoded
    @POST("car/get-car-detail")
    Observable<BaseResponse> getRentCarDetail(@Field("uid") int uid, @Field("sid") String sid, @Field("license_plate") String license_plate);

    /**
     * 确认校验车主
     *
     * @return
     */
    @FormUrlEncoded
    @POST("car/response-owner")
    Observable<BaseResponse> responseToAppointDriver(@Field("uid") int uid, @Field("sid") String sid, @Field("msg_id") int msg_id, @Field("response_code") int response_code);

    /**
     * 获取租车认证列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/my-services")
    Observable<BaseResponse> getRentIdentification(@Field("uid") int uid, @Field("sid") String sid, @Field("service_type_id") int service_type_id);

    /**
     * 申请认证租车: uid, sid, certify_json, service_type_id and the image files pic_front,
     * pic_flank, pic_cab, car_licence, as UserInterface.changeAvatar's parts
     *
     * @return
     */
    @Multipart
    @POST("user/apply-service")
    Observable<BaseResponse> identifyRentCar(@PartMap() Map<String, RequestBody> partMap);

    /**
     * 根据用户需求获取租车车型
     *
     * @param seats
     * @param car_type
     * @param appointment_time
     * @param duration
     * @param starting
     * @param count
     * @param by_no
     * @return
     */
    @FormUrlEncoded
    @POST("car/get-appropriate-car")
    Observable<BaseResponse> appropriate(@Field("seat_num") int seats, @Field("car_type") int car_type, @Field("appointment_time") int appointment_time,
                           @Field("duration") String duration, @Field("starting") String starting, @Field("count") int count, @Field("by_no") int by_no);

    /**
     * 设置车租车时间
     *
     * @param uid
     * @param sid
     * @param car_id
     * @return
     */
    @FormUrlEncoded
    @POST("car/set-bus-price")
    Observable<BaseResponse> setBusPrice(@Field("uid") int uid, @Field("sid") String sid, @Field("car_id") int car_id);

    /**
     * 立即租车
     *
     * @param uid
     * @param sid
     * @param car_id
     * @param starting
     * @param appointment_time
     * @param duration
     * @param pay_code
     * @param name
     * @param mobile_phone
     * @return
     */
    @FormUrlEncoded
    @POST("car/rent-car")
    Observable<BaseResponse> rentCar(
            @Field("uid") int uid,
            @Field("sid") String sid,
            @Field("car_id") int car_id,
            @Field("starting") String starting,
            @Field("appointment_time") int appointment_time,
            @Field("duration") String duration,
            @Field("pay_code") int pay_code,
            @Field("name") String name,
            @Field("mobile_phone") String mobile_phone);

    /**
     * 根据车型车时间预估租金
     *
     * @param car_type
     * @param duration
     * @return
     */
    @FormUrlEncoded
    @POST("price/get-zuche-price")
    Observable<BaseResponse> getRentPrice(@Field("car_type") int car_type, @Field("duration") float duration);

    /**
     * 获取我的车辆
     *
     * @return
     */
    @POST("car/my-car-list")
    Observable<BaseResponse> getMyCars();

    /**
     * 取消车主
     */

    @FormUrlEncoded
    @POST("car/driver-out")
    Observable<BaseResponse> cancelDriver(@Field("uid") int uid, @Field("sid") String sid, @Field("car_id") int car_id);

    /**
     * 切换出租状态
     */

    @FormUrlEncoded
    @POST("car/switch-car-state")
    Observable<BaseResponse> switchRentState(@Field("uid") int uid, @Field("sid") String sid, @Field("car_id") int car_id);

    /**
     * 设置车描述
     */

    @FormUrlEncoded
    @POST("car/update-car-profile")
    Observable<BaseResponse> updateCarProfile(@Field("uid") int uid, @Field("sid") String sid, @Field("car_id") int car_id, @Field("profile") String profile);

    /**
     * 指定司机为车主
     */

    @FormUrlEncoded
    @POST("car/appoint-driver")
    Observable<BaseResponse> appointDriver(@Field("uid") int uid, @Field("sid") String sid, @Field("mobile_phone") String phone, @Field("car_id") int car_id);

    /**
     * 更新车经纬度
     */
    @FormUrlEncoded
    @POST("car/update-car-location")
    Observable<BaseResponse> updateCarLocation(@Field("uid") int uid, @Field("sid") String sid, @Field("car_id") int car_id, @Field("location") String location);
}
