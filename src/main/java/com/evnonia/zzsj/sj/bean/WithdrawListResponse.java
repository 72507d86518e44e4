/*
 * Holds a page of withdrawal records and their total, filled by Gson from keys of the same names;
 * each record's amount and balance stay strings while the total is a float.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class WithdrawListResponse extends BaseResponse {

    private float total_amount;
    private List<WithdrawsBean> withdraws;

    public float getTotal_amount() {
        return total_amount;
    }

    public List<WithdrawsBean> getWithdraws() {
        return withdraws;
    }

    public static class WithdrawsBean {

        private String current_balance;
        /**
         * Server time in Unix seconds, the unit TimeUtil's formatters take.
         */
        private int created_at;
        private String amount;

        public String getCurrent_balance() {
            return current_balance;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getAmount() {
            return amount;
        }
    }
}
