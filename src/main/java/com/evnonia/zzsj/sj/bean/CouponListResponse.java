/*
 * A reply listing coupons. Each coupon holds four ints: value, end_time, state and type.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class CouponListResponse extends BaseResponse {

    private List<MyCouponsBean> my_coupons;

    public List<MyCouponsBean> getMy_coupons() {
        return my_coupons;
    }

    /**
     * The fields are private with getters only, so a coupon is read-only once it is filled.
     */
    public static class MyCouponsBean {

        private int value;
        private int end_time;
        private int state;
        private int type;

        public int getValue() {
            return value;
        }

        public int getEnd_time() {
            return end_time;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }
    }
}
