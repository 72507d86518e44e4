/*
 * Declares the Retrofit calls for a driver's vehicles: list, add, delete and choose the current
 * car. Each is a form-encoded POST to a path constant from ApiInterface, and each returns an
 * RxJava Observable of the parsed response. Every call sends the uid and sid fields. chooseCar
 * sends its carType argument under the field name "parent_id", and the registration date goes as
 * an int.
 */
package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.CarsResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CarInterface {

    /*****************[司机车辆相关接口]************************/
    //获取司机的车辆列表
    @FormUrlEncoded
    @POST(ApiInterface.DRIVER_CARS)
    Observable<CarsResponse> getCars(@Field("uid") int uid, @Field("sid") String sid);

    //添加司机车辆信息
    @FormUrlEncoded
    @POST(ApiInterface.DRIVER_ADD_CAR)
    Observable<BaseResponse> commitAddCarInfo(@Field("uid") int uid,
                                              @Field("sid") String sid,
                                              @Field("name") String name,
                                              @Field("city") String city,
                                              @Field("identity_card") String card,
                                              @Field("license_plate") String plate,
                                              @Field("car_type") String type,
                                              @Field("car_color") String color,
                                              @Field("register_date") int registerTime);

    //删除司机车辆
    @FormUrlEncoded
    @POST(ApiInterface.DRIVER_DELETE_CAR)
    Observable<BaseResponse> deleteCar(@Field("uid") int uid,
                                       @Field("sid") String sid,
                                       @Field("car_id") int carId);

    //选择司机当前车辆
    @FormUrlEncoded
    @POST(ApiInterface.DRIVER_CHOOSE_CAR_CURRENT)
    Observable<BaseResponse> chooseCar(@Field("uid") int uid,
                                       @Field("sid") String sid,
                                       @Field("car_id") int carId,
                                       @Field("parent_id") int carType);
}
