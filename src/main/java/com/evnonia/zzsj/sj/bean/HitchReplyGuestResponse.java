/*
 * A reply with two ints, order_id and seat_num, each of which defaults to 0 when it is not set.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class HitchReplyGuestResponse extends BaseResponse {

    private int order_id;
    private int seat_num;

    public int getOrder_id() {
        return order_id;
    }

    public int getSeat_num() {
        return seat_num;
    }
}
