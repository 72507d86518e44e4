/*
 * Holds one page of order records as a response object: the outer class stores three int counters
 * and a list of OrdersBean. Each OrdersBean is a flat record of strings and ints, with one getter
 * and one setter per field. Nothing here computes or checks a value; what goes in through a setter
 * comes back unchanged through the getter. Unset ints read as 0, and unset strings and the list
 * read as null. Field names keep their underscores, so any mapper that binds by field name depends
 * on that exact spelling.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class OrderListResponse extends BaseResponse {

    /**
     * total, count and more are independent ints. Nothing ties them to orders, so a caller cannot
     * assume count equals orders.size().
     */
    private int total;
    private int count;
    /**
     * Stored as an int rather than a boolean, so any flag-like use has to compare against a
     * number; this class defines no values for it.
     */
    private int more;
    /**
     * Stays null until setOrders runs, so code that iterates it must check for null first.
     */
    private List<OrdersBean> orders;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    /**
     * Returns the list object held in the field itself, so changes made through it also change
     * this response.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * One order entry. Coordinates and prices are kept as text with no parsing, while times,
     * counts and flags are ints. price is a String here but a double in PublishHitchingResponse,
     * so the two records do not match type for type.
     */
    public static class OrdersBean {

        private int id;
        private String mobile;
        private String car_version;
        private String license_plate;
        private int gender;
        private String avatar;
        private String nickname;
        private int service_type;
        private String origin;
        /**
         * Longitude and latitude are strings, so a caller that needs numbers must parse them and
         * handle null or malformed text itself.
         */
        private String origin_lon;
        private String origin_lat;
        private String destination;
        private String destination_lon;
        private String destination_lat;
        /**
         * start_time is a plain int with no unit fixed by this class; formatting it for display is
         * left to callers.
         */
        private int start_time;
        /**
         * seat_num and max_num are separate ints, and no setter checks one against the other.
         */
        private int seat_num;
        private int max_num;
        private String remark;
        /**
         * is_start and is_driver are ints, and the setters accept any value, not only 0 or 1.
         */
        private int is_start;
        private String reference_price;
        private int is_driver;
        private String price;
        private int created_at;

        /**
         * Prints all 23 fields in declaration order; a new field must also be added here or it
         * will be missing from log output. A null string prints inside its quotes, e.g.
         * mobile='null'.
         */
        @Override
        public String toString() {
            return "OrdersBean{" +
                    "id=" + id +
                    ", mobile='" + mobile + '\'' +
                    ", car_version='" + car_version + '\'' +
                    ", license_plate='" + license_plate + '\'' +
                    ", gender=" + gender +
                    ", avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", service_type=" + service_type +
                    ", origin='" + origin + '\'' +
                    ", origin_lon='" + origin_lon + '\'' +
                    ", origin_lat='" + origin_lat + '\'' +
                    ", destination='" + destination + '\'' +
                    ", destination_lon='" + destination_lon + '\'' +
                    ", destination_lat='" + destination_lat + '\'' +
                    ", start_time=" + start_time +
                    ", seat_num=" + seat_num +
                    ", max_num=" + max_num +
                    ", remark='" + remark + '\'' +
                    ", is_start=" + is_start +
                    ", reference_price='" + reference_price + '\'' +
                    ", is_driver=" + is_driver +
                    ", price='" + price + '\'' +
                    ", created_at=" + created_at +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCar_version() {
            return car_version;
        }

        public void setCar_version(String car_version) {
            this.car_version = car_version;
        }

        public String getLicense_plate() {
            return license_plate;
        }

        public void setLicense_plate(String license_plate) {
            this.license_plate = license_plate;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getOrigin_lon() {
            return origin_lon;
        }

        public void setOrigin_lon(String origin_lon) {
            this.origin_lon = origin_lon;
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

        public String getDestination_lon() {
            return destination_lon;
        }

        public void setDestination_lon(String destination_lon) {
            this.destination_lon = destination_lon;
        }

        public String getDestination_lat() {
            return destination_lat;
        }

        public void setDestination_lat(String destination_lat) {
            this.destination_lat = destination_lat;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(int seat_num) {
            this.seat_num = seat_num;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIs_start() {
            return is_start;
        }

        public void setIs_start(int is_start) {
            this.is_start = is_start;
        }

        public String getReference_price() {
            return reference_price;
        }

        public void setReference_price(String reference_price) {
            this.reference_price = reference_price;
        }

        public int getIs_driver() {
            return is_driver;
        }

        public void setIs_driver(int is_driver) {
            this.is_driver = is_driver;
        }

        /**
         * Returns the price as text exactly as it was set; nothing here rounds or parses it.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * created_at is an int here but a String in both RecommendBean records, so timestamps are
         * handled differently across these responses.
         */
        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }
    }
}
