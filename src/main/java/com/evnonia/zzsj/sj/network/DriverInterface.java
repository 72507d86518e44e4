package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.bean.BillDetailResponse;
import com.evnonia.zzsj.sj.bean.BillDetailsResponse;
import com.evnonia.zzsj.sj.bean.HitchOrderRunningResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Driver billing and running-order queries. Both bill calls post uid, sid and is_driver. The list
 * call then adds a by_no paging value, while the detail call adds a bill id, so the last argument
 * means something different in each.
 */
public interface DriverInterface {
    /**
     * 获取司机账单明细
     *
     * @param uid
     * @param sid
     * @param is_driver
     * @param by_no
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/billing-details-list")
    Observable<BillDetailsResponse> getDriverBillDetails(@Field("uid") int uid, @Field("sid") String sid, @Field("is_driver") int is_driver, @Field("by_no") int by_no);

    /**
     * 司机根据id获取账单详情
     *
     * @param uid
     * @param sid
     * @param is_driver
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/billing-details")
    Observable<BillDetailResponse> getDriverBillDetailById(@Field("uid") int uid, @Field("sid") String sid, @Field("is_driver") int is_driver, @Field("id") int id);

    /**
     * 获取司机订单快车/专车状态
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/get-underway-order")
    Observable<HitchOrderRunningResponse> getRunningOrderId(@Field("uid") int uid, @Field("sid") String sid);
}
