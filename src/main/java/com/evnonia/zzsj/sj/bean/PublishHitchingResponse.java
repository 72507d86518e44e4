/*
 * Wraps the single ride record returned after a carpool is published: the response holds one
 * ShunfengcheBean, a flat set of fields with a getter and setter each and no logic. Unlike the
 * list records, several counts and flags here are strings while both prices are doubles. Values
 * read from this record are therefore not drop-in replacements for OrdersBean or ShunfengchesBean
 * fields of the same name. It also carries current_num, which neither list record has.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

/**
 * 发布拼车返回
 */
public class PublishHitchingResponse extends BaseResponse {

    /**
     * Null until it is set, so callers must check it before reading the ride fields.
     */
    private ShunfengcheBean shunfengche;

    public ShunfengcheBean getShunfengche() {
        return shunfengche;
    }

    public void setShunfengche(ShunfengcheBean shunfengche) {
        this.shunfengche = shunfengche;
    }

    /**
     * Has no toString override, so printing it shows only the default object identity, not the
     * field values.
     */
    public static class ShunfengcheBean {

        private String mobile;
        /**
         * service_type, seat_num, max_num and is_driver are Strings here but ints in OrdersBean,
         * so comparing them needs a conversion, e.g. "3" versus 3.
         */
        private String service_type;
        private String origin;
        private String origin_lon;
        private String origin_lat;
        private String destination;
        private String destination_lon;
        private String destination_lat;
        /**
         * start_time and created_at stay ints as in the order list, unlike most other numeric
         * fields of this record.
         */
        private int start_time;
        private String seat_num;
        private String max_num;
        private String remark;
        /**
         * Both prices are doubles, so arithmetic on them carries binary rounding, e.g. 0.1 + 0.2
         * gives 0.30000000000000004. Rounding for display is left to callers.
         */
        private double reference_price;
        private String is_driver;
        private double price;
        private int created_at;
        private int id;
        /**
         * current_num is an int, and nothing here keeps it at or below max_num, which is a String.
         */
        private int current_num;

        public double getReference_price() {
            return reference_price;
        }

        public void setReference_price(double reference_price) {
            this.reference_price = reference_price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOrigin_lon() {
            return origin_lon;
        }

        public void setOrigin_lon(String origin_lon) {
            this.origin_lon = origin_lon;
        }

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public String getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(String seat_num) {
            this.seat_num = seat_num;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getIs_driver() {
            return is_driver;
        }

        public void setIs_driver(String is_driver) {
            this.is_driver = is_driver;
        }

        public String getMax_num() {
            return max_num;
        }

        public void setMax_num(String max_num) {
            this.max_num = max_num;
        }

        public String getDestination_lat() {
            return destination_lat;
        }

        public void setDestination_lat(String destination_lat) {
            this.destination_lat = destination_lat;
        }

        public String getOrigin_lat() {
            return origin_lat;
        }

        public void setOrigin_lat(String origin_lat) {
            this.origin_lat = origin_lat;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCurrent_num() {
            return current_num;
        }

        public void setCurrent_num(int current_num) {
            this.current_num = current_num;
        }

        /**
         * Returns 0.0 when no price was set, which cannot be told apart from a real zero price.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public String getDestination_lon() {
            return destination_lon;
        }

        public void setDestination_lon(String destination_lon) {
            this.destination_lon = destination_lon;
        }

        /**
         * Returns null when the field was never set.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
