/*
 * A reply with one integer, order_id, which defaults to 0 if it is not set.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class PublishExpressResponse extends BaseResponse {

    private int order_id;

    public int getOrder_id() {
        return order_id;
    }
}
