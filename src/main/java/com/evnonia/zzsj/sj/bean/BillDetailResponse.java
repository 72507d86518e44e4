/*
 * A reply describing one bill entry. Its fields are private, with getters and no setters, so each
 * keeps its default 0 or null unless something fills it reflectively. num and pay_code are ints,
 * and net_receipt and current_balance are strings.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class BillDetailResponse extends BaseResponse {

    private int pay_code;
    private String order_sn;
    private String type;
    private String location;
    private String destination;
    private int num;
    private String net_receipt;
    private String current_balance;
    private UpdatedAtBean updated_at;

    public int getPay_code() {
        return pay_code;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getDestination() {
        return destination;
    }

    public int getNum() {
        return num;
    }

    public String getNet_receipt() {
        return net_receipt;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public UpdatedAtBean getUpdated_at() {
        return updated_at;
    }

    /**
     * Wraps the date text of updated_at. getUpdated_at returns null if this object was never
     * filled, so check for that before calling getDate.
     */
    public static class UpdatedAtBean {

        private String date;

        public String getDate() {
            return date;
        }
    }
}
