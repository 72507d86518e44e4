/*
 * Declares the withdrawal endpoints as a Retrofit service whose methods each POST form fields to
 * one path and return an RxJava Observable of the parsed response. Two payout calls appear:
 * cashPostal sends an amount with a verify_code, while withdraw sends an amount with a
 * bank_card_id and withdraw_type. Because withdraw names a card by id, a card must already be
 * identified; bindCard and getCardList are the calls here that deal with bound cards. Every method
 * carries the uid and sid pair.
 */
package com.evnonia.zzsj.sj.network;

import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.BindBankCardResponse;
import com.evnonia.zzsj.sj.bean.CardListResponse;
import com.evnonia.zzsj.sj.bean.WithdrawListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * amount is a float and verify_code an int, and Retrofit writes each as its string form, so an
 * amount of 12.5f goes out as amount=12.5 and a code of 1234 as verify_code=1234.
 * getCashPostalList sends count and by_no plus status and withdraw_type, while getCardList sends
 * only by_no beyond the session pair.
 */
public interface WithdrawInterface {

//    绑定微信支付宝
    @FormUrlEncoded
    @POST("withdraw/bind")
    Observable<BaseResponse> bindWeChatOrAliPay(@Field("uid") int uid,
                                @Field("sid") String sid,
                                @Field("verify_code") int verify_code);

//  获取微信支付宝绑定信息
    @POST("withdraw/bind-info")
    @FormUrlEncoded
    Observable<BaseResponse> getBindInfo(@Field("uid") int uid,
                           @Field("sid") String sid);
//    提现
    @POST("withdraw/money")
    @FormUrlEncoded
    Observable<BaseResponse> cashPostal(@Field("uid") int uid,
                          @Field("sid") String sid,
                          @Field("amount") float amount,
                          @Field("verify_code") int verify_code);

//    提现记录
    @FormUrlEncoded
    @POST("withdraw/list")
    Observable<WithdrawListResponse> getCashPostalList(@Field("uid") int uid,
                                          @Field("sid") String sid,
                                          @Field("count") int count,
                                          @Field("by_no") int by_no,
                                          @Field("status") int status,
                                          @Field("withdraw_type") int withdraw_type);

//    绑定银行卡
    @FormUrlEncoded
    @POST(" withdraw/bind-bank-card")
    Observable<BindBankCardResponse> bindCard(@Field("uid") int uid,
                           @Field("sid") String sid,
                           @Field("name") String name,
                           @Field("bank_card") String bank_card,
                           @Field("bank_card_type") String bank_card_type);
//    提现获取银行卡列表
    @POST("withdraw/bind-bank-card-list")
    @FormUrlEncoded
    Observable<CardListResponse> getCardList(@Field("uid") int uid,
                          @Field("sid") String sid,
                          @Field("by_no") int by_no);
    //    银行卡提现
    @POST("withdraw/bank-card-withdraw")
    @FormUrlEncoded
    Observable<BaseResponse> withdraw(@Field("uid") int uid,
                       @Field("sid") String sid,
                       @Field("amount") float amount,
                       @Field("bank_card_id") int bank_card_id,
                       @Field("withdraw_type") int withdraw_type);

}
