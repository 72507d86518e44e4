package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

/**
 * An express order as order/info returns it; order_time is in Unix seconds.
 */
public class OrderInfoResponse extends BaseResponse {

    private String origin;
    private String passenger_mobile;
    private int order_time;
    private String price;

    public String getOrigin() {
        return origin;
    }

    public String getPassenger_mobile() {
        return passenger_mobile;
    }

    public int getOrder_time() {
        return order_time;
    }

    public String getPrice() {
        return price;
    }
}
