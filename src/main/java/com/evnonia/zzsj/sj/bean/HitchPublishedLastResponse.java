/*
 * Models a response describing one published route: origin and destination names, coordinates,
 * price and timing, plus a list of MayPeersBean records that each carry a nested UserInfoBean.
 * Values only pass through getters and setters, and no method parses, checks or links them, so
 * Strings stay raw and ints read 0 until set. The outer class and both nested beans implement
 * Serializable, so the whole graph can be written with Java serialization as long as the list and
 * the Object-typed fields hold serializable values. Field declarations sit among the accessors,
 * which compiles because methods may refer to fields declared later in the class.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Under Java serialization, fields inherited from BaseResponse are written only if BaseResponse is
 * itself Serializable. Otherwise BaseResponse needs an accessible no-argument constructor for
 * reading back to work.
 */
public class HitchPublishedLastResponse extends BaseResponse implements Serializable {
    /**
     * Coordinates here are Strings; parse them before any distance or map math, guarding against
     * null and non-numeric text.
     */
    private String origin_lon;

    public String getOrigin_lon() {
        return origin_lon;
    }

    public void setOrigin_lon(String origin_lon) {
        this.origin_lon = origin_lon;
    }

    /**
     * Like every int field in this file, is_start defaults to 0, so an unset flag reads the same
     * as an explicit 0.
     */
    private int is_start;
    private String origin;
    private int request_num;
    private String destination_lat;
    private String origin_lat;
    private String destination;
    private int id;

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getRequest_num() {
        return request_num;
    }

    public void setRequest_num(int request_num) {
        this.request_num = request_num;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemaining_date() {
        return remaining_date;
    }

    public void setRemaining_date(String remaining_date) {
        this.remaining_date = remaining_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDate_his() {
        return date_his;
    }

    public void setDate_his(String date_his) {
        this.date_his = date_his;
    }

    private String price;
    private String remaining_date;
    /**
     * start_time is a String at this level but an int inside MayPeersBean, so values cannot be
     * copied between the two without conversion.
     */
    private String start_time;
    private String date_his;
    private String destination_lon;

    public String getDestination_lon() {
        return destination_lon;
    }

    public void setDestination_lon(String destination_lon) {
        this.destination_lon = destination_lon;
    }

    /**
     * Null until setMay_peers is called. The setter keeps the caller's list by reference, so later
     * edits to it are visible here. Serialization succeeds only if the runtime list class is
     * Serializable, as ArrayList is.
     */
    private List<MayPeersBean> may_peers;

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<MayPeersBean> getMay_peers() {
        return may_peers;
    }

    public void setMay_peers(List<MayPeersBean> may_peers) {
        this.may_peers = may_peers;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class structure, and any field
     * change breaks reading instances serialized earlier.
     */
    public static class MayPeersBean implements Serializable {

        private int id;
        private String created_at;
        private String updated_at;
        /**
         * deleted_at and note are typed Object, so their runtime class is whatever was stored.
         * Serializing this bean throws NotSerializableException if either holds a non-Serializable
         * value.
         */
        private Object deleted_at;
        private int driver_id;
        private int user_id;
        private Object note;
        private int is_arrive;
        private int status;
        /**
         * reference_price and price are separate Strings; nothing here compares them or derives
         * one from the other.
         */
        private String reference_price;
        private String origin_lon;
        private int seat_num;
        private String origin;
        private String destination_lat;
        private String origin_lat;
        private String destination;
        /**
         * offer_distance and offer_duration are ints with no unit conversion applied in this
         * class.
         */
        private int offer_distance;
        private String price;
        private int offer_duration;
        private int start_time;
        private String destination_lon;
        private int max_num;
        private int is_driver;
        private int request_num;
        private int is_start;
        private int service_type;
        private String remark;
        private String on_the_car;
        private int car_id;
        /**
         * is_orders and user_info exist only here; the otherwise matching ShunfengcheBean in
         * HitchRecentlyRouteIDResponse lacks both.
         */
        private int is_orders;
        /**
         * Null until setUser_info is called, so callers must check it before reading nickname or
         * mobile through it, or they get a NullPointerException.
         */
        private UserInfoBean user_info;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public int getIs_orders() {
            return is_orders;
        }

        public void setIs_orders(int is_orders) {
            this.is_orders = is_orders;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(int driver_id) {
            this.driver_id = driver_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public int getIs_arrive() {
            return is_arrive;
        }

        public void setIs_arrive(int is_arrive) {
            this.is_arrive = is_arrive;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReference_price() {
            return reference_price;
        }

        public void setReference_price(String reference_price) {
            this.reference_price = reference_price;
        }

        public String getOrigin_lon() {
            return origin_lon;
        }

        public void setOrigin_lon(String origin_lon) {
            this.origin_lon = origin_lon;
        }

        public int getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(int seat_num) {
            this.seat_num = seat_num;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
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

        public int getOffer_distance() {
            return offer_distance;
        }

        public void setOffer_distance(int offer_distance) {
            this.offer_distance = offer_distance;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getOffer_duration() {
            return offer_duration;
        }

        public void setOffer_duration(int offer_duration) {
            this.offer_duration = offer_duration;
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

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public int getIs_driver() {
            return is_driver;
        }

        public void setIs_driver(int is_driver) {
            this.is_driver = is_driver;
        }

        public int getRequest_num() {
            return request_num;
        }

        public void setRequest_num(int request_num) {
            this.request_num = request_num;
        }

        public int getIs_start() {
            return is_start;
        }

        public void setIs_start(int is_start) {
            this.is_start = is_start;
        }

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public String getOn_the_car() {
            return on_the_car;
        }

        public void setOn_the_car(String on_the_car) {
            this.on_the_car = on_the_car;
        }

        /**
         * Implements Serializable so that serializing a MayPeersBean with user_info set does not
         * fail on this nested object.
         */
        public static class UserInfoBean implements Serializable {

            private String nickname;
            /**
             * gender is an int defaulting to 0; this class has no mapping from a number to a
             * meaning.
             */
            private int gender;
            private String avatar;
            /**
             * Kept as a String, so leading zeros and a leading plus sign survive, which a numeric
             * type would drop; for example, 0123 would become 123 as an int.
             */
            private String mobile;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
