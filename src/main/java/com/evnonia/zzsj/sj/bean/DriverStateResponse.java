/*
 * A reply with driver figures: order_num is an int, income_num a string, success_rate a double,
 * and service is a nested object holding one integer state.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class DriverStateResponse extends BaseResponse {

    private int order_num;
    private String income_num;
    private double success_rate;
    private ServiceBean service;

    public int getOrder_num() {
        return order_num;
    }

    public String getIncome_num() {
        return income_num;
    }

    public double getSuccess_rate() {
        return success_rate;
    }

    /**
     * Returns null when service was never filled, so check it before calling getState.
     */
    public ServiceBean getService() {
        return service;
    }

    public static class ServiceBean {

        private int state;

        public int getState() {
            return state;
        }
    }
}
