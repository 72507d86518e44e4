/*
 * Declares Retrofit form-encoded POST calls for the message centre, each returning an RxJava
 * Observable. They fetch paged lists of all messages and of system messages, mark a message read,
 * count unread messages and send the driver's reply to a passenger request. The list calls send
 * the page number under the key by_no.
 */
package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.HitchReplyGuestResponse;
import com.evnonia.zzsj.sj.bean.MessageUnreadResponse;
import com.evnonia.zzsj.sj.bean.MessagesResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getAllMessage and getAllSystemMessage take the same parameters and both yield MessagesResponse;
 * only the path differs. In replyGuest, service_type, response_code and is_driver are three
 * adjacent ints, so swapped arguments still compile. order_sn is posted as a String.
 */
public interface MsgInterface {

    /**
     * 获取信息
     *
     * @param uid
     * @param sid
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("message/all")
    Observable<MessagesResponse> getAllMessage(@Field("uid") int uid,
                                               @Field("sid") String sid,
                                               @Field("by_no") int page);

    /**
     * 获取系统消息
     *
     * @param uid
     * @param sid
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("message/syslist")
    Observable<MessagesResponse> getAllSystemMessage(@Field("uid") int uid,
                                               @Field("sid") String sid,
                                               @Field("by_no") int page);

    /**
     * The message id goes out as a String under the form key message, not message_id. Only
     * BaseResponse comes back, so callers learn success or failure but get no updated counts.
     */
    @FormUrlEncoded
    @POST("message/read")
        //已阅读消息
    Observable<BaseResponse> messageHasRead(@Field("uid") int uid,
                                            @Field("sid") String sid,
                                            @Field("message") String messageId);

    /**
     * 判断有多少消息未读
     *
     * @param uid
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("message/unread-count")
    Observable<MessageUnreadResponse> getUnreadCount(@Field("uid") int uid,
                                                     @Field("sid") String sid);

    /**
     * 司机回复乘客
     *
     * @param uid
     * @param sid
     * @param order_sn
     * @param service_type 0为顺风车，1为拼车
     * @param response_code
     * @param is_driver
     * @return
     */
    @FormUrlEncoded
    @POST("shunfengche/reply")
    Observable<HitchReplyGuestResponse> replyGuest(@Field("uid") int uid,
                                                            @Field("sid") String sid,
                                                            @Field("order_sn") String order_sn,
                                                            @Field("service_type") int service_type,
                                                            @Field("response_code") int response_code,
                                                            @Field("is_driver") int is_driver);  //(is_driver)：2 顺风车乘客，3 拼车乘客

}
