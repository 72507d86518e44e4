/*
 * A reply whose price comes as a string, not a number.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class CalculatePriceResponse extends BaseResponse {

    private String price;

    public String getPrice() {
        return price;
    }
}
