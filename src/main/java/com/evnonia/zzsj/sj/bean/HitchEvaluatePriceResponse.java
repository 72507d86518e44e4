/*
 * Adds a transaction_price String and an int order_id to BaseResponse. The price is never parsed
 * here, and order_id reads 0 until set, the same as a real 0.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class HitchEvaluatePriceResponse extends BaseResponse {

    private String transaction_price;
    private int order_id;

    public String getTransaction_price() {
        return transaction_price;
    }

    public void setTransaction_price(String transaction_price) {
        this.transaction_price = transaction_price;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
